/*
 * Draws its bitmap unscaled at 0,0 and records the path a finger traces over it: each down, move
 * and up extends the Path drawn in pink and adds one point to the static list. Because that list
 * is static, creating a CropView clears the points of any earlier one, and hasCropArea reads it
 * without an instance. Touch coordinates are the view's own, and they match the bitmap's because
 * the view is measured to the bitmap's size.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The cut screen's drawing view: shows the bitmap at its own size and draws the free path the
 * finger traces over it, keeping every touched point, in the bitmap's coordinates, in points.
 * Drawing runs through its own touch listener, so removing that listener stops it.
 */
public class CropView extends View implements View.OnTouchListener {
    /** The points of the path on the newest CropView. */
    public static List<PointF> points = new ArrayList<>();

    /** How near its start, in dp, the path must end to close a region. */
    private static final float CLOSE_DP = 40;

    private final Bitmap bitmap;
    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropView(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFFFF4081);
        // A 3 dp stroke: at display density 2 it is 6 px wide.
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        // Cleared at construction, so an earlier CropView loses its points even if it is still
        // shown.
        points.clear();
        setOnTouchListener(this);
    }

    /**
     * True when the path ends back near its start, so it closes a region whose inside is kept;
     * false for an open stroke, whose outside is kept.
     */
    public static boolean hasCropArea() {
        if (points.size() < 3) {
            return false;
        }
        PointF first = points.get(0);
        PointF last = points.get(points.size() - 1);
        // Within 40 dp of the start, in pixels from the system density: at density 2.75 that is
        // 110 px. Under three points never close, so a tap or a two-point stroke counts as open.
        return PointF.length(last.x - first.x, last.y - first.y)
                <= CLOSE_DP * Resources.getSystem().getDisplayMetrics().density;
    }

    public void clearPath() {
        path.reset();
        points.clear();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sized to the bitmap whatever the parent offers, so touch coordinates are bitmap pixels.
        setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each down starts a new subpath, but points stays one flat list, so after a
                // second stroke hasCropArea compares the very first point with the latest.
                path.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                break;
            default:
                // Cancel and pointer actions add no point but still claim the event.
                return true;
        }
        // One point for each down, move and up, one per vertex of the path.
        points.add(new PointF(x, y));
        invalidate();
        return true;
    }
}
