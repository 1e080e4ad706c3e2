/*
 * Checks how the editor's background image view follows touch. One finger moves it by the finger's
 * travel. Two fingers scale it by the change in their distance and rotate it by the change in
 * their line's angle. A later one-finger drag is applied in the view's own turned and scaled
 * frame. touch builds multi-pointer events from coordinate pairs, so each gesture can be written
 * as plain numbers.
 */
package com.Selvedex.Develop.HoliPhotoEditorFrame;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The editor's cutout under the finger: one finger moves it, two pinch and twist it. */
@RunWith(RobolectricTestRunner.class)
public class CutoutTouchTest {
    @Before
    public void setUp() {
        AppFlow.reset();
    }

    /** A touch event whose pointers, 0 and up, stand at the given x, y pairs. */
    private static MotionEvent touch(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids match indices, so pointer 0 is the first pair in every event of a
            // gesture.
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Precision is 1 on both axes; the times, states and flags are all zero.
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void dragMovesTheCutoutPinchScalesAndTwistsIt() {
        View cutout = AppFlow.openEditor(AppFlow.picture(300, 200)).findViewById(R.id.iv_back_img);

        cutout.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        cutout.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 130, 140));
        cutout.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 130, 140));
        // One finger from (100, 100) to (130, 140) moves the view by exactly that: 30 across and
        // 40 down.
        assertEquals(30f, cutout.getTranslationX(), 0.01f);
        assertEquals(40f, cutout.getTranslationY(), 0.01f);

        // Two fingers 100 apart side by side turn to 200 apart one above the other, about the
        // same middle: twice the size, a quarter turn, no move.
        cutout.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        // The action carries pointer index 1 in its index bits, announcing the second finger.
        cutout.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 100, 200, 100));
        cutout.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 150, 0, 150, 200));
        assertEquals(2f, cutout.getScaleX(), 0.01f);
        assertEquals(2f, cutout.getScaleY(), 0.01f);
        // The midpoint is (150, 100) both before and after the move, so the translation keeps the
        // first drag's 30 and 40.
        assertEquals(90f, cutout.getRotation(), 0.01f);
        assertEquals(30f, cutout.getTranslationX(), 0.01f);
        assertEquals(40f, cutout.getTranslationY(), 0.01f);

        // The turned, doubled cutout still follows the finger: 10 along its own x axis is 20
        // down the screen.
        cutout.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        cutout.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 110, 100));
        // x stays at 30: the whole 10-pixel step lands on the screen's y axis.
        assertEquals(30f, cutout.getTranslationX(), 0.01f);
        assertEquals(60f, cutout.getTranslationY(), 0.01f);
    }
}
