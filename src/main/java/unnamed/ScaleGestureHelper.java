package unnamed;

import android.content.Context;
import android.view.MotionEvent;

// SKELETON
public class ScaleGestureHelper {
    public static class SimpleListener {
        public boolean onChange(ScaleGestureHelper detector) { return false; }
    }

    public ScaleGestureHelper(Context context, SimpleListener listener) { }
    public boolean onTouchEvent(MotionEvent event) { return true; }
    public float getDelta() { return 0f; }
}
