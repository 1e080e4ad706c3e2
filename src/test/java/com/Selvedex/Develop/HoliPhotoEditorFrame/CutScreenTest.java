/*
 * Drives Pd_CutActivity, opened from the editor's cut tab, by sending single-finger strokes to its
 * drawing view and reading the outcome from EditorState.currentBitmap, the editor's background
 * view and the static CropView.points. The tests cover a closed loop kept with a soft edge, an
 * open stroke whose enclosed part is removed, done with no path, reset and cut, zoom mode moving
 * the image, and the back button's save dialog. setUp clears shared state and opens the editor
 * afresh for every test.
 */
package com.Selvedex.Develop.HoliPhotoEditorFrame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Selvedex.Develop.HoliPhotoEditorFrame.Pd_Ui.Pd_CutActivity;
import com.Selvedex.Develop.HoliPhotoEditorFrame.Pd_Ui.Pd_EditMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.CropView;
import unnamed.EditorState;

/**
 * The cut screen, opened from the editor's cut tab on a 300x400 picture (left half red,
 * right half blue), which the screen fits to 297x396.
 */
@RunWith(RobolectricTestRunner.class)
public class CutScreenTest {
    /** A loop around the picture's middle that ends where it starts. */
    private static final float[] LOOP = {50, 100, 250, 100, 250, 300, 50, 300, 50, 100};

    /**
     * A fresh editor for each test, opened through the crop screen so that the cut tab sees the
     * state the app would leave.
     */
    private Pd_EditMainActivity editor;

    @Before
    public void setUp() {
        AppFlow.reset();
        editor = AppFlow.openEditor(AppFlow.picture(300, 400));
    }

    private Pd_CutActivity openCut() {
        editor.findViewById(R.id.cut).performClick();
        return AppFlow.next(editor, Pd_CutActivity.class);
    }

    /** A finger put down on the first point, moved through the others and lifted on the last. */
    private static void drag(View view, float... xy) {
        for (int i = 0; i < xy.length; i += 2) {
            // The event time is the array index; a single point pair gives only a DOWN, and every
            // pair between the first and last gives a MOVE, so LOOP sends a DOWN, three MOVEs and
            // an UP.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(0, i, action, xy[i], xy[i + 1], 0));
        }
    }

    private static View cropView(Pd_CutActivity cut) {
        ViewGroup container = cut.findViewById(R.id.crop_it);
        assertEquals(1, container.getChildCount());
        return container.getChildAt(0);
    }

    private static Bitmap shown() {
        return ((BitmapDrawable) Pd_EditMainActivity.backImageView.getDrawable()).getBitmap();
    }

    private static boolean snackbarShown(Pd_CutActivity cut) {
        // Queued work is run first, so a snackbar shown through the main looper is on screen
        // before the check.
        AppFlow.idle();
        TextView text = cut.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        return text != null && text.isShown() && "Please Cut it".contentEquals(text.getText());
    }

    @Test
    public void doneKeepsTheInsideOfAClosedPathFeathered() {
        Pd_CutActivity cut = openCut();
        // LOOP encloses 50 to 250 across and 100 to 300 down, so (140, 200) lies inside on the red
        // half and (50, 200) sits on its left side.
        drag(cropView(cut), LOOP);
        assertTrue(CropView.hasCropArea());
        cut.findViewById(R.id.done).performClick();

        assertTrue(cut.isFinishing());
        Bitmap result = EditorState.currentBitmap;
        assertSame(result, shown());
        int inside = result.getPixel(140, 200);
        assertTrue(Color.alpha(inside) > 250);
        assertEquals(255, Color.red(inside));
        assertEquals(0, Color.blue(inside));
        int edge = Color.alpha(result.getPixel(50, 200));
        // The edge pixel must be only partly opaque, between 50 and 200 alpha, which shows the
        // mask is softened rather than hard.
        assertTrue("feathered edge " + edge, edge > 50 && edge < 200);
        assertEquals(0, Color.alpha(result.getPixel(5, 390)));
    }

    @Test
    public void anOpenStrokeKeepsTheOutside() {
        Pd_CutActivity cut = openCut();
        // Three points that do not return to the start leave no crop area; the red pixel at (140,
        // 250), far from the stroke, must come through untouched.
        drag(cropView(cut), 30, 30, 130, 30, 130, 80);
        assertFalse(CropView.hasCropArea());
        cut.findViewById(R.id.done).performClick();

        assertEquals(Color.RED, EditorState.currentBitmap.getPixel(140, 250));
    }

    @Test
    public void theMaskFollowsTheStrokeAloneNotTheImageCorner() {
        Pd_CutActivity cut = openCut();
        // The stroke runs along the bottom and up the right side, and the chord from (290, 100)
        // back to (10, 390) closes it into a triangle. (206, 306) lies below that chord, which
        // passes y≈187 at x = 206, and must come out nearly clear, while (100, 150), above the
        // chord, stays opaque red.
        drag(cropView(cut), 10, 390, 290, 390, 290, 100);
        cut.findViewById(R.id.done).performClick();

        Bitmap result = EditorState.currentBitmap;
        int kept = result.getPixel(100, 150);
        assertTrue("kept " + Integer.toHexString(kept), Color.alpha(kept) > 250 && Color.red(kept) == 255);
        assertTrue(Color.alpha(result.getPixel(206, 306)) < 30);
    }

    @Test
    public void doneWithNoPathAsksForACutAndStays() {
        Pd_CutActivity cut = openCut();
        Bitmap before = EditorState.currentBitmap;
        cut.findViewById(R.id.done).performClick();

        assertTrue(snackbarShown(cut));
        assertFalse(cut.isFinishing());
        // The same instance: a refused done leaves the current picture untouched.
        assertSame(before, EditorState.currentBitmap);
    }

    @Test
    public void resetClearsThePathAndStopsDrawingUntilCut() {
        Pd_CutActivity cut = openCut();
        View view = cropView(cut);
        drag(view, LOOP);
        Bitmap drawn = Bitmap.createBitmap(297, 396, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        // (150, 100) lies on the loop's top side, so at that point the view draws the stroke and
        // not the picture's red.
        assertEquals(0xFFFF4081, drawn.getPixel(150, 100));

        cut.findViewById(R.id.reset).performClick();
        assertTrue(CropView.points.isEmpty());
        view.draw(new Canvas(drawn));
        assertEquals(Color.RED, drawn.getPixel(140, 100));

        drag(view, LOOP);
        // Drawing stays off after reset: the second loop adds no points, and the screen asks for a
        // cut instead.
        assertTrue(CropView.points.isEmpty());
        assertTrue(snackbarShown(cut));
    }

    @Test
    public void cutStartsAFreshCropView() {
        Pd_CutActivity cut = openCut();
        View old = cropView(cut);
        drag(old, LOOP);
        cut.findViewById(R.id.reset).performClick();
        cut.findViewById(R.id.cut).performClick();

        View fresh = cropView(cut);
        assertNotSame(old, fresh);
        // points is static and outlives the view that filled it, so the new view must start with
        // it empty.
        assertTrue(CropView.points.isEmpty());
        drag(fresh, LOOP);
        assertEquals(LOOP.length / 2, CropView.points.size());
    }

    @Test
    public void zoomMovesTheImageInsteadOfDrawing() {
        Pd_CutActivity cut = openCut();
        cut.findViewById(R.id.zoom).performClick();
        View container = cut.findViewById(R.id.crop_it);
        // In zoom mode the same drag of 30 across and 40 down moves the container and records no
        // points.
        drag(container, 100, 100, 130, 140, 130, 140);

        assertEquals(30f, container.getTranslationX(), 0.01f);
        assertEquals(40f, container.getTranslationY(), 0.01f);
        assertTrue(CropView.points.isEmpty());
    }

    @Test
    public void backWithAPathAsksToSave() {
        Bitmap before = EditorState.currentBitmap;
        Pd_CutActivity cut = openCut();
        drag(cropView(cut), LOOP);

        answerBack(cut, R.id.button2);
        assertFalse(cut.isFinishing());
        // Keep editing leaves both the screen and the path intact.
        assertEquals(LOOP.length / 2, CropView.points.size());

        answerBack(cut, R.id.button1);
        assertTrue(cut.isFinishing());
        assertSame(before, EditorState.currentBitmap);

        cut = openCut();
        assertTrue("a new visit starts with no path", CropView.points.isEmpty());
        drag(cropView(cut), LOOP);
        answerBack(cut, R.id.button);
        assertTrue(cut.isFinishing());
        assertNotSame(before, EditorState.currentBitmap);
        assertSame(EditorState.currentBitmap, shown());
        // Saving replaces the picture with the cut, which the editor shows, with the corner
        // outside the loop cleared.
        assertEquals(0, Color.alpha(EditorState.currentBitmap.getPixel(5, 390)));
    }

    /** Clicks back, then one of the save dialog's buttons. */
    private static void answerBack(Pd_CutActivity cut, int answer) {
        cut.findViewById(R.id.imgBack).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(answer).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backWithNoImageClosesAtOnce() {
        // The cut tab opens this screen only on a cutout, so with none it is started directly.
        EditorState.currentBitmap = null;
        Pd_CutActivity cut = Robolectric.buildActivity(Pd_CutActivity.class).setup().get();
        cut.findViewById(R.id.imgBack).performClick();

        assertTrue(cut.isFinishing());
        // With no picture there is nothing to save, so no dialog is shown.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
