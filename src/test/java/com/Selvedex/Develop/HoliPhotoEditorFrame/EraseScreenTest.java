/*
 * Opens the erase screen from an editor on a 320 x 160 picture with a near-red square, then drives
 * EraseView with touches placed in image pixels. Tools are chosen by clicking their tabs, and the
 * seek bars set brush size, brush offset and magic threshold. Results are read from
 * getResultBitmap or, after done or a saving back press, from EditorState.currentBitmap and the
 * editor's backImageView. assertButtons ties the undo and redo layouts' enabled state and alpha to
 * the view's history.
 */
package com.Selvedex.Develop.HoliPhotoEditorFrame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.Selvedex.Develop.HoliPhotoEditorFrame.Pd_Ui.Pd_EditMainActivity;
import com.Selvedex.Develop.HoliPhotoEditorFrame.Pd_Ui.Pd_EraseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.EditorState;
import unnamed.EraseView;

/** The erase screen, opened from the editor's erase tab on a picture red on the left, blue on the right. */
@RunWith(RobolectricTestRunner.class)
public class EraseScreenTest {
    /**
     * Close to red but not equal to it, so a tight magic threshold tells it apart from pure red.
     */
    private static final int NEAR_RED = Color.rgb(235, 30, 20);
    private Pd_EditMainActivity editor;
    private Pd_EraseActivity erase;
    /**
     * The static Pd_EraseActivity.eraseView, read again after every open.
     */
    private EraseView view;

    @Before
    public void openFromEditor() {
        AppFlow.reset();
        // As wide as the screen, so the image is not scaled; a near-red patch at (20..40, 20..40).
        Bitmap picture = AppFlow.picture(320, 160);
        for (int y = 20; y < 40; y++) {
            for (int x = 20; x < 40; x++) {
                picture.setPixel(x, y, NEAR_RED);
            }
        }
        editor = AppFlow.openEditor(picture);
        open();
    }

    private void open() {
        editor.findViewById(R.id.erase).performClick();
        erase = AppFlow.next(editor, Pd_EraseActivity.class);
        AppFlow.idle();
        view = Pd_EraseActivity.eraseView;
    }

    private void click(int id) {
        erase.findViewById(id).performClick();
    }

    private int pixel(int x, int y) {
        return view.getResultBitmap().getPixel(x, y);
    }

    /**
     * A pixel counts as erased when its alpha is 0, whatever its colour channels hold.
     */
    private static boolean clear(Bitmap bitmap, int x, int y) {
        return Color.alpha(bitmap.getPixel(x, y)) == 0;
    }

    private boolean clear(int x, int y) {
        return clear(view.getResultBitmap(), x, y);
    }

    /** A finger on the image's pixels; brushes work the offset bar's distance above the finger. */
    private void touch(int action, int x, int y, boolean brush) {
        Bitmap image = view.getResultBitmap();
        // The image is centred in the view, so half the spare width and height is added; when the
        // view is exactly as wide as the image, the x offset is 0.
        float vx = x + (view.getWidth() - image.getWidth()) / 2f;
        // For brushes the finger goes offsetSeekBar's progress lower, so the brush lands on (x,
        // y); magic taps get no offset.
        float vy = y + (view.getHeight() - image.getHeight()) / 2f + (brush ? erase.offsetSeekBar.getProgress() : 0);
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, vx, vy, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Down at x0, one move to x1, and up at x1, all on row y; x0 equal to x1 gives a single dab.
     */
    private void stroke(int x0, int x1, int y) {
        touch(MotionEvent.ACTION_DOWN, x0, y, true);
        touch(MotionEvent.ACTION_MOVE, x1, y, true);
        touch(MotionEvent.ACTION_UP, x1, y, true);
    }

    private void tap(int x, int y) {
        touch(MotionEvent.ACTION_DOWN, x, y, false);
        touch(MotionEvent.ACTION_UP, x, y, false);
    }

    private void assertButtons(boolean undo, boolean redo) {
        assertEquals(undo, Pd_EraseActivity.undoLayout.isEnabled());
        // Enabled buttons have alpha 1 and disabled ones 0.5, compared exactly.
        assertEquals(undo ? 1f : 0.5f, Pd_EraseActivity.undoLayout.getAlpha(), 0f);
        assertEquals(redo, Pd_EraseActivity.redoLayout.isEnabled());
        assertEquals(redo ? 1f : 0.5f, Pd_EraseActivity.redoLayout.getAlpha(), 0f);
    }

    @Test
    public void erasedStrokeIsHandedToTheEditorByDone() {
        // The screen opens in MODE_ZOOM, so the erase tab is clicked before any stroke.
        assertEquals(EraseView.MODE_ZOOM, view.getMode());
        click(R.id.erase);
        // The stroke along row 80 from x 60 to 220 crosses both the red half and the blue half.
        stroke(60, 220, 80);
        click(R.id.done);

        assertTrue(erase.isFinishing());
        Bitmap result = EditorState.currentBitmap;
        assertSame(result, ((BitmapDrawable) Pd_EditMainActivity.backImageView.getDrawable()).getBitmap());
        assertTrue(clear(result, 100, 80));
        assertTrue(clear(result, 200, 80));
        // Points off the stroke keep their colour: (100, 40) above it, (200, 120) below it, and
        // (20, 80) left of where it began.
        assertEquals(Color.RED, result.getPixel(100, 40));
        assertEquals(Color.BLUE, result.getPixel(200, 120));
        assertEquals(Color.RED, result.getPixel(20, 80));
    }

    @Test
    public void repairPaintsTheOriginalBackAlongItsStroke() {
        click(R.id.erase);
        stroke(60, 220, 80);
        click(R.id.repair);
        // Repair over 60 to 120 brings the original red back at 90, while 200, outside that
        // stroke, stays clear.
        stroke(60, 120, 80);

        assertEquals(Color.RED, pixel(90, 80));
        assertTrue(clear(200, 80));
    }

    @Test
    public void magicClearsColoursWithinTheThreshold() {
        click(R.id.magic);
        assertTrue(erase.secondPanel.isShown());
        erase.autoEraseSeekBar.setProgress(20);
        // Threshold 20 with a tap on pure red: pure red elsewhere at (100, 10) and the near-red
        // patch at (30, 30) both clear, while blue stays.
        tap(100, 100);

        assertTrue(clear(100, 10));
        assertTrue(clear(30, 30));
        assertEquals(Color.BLUE, pixel(250, 100));
        // One magic tap makes one undo step and leaves nothing to redo.
        assertButtons(true, false);

        // A lower threshold redoes the same tap: the near-red patch comes back, pure red stays clear.
        erase.autoEraseSeekBar.setProgress(5);
        assertEquals(NEAR_RED, pixel(30, 30));
        assertTrue(clear(100, 10));
        click(R.id.undolayout);
        // A single undo brings pure red back after the threshold change.
        assertEquals(Color.RED, pixel(100, 10));
    }

    @Test
    public void undoAndRedoStepThroughTheStrokes() {
        click(R.id.erase);
        assertButtons(false, false);
        // Two strokes on rows 60 and 120; undo takes away the later one first.
        stroke(60, 120, 60);
        stroke(60, 120, 120);
        assertButtons(true, false);

        click(R.id.undolayout);
        assertEquals(Color.RED, pixel(90, 120));
        assertTrue(clear(90, 60));
        assertButtons(true, true);

        click(R.id.undolayout);
        assertEquals(Color.RED, pixel(90, 60));
        assertButtons(false, true);

        click(R.id.redolayout);
        assertTrue(clear(90, 60));
        assertEquals(Color.RED, pixel(90, 120));
        assertButtons(true, true);

        // A new stroke drops what redo would have brought back.
        stroke(200, 260, 120);
        assertButtons(true, false);
        click(R.id.undolayout);
        click(R.id.redolayout);
        assertTrue(clear(230, 120));
        // Redo brings back only the new stroke at 230; row 120 at x 90 stays red.
        assertEquals(Color.RED, pixel(90, 120));
    }

    @Test
    public void resetRestoresTheImageAndClearsTheHistory() {
        click(R.id.erase);
        stroke(60, 220, 80);
        stroke(60, 220, 120);
        click(R.id.undolayout);
        assertButtons(true, true);
        click(R.id.ireset);

        // Both halves are back at their original colours, and there is no history left in either
        // direction.
        assertEquals(Color.RED, pixel(100, 80));
        assertEquals(Color.BLUE, pixel(200, 80));
        assertButtons(false, false);
        assertFalse(view.canUndo());
        assertFalse(view.canRedo());
    }

    @Test
    public void sizeBarSetsHowMuchOneTouchClears() {
        click(R.id.erase);
        erase.eraseSizeSeekBar.setProgress(10);
        // A dab of size 10 at (80, 80) leaves red 12 px below it; a dab of size 40 at (240, 80)
        // clears 12 px below but leaves blue 24 px below, so its reach lies between those two
        // distances.
        stroke(80, 80, 80);
        erase.eraseSizeSeekBar.setProgress(40);
        stroke(240, 240, 80);

        assertTrue(clear(80, 80));
        assertEquals(Color.RED, pixel(80, 92));
        assertTrue(clear(240, 92));
        assertEquals(Color.BLUE, pixel(240, 104));
    }

    @Test
    public void backAsksToSaveDiscardOrCancel() {
        Drawable shown = Pd_EditMainActivity.backImageView.getDrawable();
        click(R.id.erase);
        stroke(60, 220, 80);

        click(R.id.imgback);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.button2).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(erase.isFinishing());
        // Cancel keeps the screen open, and eraseCloseTV shows graytextcolor.
        assertEquals(erase.getResources().getColor(R.color.graytextcolor), ((TextView) erase.findViewById(R.id.eraseCloseTV)).getCurrentTextColor());

        erase.onBackPressed();
        // Discard finishes the screen, and the editor's backImageView keeps the very same drawable
        // object.
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        assertTrue(erase.isFinishing());
        assertSame(shown, Pd_EditMainActivity.backImageView.getDrawable());

        open();
        assertEquals("the discarded stroke is gone", Color.RED, pixel(100, 80));
        click(R.id.erase);
        stroke(60, 220, 40);
        erase.onBackPressed();
        // The plain button saves: editResult becomes 1, and currentBitmap, cleared along row 40,
        // is what backImageView shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.button).performClick();
        assertTrue(erase.isFinishing());
        assertEquals(1, EditorState.editResult);
        assertTrue(clear(EditorState.currentBitmap, 100, 40));
        assertSame(EditorState.currentBitmap, ((BitmapDrawable) Pd_EditMainActivity.backImageView.getDrawable()).getBitmap());
    }
}
