/*
 * Builds an AlertDialog around an inflated layout holding a ColorWheel and a hex EditText, and
 * keeps the current colour in one field that both controls change through pick. A touch on the
 * wheel picks the nearest swatch and rewrites the text; typing a parseable colour picks it without
 * touching the text again. Lifting the finger from the wheel reports the colour to the selected
 * listener, and the positive button passes it to its callback. The chain setters must be called
 * before build, and both listeners set before the wheel is touched or the text edited, since they
 * are called without a null check.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.Selvedex.Develop.HoliPhotoEditorFrame.R;

/**
 * A colour picker dialog, set up by a builder: a wheel of rings of hues (white at the centre,
 * full saturation on the outer ring) that the user taps, and a hex field when asked; the
 * positive button hands on the picked colour.
 */
public class ColorPickerDialog {
    private final AlertDialog.Builder builder;
    private final ColorWheel wheel;
    private final EditText colorEdit;
    private int color;
    private OnColorChangeListener changeListener;
    private OnColorSelectedListener selectedListener;

    private ColorPickerDialog(Context context) {
        builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pd_color_picker, null);
        wheel = view.findViewById(R.id.color_wheel);
        // The wheel reads the current colour and calls pick through this back reference, so it
        // must be set before the wheel can draw or be touched.
        wheel.picker = this;
        colorEdit = view.findViewById(R.id.color_edit);
        colorEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Every # is stripped and one put back, so the field takes the hex with or
                    // without it; Color.parseColor takes six or eight hex digits, and any other
                    // text throws and is ignored until it parses.
                    int typed = Color.parseColor("#" + s.toString().trim().replace("#", ""));
                    // Skipping an equal colour ends the round trip when a wheel pick's setText
                    // fires this watcher again, and keeps initialColor, which sets the field
                    // before the text, from calling a change listener that may not be set yet.
                    if (typed != color) {
                        // False: the text the user is typing is not rewritten.
                        pick(typed, false);
                    }
                } catch (IllegalArgumentException notAColourYet) {
                }
            }
        });
        builder.setView(view);
    }

    public static ColorPickerDialog with(Context context) {
        return new ColorPickerDialog(context);
    }

    public ColorPickerDialog setTitle(int titleRes) { builder.setTitle(titleRes); return this; }

    public ColorPickerDialog initialColor(int color) {
        this.color = color;
        // Set after the field, so the watcher finds an equal colour and does nothing.
        colorEdit.setText(hex(color));
        return this;
    }

    public ColorPickerDialog wheelType(ColorPickerMode.WheelType type) { wheel.type = type; return this; }
    /**
     * The number of rings, counting the single centre swatch as ring 0: density 1 draws only the
     * white centre, density 4 draws rings 0 to 3.
     */
    public ColorPickerDialog density(int density) { wheel.density = density; return this; }
    public ColorPickerDialog setOnColorChangedListener(OnColorChangeListener l) { changeListener = l; return this; }
    public ColorPickerDialog setOnColorSelectedListener(OnColorSelectedListener l) { selectedListener = l; return this; }

    public ColorPickerDialog setPositiveButton(String text, final OnColorPickedListener l) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The colour goes to the callback both alone and as a one-element array.
                l.onClick(dialog, color, new Integer[] {color});
            }
        });
        return this;
    }

    public ColorPickerDialog setNegativeButton(String text, DialogInterface.OnClickListener l) { builder.setNegativeButton(text, l); return this; }
    public ColorPickerDialog showColorEdit(boolean show) { colorEdit.setVisibility(show ? View.VISIBLE : View.GONE); return this; }
    public ColorPickerDialog setColorEditTextColor(int color) { colorEdit.setTextColor(color); return this; }
    public AlertDialog build() { return builder.create(); }

    /**
     * The one place the colour changes; invalidating moves the wheel's black ring to the swatch
     * that equals it, if any.
     */
    private void pick(int picked, boolean fromWheel) {
        color = picked;
        wheel.invalidate();
        if (fromWheel) {
            // Only a wheel pick rewrites the text; the watcher then parses the same colour and
            // stops.
            colorEdit.setText(hex(picked));
        }
        changeListener.onColorChanged(picked);
    }

    private static String hex(int color) {
        // Eight digits with alpha first: opaque red 0xFFFF0000 gives #FFFF0000, which the watcher
        // parses back to the same int.
        return String.format("#%08X", color);
    }

    /** The wheel: ring r of density rings holds 6r swatches (one at the centre), r steps out. */
    public static class ColorWheel extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private ColorPickerDialog picker;
        private ColorPickerMode.WheelType type;
        private int density = 1;

        public ColorWheel(Context context, AttributeSet attrs) {
            super(context, attrs);
            paint.setStrokeWidth(3);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Square: the height follows the width the parent offers, whatever height it asks for.
            int size = MeasureSpec.getSize(widthMeasureSpec);
            setMeasuredDimension(size, size);
        }

        private float step() {
            // Distance between rings: half the shorter side divided by the ring count, so a 600 px
            // wheel with density 4 has step 75 and its outer ring's centres 225 px out, one step
            // inside the edge.
            return Math.min(getWidth(), getHeight()) / 2f / density;
        }

        private static int count(int ring) {
            // Ring r holds 6r swatches, so ring 1 has 6 and ring 3 has 18; the centre holds one.
            return ring == 0 ? 1 : 6 * ring;
        }

        private int colorAt(int ring, int i) {
            // Hue goes evenly round the ring from 0 at angle 0, saturation rises from 0 at the
            // centre to 1 on ring density-1, and value stays 1; the max avoids dividing by zero at
            // density 1. With density 4, swatch 3 of ring 2 has hue 360*3/12 = 90 and saturation
            // 2/3.
            return Color.HSVToColor(new float[] {360f * i / count(ring), ring / Math.max(1f, density - 1), 1f});
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float step = step();
            // With step 75, FLOWER radii run from 22.5 at the centre to 33.75 on ring 3, and
            // CIRCLE keeps 33.75; a type never set draws as CIRCLE.
            for (int ring = 0; ring < density; ring++) {
                // The flower's swatches grow outwards; the circle's are all one size.
                float radius = step * (type == ColorPickerMode.WheelType.FLOWER ? 0.3f + 0.2f * ring / density : 0.45f);
                for (int i = 0; i < count(ring); i++) {
                    double angle = 2 * Math.PI * i / count(ring);
                    float x = getWidth() / 2f + (float) (ring * step * Math.cos(angle));
                    float y = getHeight() / 2f + (float) (ring * step * Math.sin(angle));
                    int swatch = colorAt(ring, i);
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(swatch);
                    canvas.drawCircle(x, y, radius, paint);
                    // An exact int match: a typed colour that equals no swatch gets no black ring.
                    if (swatch == picker.color) {
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setColor(Color.BLACK);
                        canvas.drawCircle(x, y, radius, paint);
                    }
                }
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                // Every lift reports the current colour, even when this touch picked nothing, as
                // with a lift outside all rings.
                picker.selectedListener.onColorSelected(picker.color);
                return true;
            }
            float dx = event.getX() - getWidth() / 2f;
            float dy = event.getY() - getHeight() / 2f;
            // Nearest ring by rounding the distance in steps: with step 75, a touch 100 px out
            // gives round(1.33) = 1; at ring density or beyond, nothing is picked and the colour
            // stays.
            int ring = Math.round((float) Math.hypot(dx, dy) / step());
            if (ring < density) {
                double angle = Math.atan2(dy, dx);
                // atan2 gives -π to π; negative angles are moved into 0 to 2π, scaled to a swatch
                // index and rounded, and the modulo folds an angle just under 2π back to swatch 0.
                // At ring 0 every angle gives 0.
                int i = (int) Math.round((angle < 0 ? angle + 2 * Math.PI : angle) / (2 * Math.PI) * count(ring)) % count(ring);
                picker.pick(colorAt(ring, i), true);
            }
            return true;
        }
    }
}
