/*
 * Keeps two bitmaps: the original, used for repair, magic restore and reset, and a mutable copy
 * that a Canvas draws into and onDraw shows offset to the centre of the view. Brush modes stroke
 * the copy with a round, optionally blurred paint, clearing by DST_OUT or painting the original
 * back through a shader; magic modes act on lift by recomputing every pixel from a saved base
 * state. Each finished stroke or tap adds a frozen copy to a bounded history, and undo, redo and
 * reset copy a stored state back into the one mutable bitmap. The context must be a
 * Pd_EraseActivity, which is told after each new step to update its undo and redo state.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import com.Selvedex.Develop.HoliPhotoEditorFrame.Pd_Ui.Pd_EraseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The erase screen's canvas: shows the image centred in the view and edits it by touch. Erase
 * (mode 0) clears a round brush along the finger, repair paints the original back, magic clears
 * every pixel near the tapped colour and magic restore brings such pixels back; in zoom mode the
 * screen's touch listener moves the view instead. Each stroke or tap is a step of the undo history.
 */
public class EraseView extends View {
    /**
     * Erase is mode 0, the default before setMode.
     */
    public static final int MODE_REPAIR = 1;
    public static final int MODE_MAGIC = 2;
    public static final int MODE_MAGIC_RESTORE = 3;
    public static final int MODE_ZOOM = 4;
    /** The mode the screen last set for its zoom touch listener. */
    public static int activeMode;

    /** Steps kept for undo; each holds a full copy of the image. */
    private static final int MAX_HISTORY = 10;

    /**
     * Never drawn into here: the repair shader and magic restore read it, and reset copies it
     * back.
     */
    private final Bitmap original;
    /** The one bitmap edited for the view's life; undo, redo and reset copy states into it. */
    private final Bitmap bitmap;
    /**
     * Draws into bitmap, not the screen; every edit goes through it or setPixels.
     */
    private final Canvas canvas;
    /**
     * Offsets that centre the image in the view: touches subtract them and onDraw adds them, so a
     * 600-wide image in a 1080-wide view sits at left 240.
     */
    private final float left;
    private final float top;
    /** Image states, oldest first; history.get(step) is the one shown. */
    private final List<Bitmap> history = new ArrayList<>();
    /**
     * Index of the shown state, from 0 to history.size()-1.
     */
    private int step;
    private final Paint erasePaint = brush();
    private final Paint repairPaint = brush();
    private final Paint copyPaint = new Paint();
    private final Paint cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mode;
    private int circleSpace;
    private int eraseSize = 30;
    private int eraseSmooth;
    private int magicThreshold;
    /** The state the last magic tap started from, while that tap is the step shown; else null. */
    private Bitmap magicBase;
    private int magicColor;
    /**
     * True during a brush stroke, when onDraw also draws the brush circle.
     */
    private boolean touching;
    /**
     * The last brush point in image coordinates: the start of the next segment and the cursor's
     * centre.
     */
    private float lastX;
    private float lastY;

    public EraseView(Context context, Bitmap bitmap, int width, int height, int viewWidth, int viewHeight) {
        super(context);
        this.original = bitmap;
        // A mutable ARGB_8888 copy, so edits never change the bitmap the caller passed.
        this.bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        this.canvas = new Canvas(this.bitmap);
        this.left = (viewWidth - width) / 2f;
        this.top = (viewHeight - height) / 2f;
        // The unedited image is step 0, so undo can return to it until the history limit drops it.
        history.add(this.bitmap.copy(Bitmap.Config.ARGB_8888, false));
        // DST_OUT lowers the destination's alpha where the brush paints, so erasing makes pixels
        // clear instead of painting a colour.
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // Repair paints the original's pixels at the same positions.
        repairPaint.setShader(new BitmapShader(original, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // SRC replaces pixels alpha included, so copying a state back also restores areas that
        // were cleared.
        copyPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        cursorPaint.setStyle(Paint.Style.STROKE);
        cursorPaint.setStrokeWidth(2);
        cursorPaint.setColor(Color.GRAY);
        // Gives both brushes their width before the first touch.
        updateBrush();
    }

    private static Paint brush() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        return paint;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    /** How far above the finger, in pixels, the brush works. */
    public void setCircleSpace(int space) {
        circleSpace = space;
    }

    /** The brush's diameter in pixels. */
    public void setEraseSize(int size) {
        eraseSize = size;
        updateBrush();
    }

    /** The softness of the brush's edge, 0 (hard) to 100 (blurred over the whole radius). */
    public void setEraseSmooth(int smooth) {
        eraseSmooth = smooth;
        updateBrush();
    }

    /** How far, 0 to 100 per cent of a channel's range, a colour may be from the tapped one. */
    public void setMagicThreshold(int threshold) {
        magicThreshold = threshold;
    }

    private void updateBrush() {
        // Blur radius reaches half the brush diameter: size 30 at smoothness 100 gives 15, at 40
        // gives 6, and at 0 no mask filter is set.
        float blur = eraseSize * eraseSmooth / 200f;
        // Erase and repair always share one width and softness.
        for (Paint paint : new Paint[] {erasePaint, repairPaint}) {
            paint.setStrokeWidth(eraseSize);
            paint.setMaskFilter(blur > 0 ? new BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL) : null);
        }
    }

    /** Redoes the last magic tap at the current threshold: the pixels near its colour go clear. */
    public void applyMagicErase() {
        magicPass(false);
    }

    /** Redoes the last magic restore tap at the current threshold. */
    public void applyMagicRestore() {
        magicPass(true);
    }

    /**
     * Rebuilds the shown step from the state the magic tap started from: each pixel whose colour
     * (the original's, when restoring) is near the tapped one becomes clear or the original's.
     */
    private void magicPass(boolean restore) {
        // No magic tap is shown, as after a brush stroke, undo, redo or reset, so a threshold
        // change has nothing to redo.
        if (magicBase == null) {
            return;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        // Starts from the state before the tap, not the current image, so lowering the threshold
        // brings back pixels a higher one cleared.
        magicBase.getPixels(pixels, 0, w, 0, 0, w, h);
        // Erase matches the base's own colours; restore matches the original's and writes them
        // back.
        int[] colours = pixels;
        if (restore) {
            colours = new int[w * h];
            original.getPixels(colours, 0, w, 0, 0, w, h);
        }
        // A pixel matches when its largest red, green or blue difference, alpha ignored, is within
        // threshold per cent of 255: at threshold 10 the limit is 2550, so a difference of 25
        // (2500) matches and 26 (2600) does not.
        int limit = magicThreshold * 255;
        for (int i = 0; i < pixels.length; i++) {
            int c = colours[i];
            int distance = Math.max(Math.abs(Color.red(c) - Color.red(magicColor)),
                    Math.max(Math.abs(Color.green(c) - Color.green(magicColor)), Math.abs(Color.blue(c) - Color.blue(magicColor))));
            if (distance * 100 <= limit) {
                // Non-matching pixels keep the base's value.
                pixels[i] = restore ? c : Color.TRANSPARENT;
            }
        }
        // Overwrites the shown step rather than adding one, so repeated threshold changes stay one
        // undo step.
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        history.set(step, bitmap.copy(Bitmap.Config.ARGB_8888, false));
    }

    public void refresh() {
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Claims nothing in zoom mode, so the event stays unconsumed by this view.
        if (mode == MODE_ZOOM) {
            return false;
        }
        // Into image pixels by removing the centring offsets.
        float x = event.getX() - left;
        float y = event.getY() - top;
        if (mode == MODE_MAGIC || mode == MODE_MAGIC_RESTORE) {
            // Magic acts once, at the lift point; down and move are claimed but do nothing.
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                magicTap((int) x, (int) y);
            }
            return true;
        }
        // The brush and its cursor circle sit circleSpace pixels above the touch.
        y -= circleSpace;
        Paint paint = mode == MODE_REPAIR ? repairPaint : erasePaint;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                // A point with a round cap paints a full dot, so a tap with no movement still
                // marks a circle.
                canvas.drawPoint(x, y, paint);
                break;
            case MotionEvent.ACTION_MOVE:
                // Joins from the previous point, so fast moves leave no gaps.
                canvas.drawLine(lastX, lastY, x, y, paint);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                // A brush stroke ends the magic step, so later threshold changes no longer rewrite
                // it.
                magicBase = null;
                // One step per stroke however many moves it had; a cancelled stroke is kept too.
                addStep();
                break;
            default:
                return true;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    /** Takes the tapped colour (of the original, when restoring) and runs the magic pass as a new step. */
    private void magicTap(int x, int y) {
        // Taps in the margins around the image are ignored.
        if (x < 0 || y < 0 || x >= bitmap.getWidth() || y >= bitmap.getHeight()) {
            return;
        }
        // Magic erase samples the image as shown; restore samples the original at that spot, so it
        // can match where the shown image is already clear.
        int colour = (mode == MODE_MAGIC ? bitmap : original).getPixel(x, y);
        // A clear pixel has no colour to match.
        if (Color.alpha(colour) == 0) {
            return;
        }
        magicColor = colour;
        // The state shown before this tap, taken before addStep so the pass starts from it.
        magicBase = history.get(step);
        // addStep stores the unchanged image as a new step, then magicPass overwrites that same
        // step with the result.
        addStep();
        magicPass(mode == MODE_MAGIC_RESTORE);
        invalidate();
    }

    /** Keeps the image as a new step, drops the steps that redo would have brought back. */
    private void addStep() {
        // Drops the states past the shown one: with 5 states and step 2, states 3 and 4 go and the
        // new one becomes state 3.
        history.subList(step + 1, history.size()).clear();
        history.add(bitmap.copy(Bitmap.Config.ARGB_8888, false));
        step++;
        // At most 11 states, the start plus 10 steps; dropping the oldest shifts step back so it
        // still points at the newest.
        if (history.size() > MAX_HISTORY + 1) {
            history.remove(0);
            step--;
        }
        // The cast means this view works only inside a Pd_EraseActivity; any other context throws
        // ClassCastException here.
        Pd_EraseActivity screen = (Pd_EraseActivity) getContext();
        screen.updateUndoState();
        screen.updateRedoState();
    }

    private void show(Bitmap state) {
        magicBase = null;
        // Copies into the one edited bitmap rather than swapping it, so the canvas and later
        // results stay tied to it.
        canvas.drawBitmap(state, 0, 0, copyPaint);
        invalidate();
    }

    /**
     * Undo and redo only move step and leave history as it is, so redo works until a new stroke or
     * tap.
     */
    public void undo() {
        if (canUndo()) {
            step--;
            show(history.get(step));
        }
    }

    public void redo() {
        if (canRedo()) {
            step++;
            show(history.get(step));
        }
    }

    public boolean canUndo() {
        return step > 0;
    }

    public boolean canRedo() {
        return step < history.size() - 1;
    }

    /** Back to the original image, with an empty history. */
    public void reset() {
        history.clear();
        step = 0;
        show(original);
        // The copied original becomes step 0, so nothing can be undone or redone after a reset.
        history.add(bitmap.copy(Bitmap.Config.ARGB_8888, false));
    }

    /** A copy of the edited image as it is now; later edits don't reach it. */
    public Bitmap getResultBitmap() {
        return bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, left, top, null);
        // Only during a brush stroke; magic taps never set touching.
        if (touching) {
            // Back in view coordinates; the radius is half the brush width, blur not included.
            canvas.drawCircle(left + lastX, top + lastY, eraseSize / 2f, cursorPaint);
        }
    }
}
