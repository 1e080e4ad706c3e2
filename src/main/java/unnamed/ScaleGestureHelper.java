package unnamed;

import android.content.Context;
import android.view.MotionEvent;

/**
 * A two-finger vertical shove: reports, on each move of two fingers, how far their mean height
 * went since the last event, in pixels, positive downwards.
 */
public class ScaleGestureHelper {
    public static class SimpleListener {
        public boolean onChange(ScaleGestureHelper detector) { return false; }
    }

    private final SimpleListener listener;
    private boolean restart = true;
    private float height;
    private float delta;

    public ScaleGestureHelper(Context context, SimpleListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && event.getPointerCount() >= 2) {
            float now = (event.getY(0) + event.getY(1)) / 2;
            boolean first = restart;
            restart = false;
            delta = now - height;
            height = now;
            if (!first) {
                return listener.onChange(this);
            }
        } else if (action != MotionEvent.ACTION_MOVE) {
            // A finger came or went: the next move of two fingers starts afresh.
            restart = true;
        }
        return true;
    }

    public float getDelta() {
        return delta;
    }
}
