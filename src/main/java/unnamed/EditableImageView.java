/*
 * Supplies StickerView with a drawable to measure and draw, and forwards StickerView's handle and
 * touch callbacks to the OperationListener. A bitmap or resource is wrapped as a drawable whose
 * bounds are centred on 0,0, so its content spans equal amounts either side of the origin.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * An image sticker of the editor's canvas: a bitmap or a drawable that moves, scales and turns
 * under touch, and tells its listener of a delete, a selection and a bring-to-front.
 */
public class EditableImageView extends StickerView {
    public interface OperationListener {
        void onRemove();

        void onSelect(EditableImageView sticker);

        void onBringToFront(EditableImageView sticker);
    }

    /** Cleared by the editor once it has placed a duplicated photo sticker. */
    public static boolean editMode;

    private Drawable drawable;
    private OperationListener listener;

    public EditableImageView(Context context) {
        super(context);
    }

    public void setBitmap(Bitmap bitmap) {
        setDrawable(new BitmapDrawable(getResources(), bitmap));
    }

    public void setImageResource(int resId) {
        setDrawable(getContext().getDrawable(resId));
    }

    public void setOperationListener(OperationListener listener) {
        this.listener = listener;
    }

    private void setDrawable(Drawable drawable) {
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        // Centred on the origin: a 101 by 60 drawable spans -50 to 51 across and -30 to 30 down,
        // the odd pixel going right.
        drawable.setBounds(-w / 2, -h / 2, w - w / 2, h - h / 2);
        this.drawable = drawable;
        invalidate();
    }

    @Override
    void getContentBounds(RectF out) {
        // Reads the drawable, so setBitmap or setImageResource must come before the first measure
        // or draw.
        out.set(drawable.getBounds());
    }

    @Override
    void drawContent(Canvas canvas) {
        drawable.draw(canvas);
    }

    @Override
    void onDeleteHandle() {
        // The listener must be set before any handle or the content is touched; all three
        // callbacks call it directly.
        listener.onRemove();
    }

    @Override
    void onFrontHandle() {
        listener.onBringToFront(this);
    }

    @Override
    void onContentTouched() {
        listener.onSelect(this);
    }
}
