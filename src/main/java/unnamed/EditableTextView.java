/*
 * Measures and draws multi-line text centred on the origin over a bubble drawable stretched to the
 * text's box plus padding, and maps StickerView's callbacks onto its own OperationListener. The
 * box is recomputed from the text on every measure and draw, so setText, font, colour and size
 * changes take effect on the next draw with nothing cached. A bubble must be set with
 * setImageResource before the first draw.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

/**
 * A text sticker of the editor's canvas: lines of text on a bubble, with the same touch and edit
 * behaviour as EditableImageView; a tap on it while it is selected asks for the text to be edited.
 */
public class EditableTextView extends StickerView {
    public interface OperationListener {
        void onDeleteClick();

        void onTop(EditableTextView sticker);

        void onEdit(EditableTextView sticker);

        void onTextEdit(EditableTextView sticker);
    }

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float padding;
    private Drawable bubble;
    private String text = "";
    private OperationListener listener;

    public EditableTextView(Context context, int color, long id) {
        super(context);
        padding = 8 * getResources().getDisplayMetrics().density;
        textPaint.setColor(color);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Starts at the size TextStyleManager reports, taken as sp.
        applyTextSize(TextStyleManager.getTextSize());
    }

    public void setImageResource(int resId) {
        bubble = getContext().getDrawable(resId);
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public String getText() {
        return text;
    }

    public void setTextcolor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setTextFont(Typeface typeface) {
        textPaint.setTypeface(typeface);
        invalidate();
    }

    /** The size in sp. */
    public void applyTextSize(float size) {
        // Converted from sp to pixels, so the user's font scale setting also affects it.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
        invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        this.listener = listener;
    }

    @Override
    void getContentBounds(RectF out) {
        float width = 0;
        // Limit -1 keeps trailing empty strings, so "a\n" counts as two lines and its empty second
        // line still adds height.
        String[] lines = text.split("\n", -1);
        for (String line : lines) {
            width = Math.max(width, textPaint.measureText(line));
        }
        // Line count times font spacing: spacing 40 and three lines give 120 px.
        float height = lines.length * textPaint.getFontSpacing();
        // Symmetric about 0,0: width 200, height 120 and 16 px padding give -116,-76 to 116,76.
        out.set(-width / 2 - padding, -height / 2 - padding, width / 2 + padding, height / 2 + padding);
    }

    @Override
    void drawContent(Canvas canvas) {
        RectF bounds = new RectF();
        getContentBounds(bounds);
        Rect frame = new Rect();
        // Rounded to whole pixels because drawable bounds are ints.
        bounds.round(frame);
        bubble.setBounds(frame);
        bubble.draw(canvas);
        // The first baseline sits padding below the top plus the ascent, which is negative and so
        // subtracted, putting the first line's top on the padding edge.
        float y = bounds.top + padding - textPaint.ascent();
        for (String line : text.split("\n", -1)) {
            // x 0 is the box's middle, and the paint centres each line on it.
            canvas.drawText(line, 0, y, textPaint);
            y += textPaint.getFontSpacing();
        }
    }

    @Override
    void onDeleteHandle() {
        listener.onDeleteClick();
    }

    @Override
    void onFrontHandle() {
        listener.onTop(this);
    }

    @Override
    void onContentTouched() {
        listener.onEdit(this);
    }

    @Override
    void onTappedInEdit() {
        // Only this callback leads to text editing; a plain content touch goes to onEdit.
        listener.onTextEdit(this);
    }
}
