package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

// SKELETON
public class EraseView extends View {
    public static final int MODE_REPAIR = 1;
    public static final int MODE_MAGIC = 2;
    public static final int MODE_MAGIC_RESTORE = 3;
    public static final int MODE_ZOOM = 4;
    public static int activeMode;

    private final Bitmap bitmap;
    private int mode;

    public EraseView(Context context, Bitmap bitmap, int width, int height, int viewWidth, int viewHeight) {
        super(context);
        this.bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    public void setMode(int mode) { this.mode = mode; }
    public int getMode() { return mode; }
    public void setCircleSpace(int space) { }
    public void setEraseOffset(int offset) { }
    public void setEraseSmooth(int smooth) { }
    public void setMagicThreshold(int threshold) { }
    public void applyMagicErase() { }
    public void applyMagicRestore() { }
    public void refresh() { }
    public void undo() { }
    public void redo() { }
    public boolean canUndo() { return false; }
    public boolean canRedo() { return false; }
    public void reset() { }
    public Bitmap getResultBitmap() { return bitmap; }
}
