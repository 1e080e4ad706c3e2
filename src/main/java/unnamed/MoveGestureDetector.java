package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

// SKELETON
public class MoveGestureDetector {
    public static class SimpleMoveListener {
        public boolean onMove(MoveGestureDetector detector) { return false; }
    }

    public MoveGestureDetector(Context context, SimpleMoveListener listener) { }
    public boolean onTouchEvent(MotionEvent event) { return true; }
    public PointF getFocusDelta() { return new PointF(); }
}
