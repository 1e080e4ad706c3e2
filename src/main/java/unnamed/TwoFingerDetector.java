/*
 * Turns move events of two or more fingers into a stream of changes: the subclass measures each
 * such move, the change from the previous measurement is stored for getDelta, and report is called
 * from the second move on. Any action other than a move, such as a finger going down or up, marks
 * the next measurement as a fresh start; a one-finger move changes nothing.
 */
package unnamed;

import android.view.MotionEvent;

/**
 * What the editor's two-finger detectors share: a value measured on each move of two fingers, and
 * its change since the last such move, reported from the second move of two fingers on.
 */
abstract class TwoFingerDetector {
    private boolean restart = true;
    private float value;
    private float delta;

    /** The value of a move of two (or more) fingers. */
    abstract float measure(MotionEvent event);

    /** The change from one measured value to the next. */
    abstract float change(float from, float to);

    /** Tells the listener of a change; returns what it returns. */
    abstract boolean report();

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && event.getPointerCount() >= 2) {
            float now = measure(event);
            boolean first = restart;
            restart = false;
            delta = change(value, now);
            value = now;
            // The first move after a restart only seeds value; its delta is taken against a stale
            // value and is never reported.
            if (!first) {
                return report();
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
