/*
 * Builds one dialog with a text box, a row of five font samples, a row of eight colour swatches,
 * tabs that switch between the two rows, a size bar and a Done button. The colour and size, and
 * the font index kept in EditorState, are stored the moment they are picked; the text is stored on
 * Done. The static getters read these values back for every instance, so the style carries over
 * from one text sticker to the next. A caller sets the sticker before show and the listener before
 * Done.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Selvedex.Develop.HoliPhotoEditorFrame.R;

/**
 * The editor's text dialog: the text of a text sticker, its font, colour and size. Done hands
 * the text to the listener, which reads the style from the static getters.
 */
public class TextStyleManager {
    public interface OnTextChangedListener {
        void onTextChanged(View sticker, String text);
    }

    /** The fonts, picked by EditorState.fontTypeIndex. */
    private static final Typeface[] FONTS = {Typeface.DEFAULT, Typeface.DEFAULT_BOLD, Typeface.SANS_SERIF, Typeface.SERIF, Typeface.MONOSPACE};
    /**
     * One swatch per entry, in this order, each taking an equal share of the row's width.
     */
    private static final int[] COLORS = {Color.BLACK, Color.WHITE, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA};
    /** The size bar's 0 in sp. */
    private static final int MIN_SIZE = 10;

    /** The dialog's font and colour tabs; a selected tab shows the filled icon and a pink label. */
    public static ImageView fontIcon;
    /**
     * These four are static and set by each constructor, so they point at the views of the newest
     * dialog.
     */
    public static ImageView colorIcon;
    public static TextView fontLabel;
    public static TextView colorLabel;

    /**
     * Shared by all instances and kept between dialogs; show applies the colour and size to the
     * text box, and text holds what Done last stored.
     */
    private static String text = "";
    private static int textColor = Color.BLACK;
    private static float textSize = 20f;

    private final Dialog dialog;
    private final EditText input;
    private View sticker;
    /**
     * Must be set before Done is tapped, because Done calls it.
     */
    private OnTextChangedListener listener;

    public TextStyleManager(Activity activity) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pd_text_dialog);
        // As wide as the screen, the rows sharing it out, so that every choice shows.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        input = dialog.findViewById(R.id.text_input);
        fontIcon = dialog.findViewById(R.id.font_icon);
        colorIcon = dialog.findViewById(R.id.color_icon);
        fontLabel = dialog.findViewById(R.id.font_label);
        colorLabel = dialog.findViewById(R.id.color_label);
        final LinearLayout fonts = dialog.findViewById(R.id.font_choices);
        final LinearLayout colors = dialog.findViewById(R.id.color_choices);
        // 8 dp in pixels, the unit for padding, swatch height and margins.
        int unit = (int) (8 * activity.getResources().getDisplayMetrics().density);
        for (int i = 0; i < FONTS.length; i++) {
            final int index = i;
            TextView choice = new TextView(activity);
            choice.setText("Aa");
            choice.setTextSize(20);
            choice.setTextColor(Color.WHITE);
            choice.setTypeface(FONTS[i]);
            choice.setGravity(Gravity.CENTER);
            choice.setPadding(0, unit, 0, unit);
            choice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The index goes to EditorState rather than a field here, and getTypeface
                    // reads it back from there.
                    EditorState.fontTypeIndex = index;
                    input.setTypeface(FONTS[index]);
                }
            });
            // Width 0 with weight 1 splits the row evenly among the five samples.
            fonts.addView(choice, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        for (final int color : COLORS) {
            View choice = new View(activity);
            choice.setBackgroundColor(color);
            // Swatches are 4 units (32 dp) tall, with half-unit gaps on either side.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 4 * unit, 1);
            params.setMargins(unit / 2, unit, unit / 2, unit);
            choice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    textColor = color;
                    input.setTextColor(color);
                }
            });
            colors.addView(choice, params);
        }
        dialog.findViewById(R.id.font_tab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fills this tab's icon and colours its label, and resets the other tab to the
                // plain icon and white text.
                selectTab(fontIcon, fontLabel, colorIcon, colorLabel);
                fonts.setVisibility(View.VISIBLE);
                colors.setVisibility(View.GONE);
            }
        });
        dialog.findViewById(R.id.color_tab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(colorIcon, colorLabel, fontIcon, fontLabel);
                colors.setVisibility(View.VISIBLE);
                fonts.setVisibility(View.GONE);
            }
        });
        SeekBar size = dialog.findViewById(R.id.text_size);
        // Set before the listener is attached, so no change callback fires here; a size of 20 sp
        // puts the bar at 10.
        size.setProgress((int) textSize - MIN_SIZE);
        size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 means 10 sp, and TextView.setTextSize(float) takes sp.
                textSize = MIN_SIZE + progress;
                input.setTextSize(textSize);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        dialog.findViewById(R.id.text_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the text waits for Done; the font, colour and size were stored when they
                // were picked.
                text = input.getText().toString();
                dialog.dismiss();
                // The listener runs after dismissal and receives the sticker given to setSticker
                // along with the text.
                listener.onTextChanged(sticker, text);
            }
        });
    }

    private static void selectTab(ImageView icon, TextView label, ImageView otherIcon, TextView otherLabel) {
        icon.setImageResource(R.drawable.pd_text_btn_fill);
        label.setTextColor(label.getResources().getColor(R.color.btntextcolor2));
        otherIcon.setImageResource(R.drawable.pd_text_btn);
        otherLabel.setTextColor(Color.WHITE);
    }

    /** The text sticker that the dialog edits next. */
    public void setSticker(View sticker) {
        this.sticker = sticker;
    }

    public void show() {
        // sticker must be set before show and must be an EditableTextView; the box starts from the
        // sticker's text, not from the stored text.
        input.setText(((EditableTextView) sticker).getText());
        input.setTypeface(getTypeface());
        input.setTextColor(textColor);
        input.setTextSize(textSize);
        dialog.show();
    }

    public void setOnTextChangedListener(OnTextChangedListener listener) {
        this.listener = listener;
    }

    /** The text that the last done handed on. */
    public static String getText() {
        return text;
    }

    public static int getTextColor() {
        return textColor;
    }

    public static Typeface getTypeface() {
        // fontTypeIndex must stay within 0..4 to index FONTS.
        return FONTS[EditorState.fontTypeIndex];
    }

    /** In sp. */
    public static float getTextSize() {
        return textSize;
    }
}
