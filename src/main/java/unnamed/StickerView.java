/*
 * Keeps one Matrix that maps the content's own coordinates, which are centred on (0, 0), onto the
 * view. The matrix is set once when the view first gets a size and then changed by touch. onDraw
 * paints the content through the matrix and, while in edit, draws the mapped corners as a frame
 * with two handle circles. onTouchEvent hit-tests the handles against the same mapped corners and
 * the content through the inverse matrix, so what is drawn and what is touched agree. Subclasses
 * supply the bounds, the drawing, and the reactions to handles and touches.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * What the editor's stickers share: a view over the whole canvas that draws its content at its
 * own matrix, placed at the centre and moved by one finger, scaled and turned by two; while in
 * edit it shows a frame with a delete handle (top left) and a bring-to-front handle (top right).
 * Touches off the content and off the handles are not consumed, so the views below get them.
 */
abstract class StickerView extends View {
    /**
     * Maps content to view: scale, rotation and translation from placement and gestures.
     */
    private final Matrix matrix = new Matrix();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 12 dp in pixels; a touch counts as on a handle up to twice this from its centre.
     */
    private final float handleRadius;
    private final float touchSlop;
    private boolean inEdit;
    private boolean placed;
    /**
     * Whether the sticker was already in edit when the touch began, checked again when the finger
     * lifts.
     */
    private boolean wasInEdit;
    /**
     * Set when the gesture leaves the touch slop or uses a second finger; either one rules out a
     * tap.
     */
    private boolean moved;
    /**
     * A lastSpan of 0 means no two-finger baseline yet.
     */
    private float downX, downY, lastX, lastY, lastSpan, lastAngle;

    StickerView(Context context) {
        super(context);
        handleRadius = 12 * getResources().getDisplayMetrics().density;
        // The platform's distance a finger may drift before a touch counts as a move.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2);
        framePaint.setColor(Color.WHITE);
    }

    /** The content's bounds in its own coordinates, centred on (0, 0). */
    abstract void getContentBounds(RectF out);

    abstract void drawContent(Canvas canvas);

    abstract void onDeleteHandle();

    abstract void onFrontHandle();

    /** A touch landed on the content. */
    abstract void onContentTouched();

    /** A tap (no move) on the content while it was already in edit. */
    void onTappedInEdit() {
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first size places the sticker, so later resizes keep the user's moves.
        if (!placed) {
            // At the canvas centre, at its own size, or smaller to fit half the canvas.
            RectF bounds = new RectF();
            getContentBounds(bounds);
            // Content of 600x400 on a 1000x800 canvas gives 0.5 * min(1.67, 2) = 0.83, so it shows
            // 500 wide; content already under half the canvas keeps scale 1.
            float scale = Math.min(1f, 0.5f * Math.min(w / bounds.width(), h / bounds.height()));
            matrix.setScale(scale, scale);
            // The bounds are centred on (0, 0), so moving the origin to the middle centres the
            // content.
            matrix.postTranslate(w / 2f, h / 2f);
            placed = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        drawContent(canvas);
        // The frame is drawn after restore, in view coordinates, so its stroke and handles keep
        // their size however the content is scaled.
        canvas.restore();
        if (inEdit) {
            float[] c = corners();
            for (int i = 0; i < 8; i += 2) {
                // The corners run top left, top right, bottom right, bottom left, and the modulo
                // joins the last one back to the first.
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], framePaint);
            }
            handlePaint.setColor(Color.RED);
            // Handles sit on the mapped content corners, so they turn with the sticker: after a
            // half turn, the delete handle is at the bottom right on screen.
            canvas.drawCircle(c[0], c[1], handleRadius, handlePaint);
            handlePaint.setColor(0xFFFF4081);
            canvas.drawCircle(c[2], c[3], handleRadius, handlePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = corners();
                // Handles are tested before the content and only in edit, so a touch near a corner
                // but outside the content still reaches them.
                if (inEdit && onHandle(event, c[0], c[1])) {
                    onDeleteHandle();
                    return true;
                }
                if (inEdit && onHandle(event, c[2], c[3])) {
                    bringToFront();
                    onFrontHandle();
                    return true;
                }
                if (!onContent(event.getX(), event.getY())) {
                    // Declining the down event means the view gets none of that gesture's later
                    // events, so the views below can take them.
                    return false;
                }
                // Recorded before onContentTouched runs, so the tap test at the lift sees the edit
                // state from before this touch.
                wasInEdit = inEdit;
                moved = false;
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                onContentTouched();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // The fingers changed: the next move starts from where the remaining ones are.
                moved = true;
                // With the span cleared, the next two-finger move only sets a new baseline instead
                // of scaling by the jump from the old pair.
                lastSpan = 0;
                // On a lift, the lifting pointer is still in the event, so it is left out of the
                // new focus.
                int up = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
                lastX = focus(event, up, true);
                lastY = focus(event, up, false);
                break;
            case MotionEvent.ACTION_MOVE:
                float x = focus(event, -1, true);
                float y = focus(event, -1, false);
                // Translating by the focus travel first, then scaling and rotating about the new
                // focus, keeps the point between the fingers under them.
                matrix.postTranslate(x - lastX, y - lastY);
                // With three or more fingers, only the move applies.
                if (event.getPointerCount() == 2) {
                    float dx = event.getX(1) - event.getX(0);
                    float dy = event.getY(1) - event.getY(0);
                    float span = (float) Math.hypot(dx, dy);
                    float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
                    if (lastSpan > 0 && span > 0) {
                        // Fingers going from 200 to 100 pixels apart halve the size about their
                        // midpoint.
                        matrix.postScale(span / lastSpan, span / lastSpan, x, y);
                        matrix.postRotate(angle - lastAngle, x, y);
                    }
                    lastSpan = span;
                    lastAngle = angle;
                }
                // Compared with the down point rather than the last event, so slow drift still
                // adds up to a move.
                if (Math.hypot(x - downX, y - downY) > touchSlop) {
                    moved = true;
                }
                lastX = x;
                lastY = y;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // A tap on a sticker that was not already in edit does nothing here; only a repeat
                // tap reaches onTappedInEdit.
                if (wasInEdit && !moved) {
                    onTappedInEdit();
                }
                break;
        }
        // Every event after an accepted down is consumed.
        return true;
    }

    private float[] corners() {
        RectF b = new RectF();
        getContentBounds(b);
        float[] c = {b.left, b.top, b.right, b.top, b.right, b.bottom, b.left, b.bottom};
        // Maps the corners into view coordinates in place, in the order onDraw and the handle
        // tests rely on.
        matrix.mapPoints(c);
        return c;
    }

    private boolean onHandle(MotionEvent event, float x, float y) {
        // The hit radius is twice the drawn one, so 24 dp.
        return Math.hypot(event.getX() - x, event.getY() - y) <= 2 * handleRadius;
    }

    private boolean onContent(float x, float y) {
        Matrix inverse = new Matrix();
        RectF bounds = new RectF();
        getContentBounds(bounds);
        float[] p = {x, y};
        // Maps the touch back into content coordinates, so the box test follows any rotation and
        // scale.
        matrix.invert(inverse);
        inverse.mapPoints(p);
        return bounds.contains(p[0], p[1]);
    }

    /** The mean x (or y) of the pointers down, leaving out the one at index skip. */
    private static float focus(MotionEvent event, int skip, boolean x) {
        float sum = 0;
        int n = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != skip) {
                sum += x ? event.getX(i) : event.getY(i);
                n++;
            }
        }
        // With skip at -1, every pointer counts.
        return sum / n;
    }
}
