package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

// SKELETON
public class TextStyleManager {
    public interface OnTextChangedListener {
        void onTextChanged(View sticker, String text);
    }

    public static ImageView fontIcon;
    public static ImageView colorIcon;
    public static TextView fontLabel;
    public static TextView colorLabel;

    public TextStyleManager(Activity activity) {
        fontIcon = new ImageView(activity);
        colorIcon = new ImageView(activity);
        fontLabel = new TextView(activity);
        colorLabel = new TextView(activity);
    }

    public void setSticker(View sticker) { }
    public void show() { }
    public void setOnTextChangedListener(OnTextChangedListener listener) { }
    public static String getText() { return ""; }
    public static int getTextColor() { return Color.BLACK; }
    public static Typeface getTypeface() { return Typeface.DEFAULT; }
    public static float getTextSize() { return 20f; }
}
