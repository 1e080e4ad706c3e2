/*
 * Turns each touch event into an anchor point (the first finger, or the midpoint of the first two)
 * plus their spacing and angle, all in parent coordinates. On a move, it shifts the view by the
 * anchor's travel; with two fingers, it also multiplies the scale by the spacing ratio and adds
 * the change in angle. Every event, not only moves, stores the new values as the baseline for the
 * next one, so a finger landing or lifting does not make the view jump.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the view it is set on with one finger; with two, also scales it by the pinch and turns it
 * by the twist. It changes the view's own translation, scale and rotation.
 */
public class ImageTouchListener implements View.OnTouchListener {
    private float lastX;
    private float lastY;
    private float lastSpacing;
    private float lastAngle;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        // The first two fingers still down, mapped into the parent's coordinates, which the
        // view's own moves do not shift.
        int lifted = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        // Room for two fingers, x then y; only count pairs are filled and mapped.
        float[] fingers = new float[4];
        int count = 0;
        for (int i = 0; i < event.getPointerCount() && count < 2; i++) {
            if (i != lifted) {
                fingers[2 * count] = event.getX(i);
                fingers[2 * count + 1] = event.getY(i);
                count++;
            }
        }
        view.getMatrix().mapPoints(fingers, 0, fingers, 0, count);

        float x = count == 2 ? (fingers[0] + fingers[2]) / 2 : fingers[0];
        float y = count == 2 ? (fingers[1] + fingers[3]) / 2 : fingers[1];
        // With one finger the second slot stays 0, so spacing and angle mean nothing; they are
        // applied only when count is 2.
        float spacing = (float) Math.hypot(fingers[2] - fingers[0], fingers[3] - fingers[1]);
        float angle = (float) Math.toDegrees(Math.atan2(fingers[3] - fingers[1], fingers[2] - fingers[0]));

        if (action == MotionEvent.ACTION_MOVE) {
            view.setTranslationX(view.getTranslationX() + x - lastX);
            view.setTranslationY(view.getTranslationY() + y - lastY);
            if (count == 2 && lastSpacing > 0 && spacing > 0) {
                // Fingers going from 100 to 150 pixels apart multiply both scales by 1.5.
                view.setScaleX(view.getScaleX() * spacing / lastSpacing);
                view.setScaleY(view.getScaleY() * spacing / lastSpacing);
                view.setRotation(view.getRotation() + angle - lastAngle);
            }
        }
        lastX = x;
        lastY = y;
        lastSpacing = spacing;
        lastAngle = angle;
        // Every event is consumed, so the view keeps receiving the rest of the gesture.
        return true;
    }
}
