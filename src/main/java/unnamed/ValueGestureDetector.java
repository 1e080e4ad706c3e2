package unnamed;

import android.content.Context;
import android.view.MotionEvent;

/**
 * A two-finger twist: reports, on each move of two fingers, how far the line through them turned
 * since the last event, in degrees, positive when it turned anticlockwise on the screen.
 */
public class ValueGestureDetector {
    public static class SimpleListener {
        public boolean onSwipe(ValueGestureDetector detector) { return false; }
    }

    private final SimpleListener listener;
    private boolean restart = true;
    private float angle;
    private float delta;

    public ValueGestureDetector(Context context, SimpleListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && event.getPointerCount() >= 2) {
            float now = (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
            boolean first = restart;
            restart = false;
            delta = angle - now;
            angle = now;
            if (!first) {
                // The short way round: a turn across the back of the circle is not a full turn.
                if (delta > 180) {
                    delta -= 360;
                } else if (delta <= -180) {
                    delta += 360;
                }
                return listener.onSwipe(this);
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
