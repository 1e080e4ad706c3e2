/*
 * Computes the mean point of the pointers still down on each event. On a move, it stores the
 * distance from the previous mean in focusDelta and asks the listener. Any other action only
 * resets the previous mean, so a finger landing or lifting does not count as movement. The
 * listener reads the distance back through getFocusDelta during onMove.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Follows the focus (the mean point) of the pointers down and reports, on each move, how far it
 * went since the last event.
 */
public class MoveGestureDetector {
    public static class SimpleMoveListener {
        public boolean onMove(MoveGestureDetector detector) { return false; }
    }

    private final SimpleMoveListener listener;
    private final PointF focus = new PointF();
    /**
     * A single object, overwritten on every move; a caller that wants to keep a value must copy
     * it.
     */
    private final PointF focusDelta = new PointF();

    public MoveGestureDetector(Context context, SimpleMoveListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        // A finger that is lifting no longer counts.
        int lifting = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float x = 0;
        float y = 0;
        int n = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != lifting) {
                x += event.getX(i);
                y += event.getY(i);
                n++;
            }
        }
        // n is at least 1, since a pointer going up with ACTION_POINTER_UP always leaves another
        // one down.
        x /= n;
        y /= n;
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            focusDelta.set(x - focus.x, y - focus.y);
            focus.set(x, y);
            // The listener's answer becomes onTouchEvent's; SimpleMoveListener answers false
            // unless overridden.
            return listener.onMove(this);
        }
        // A finger came or went: the next move starts from here.
        focus.set(x, y);
        return true;
    }

    public PointF getFocusDelta() {
        return focusDelta;
    }
}
