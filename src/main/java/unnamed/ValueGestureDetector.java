/*
 * Measures the angle of the line from pointer 0 to pointer 1 and hands each change to a
 * SimpleListener's onRotate, whose answer becomes the touch event's result.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;

/**
 * A two-finger twist: reports, on each move of two fingers, how far the line through them turned
 * since the last event, in degrees, positive when it turned anticlockwise on the screen.
 */
public class ValueGestureDetector extends TwoFingerDetector {
    public static class SimpleListener {
        public boolean onRotate(ValueGestureDetector detector) { return false; }
    }

    private final SimpleListener listener;

    public ValueGestureDetector(Context context, SimpleListener listener) {
        this.listener = listener;
    }

    @Override
    float measure(MotionEvent event) {
        // atan2 gives degrees in (-180, 180]; with screen y pointing down, a growing angle is a
        // clockwise turn, which is why change takes from minus to.
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }

    @Override
    float change(float from, float to) {
        float delta = from - to;
        // The short way round: a turn across the back of the circle is not a full turn.
        if (delta > 180) {
            delta -= 360;
        } else if (delta <= -180) {
            delta += 360;
        }
        return delta;
    }

    @Override
    boolean report() {
        return listener.onRotate(this);
    }
}
