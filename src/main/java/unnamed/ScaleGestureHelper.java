/*
 * Fills in TwoFingerDetector's three hooks: the measured value is the mean y of pointers 0 and 1,
 * its change is a plain difference, and each report goes to the listener, whose answer is
 * returned.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;

/**
 * A two-finger vertical shove: reports, on each move of two fingers, how far their mean height
 * went since the last event, in pixels, positive downwards.
 */
public class ScaleGestureHelper extends TwoFingerDetector {
    public static class SimpleListener {
        public boolean onChange(ScaleGestureHelper detector) { return false; }
    }

    private final SimpleListener listener;

    public ScaleGestureHelper(Context context, SimpleListener listener) {
        this.listener = listener;
    }

    @Override
    float measure(MotionEvent event) {
        // Reads indexes 0 and 1, so at least two pointers must be down.
        return (event.getY(0) + event.getY(1)) / 2;
    }

    @Override
    float change(float from, float to) {
        // A mean height going from 300 to 280 gives -20, an upward shove.
        return to - from;
    }

    @Override
    boolean report() {
        return listener.onChange(this);
    }
}
