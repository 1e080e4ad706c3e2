package unnamed;

import android.content.Context;
import android.view.MotionEvent;

// SKELETON
public class ValueGestureDetector {
    public static class SimpleListener {
        public boolean onSwipe(ValueGestureDetector detector) { return false; }
    }

    public ValueGestureDetector(Context context, SimpleListener listener) { }
    public boolean onTouchEvent(MotionEvent event) { return true; }
    public float getDelta() { return 0f; }
}
