package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

// SKELETON
public class ColorPickerDialog {
    private final AlertDialog.Builder builder;

    private ColorPickerDialog(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public static ColorPickerDialog with(Context context) {
        return new ColorPickerDialog(context);
    }

    public ColorPickerDialog setTitle(int titleRes) { builder.setTitle(titleRes); return this; }
    public ColorPickerDialog initialColor(int color) { return this; }
    public ColorPickerDialog wheelType(ColorPickerMode.WheelType type) { return this; }
    public ColorPickerDialog density(int density) { return this; }
    public ColorPickerDialog setOnColorChangedListener(OnColorChangeListener l) { return this; }
    public ColorPickerDialog setOnColorSelectedListener(OnColorSelectedListener l) { return this; }
    public ColorPickerDialog setPositiveButton(String text, OnColorPickedListener l) { return this; }
    public ColorPickerDialog setNegativeButton(String text, DialogInterface.OnClickListener l) { builder.setNegativeButton(text, l); return this; }
    public ColorPickerDialog showColorEdit(boolean show) { return this; }
    public ColorPickerDialog setColorEditTextColor(int color) { return this; }
    public AlertDialog build() { return builder.create(); }
}
