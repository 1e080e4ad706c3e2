/*
 * Drives the editor screen through its tool tabs. Each test calls open to build the editor with
 * AppFlow, optionally with a 60 x 40 background, and uses click for the tabs, which calls
 * AppFlow.idle after every click. The touch helpers feed synthetic MotionEvents into the canvas or
 * into a window. The checks read static fields of Pd_EditMainActivity, EditorState and Const, or
 * draw views into bitmaps and sample their pixels. The started helper takes one intent off the
 * activity's queue of started intents per call, so tests that expect launches must read them in
 * order.
 */
package com.Selvedex.Develop.HoliPhotoEditorFrame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.Selvedex.Develop.HoliPhotoEditorFrame.Pd_Ui.Pd_BgActivity;
import com.Selvedex.Develop.HoliPhotoEditorFrame.Pd_Ui.Pd_CutActivity;
import com.Selvedex.Develop.HoliPhotoEditorFrame.Pd_Ui.Pd_EditMainActivity;
import com.Selvedex.Develop.HoliPhotoEditorFrame.Pd_Ui.Pd_EffectActivity;
import com.Selvedex.Develop.HoliPhotoEditorFrame.Pd_Ui.Pd_EraseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import unnamed.Const;
import unnamed.EditableTextView;
import unnamed.EditorState;
import unnamed.TextStyleManager;

/** The editor's tools, each through the editor opened the app's way (crop screen, done). */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /**
     * Holds the editor from the latest call to open; tests that call open twice replace it, and
     * the helpers then work on the new one.
     */
    private Pd_EditMainActivity editor;

    @Before
    public void setUp() {
        AppFlow.reset();
    }

    /**
     * withBackground sets Const.backgroundBitmap and Const.backgroundPending before the editor is
     * built. The background is 60 x 40, unlike the 40 x 20 cutout, so tests can tell the two apart
     * by size.
     */
    private void open(boolean withBackground) {
        if (withBackground) {
            Const.backgroundBitmap = AppFlow.picture(60, 40);
            Const.backgroundPending = 1;
        }
        editor = AppFlow.openEditor(AppFlow.picture(40, 20));
        AppFlow.idle();
        // What onCreate started (the permission requests) is not what the tests look for.
        while (Shadows.shadowOf(editor).getNextStartedActivity() != null) {
        }
    }

    private void click(int id) {
        editor.findViewById(id).performClick();
        AppFlow.idle();
    }

    /**
     * Takes one intent off the started queue and returns its target class name, or null when
     * nothing further was started.
     */
    private String started() {
        Intent next = Shadows.shadowOf(editor).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Renders the view at its laid-out size into a new ARGB bitmap; a view with zero width or
     * height makes createBitmap throw.
     */
    private static Bitmap drawn(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Throws a ClassCastException if the view holds any drawable other than a BitmapDrawable.
     */
    private static Bitmap shown(android.widget.ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** One finger down on the canvas at (x, y), moved through the given points, lifted. */
    private static void touch(ViewGroup canvas, float x, float y, float... moves) {
        // Every event shares one timestamp, and each goes through the group's dispatchTouchEvent,
        // so the children are hit-tested as they would be for a real finger.
        long t = SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // moves holds x, y pairs, so its length must be even; the last pair is also where the
        // finger lifts, because x and y carry over to ACTION_UP.
        for (int i = 0; i < moves.length; i += 2) {
            x = moves[i];
            y = moves[i + 1];
            canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        AppFlow.idle();
    }

    /** A two-finger event: action with the pointers at (x0, y0) and (x1, y1). */
    private static MotionEvent fingers(int action, float x0, float y0, float x1, float y1) {
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        // Pointer ids 0 and 1 stay the same across events, so the receiver can follow each finger
        // from one event to the next.
        ids[0].id = 0;
        ids[1].id = 1;
        at[0].x = x0;
        at[0].y = y0;
        at[1].x = x1;
        at[1].y = y1;
        long t = SystemClock.uptimeMillis();
        // Pointer count 2; no meta or button state; precision 1 on both axes; device id, edge
        // flags, source and flags all 0.
        return MotionEvent.obtain(t, t, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** A tap at the view's place on the screen, through its window: it must show there to be hit. */
    private static void tapOnScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        DisplayMetrics screen = view.getResources().getDisplayMetrics();
        // A point outside the display could not be reached by a finger, so the test fails rather
        // than sending the tap there.
        assertTrue("off the screen at " + x + "," + y, x >= 0 && x < screen.widthPixels && y >= 0 && y < screen.heightPixels);
        View window = view.getRootView();
        // Subtracting the root view's screen position turns screen coordinates into window
        // coordinates; a dialog's window need not sit at the screen's origin.
        window.getLocationOnScreen(at);
        touch((ViewGroup) window, x - at[0], y - at[1]);
    }

    /** The stickers tab, then a tap on the listed stickers at these positions. */
    private void addStickers(int... positions) {
        click(R.id.stickers);
        for (int position : positions) {
            // This works only for positions the RecyclerView has bound;
            // findViewHolderForAdapterPosition returns null for an item that has not been laid
            // out.
            editor.colorRecycler.findViewHolderForAdapterPosition(position).itemView.performClick();
        }
        AppFlow.idle();
    }

    private File[] saved() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                editor.getString(R.string.app_name));
        // listFiles returns null when the folder does not exist yet, and that counts as nothing
        // saved.
        File[] files = dir.listFiles();
        return files == null ? new File[0] : files;
    }

    @Test
    public void showsTheCutout() {
        open(false);
        assertNotNull(EditorState.currentBitmap);
        assertSame(EditorState.currentBitmap, shown(Pd_EditMainActivity.backImageView));
    }

    @Test
    public void flipMirrorsTheBackground() {
        open(true);
        click(R.id.flip);
        Bitmap flipped = shown(editor.backgroundImage);
        // flip leaves Const.backgroundBitmap pointing at the bitmap that is shown. The picture is
        // red on the left and blue on the right, so after a horizontal mirror the top-left pixel
        // (0, 0) is blue and the bottom-right pixel (59, 39) is red.
        assertSame(Const.backgroundBitmap, flipped);
        assertEquals(Color.BLUE, flipped.getPixel(0, 0));
        assertEquals(Color.RED, flipped.getPixel(59, 39));
    }

    @Test
    public void cutAndEraseOpenOnlyWithACutout() {
        open(false);
        click(R.id.cut);
        // Each launch is read straight after its click, because every call to started takes one
        // intent off the queue.
        assertEquals(Pd_CutActivity.class.getName(), started());
        click(R.id.erase);
        assertEquals(Pd_EraseActivity.class.getName(), started());
        // With no cutout, neither tab may launch anything; a single null check covers both clicks
        // because any launch would still be waiting in the queue.
        EditorState.currentBitmap = null;
        click(R.id.cut);
        click(R.id.erase);
        assertNull(started());
    }

    @Test
    public void duplicateAddsTheCutoutAsASticker() {
        open(false);
        click(R.id.duplicate);
        assertEquals(1, Pd_EditMainActivity.stickerViews.size());
        View sticker = Pd_EditMainActivity.stickerViews.get(0);
        assertSame(editor.canvasLayer, sticker.getParent());
        // Drawn at the canvas centre: the cutout's red half left of it, its blue half right.
        Bitmap canvas = drawn(sticker);
        // cx and cy are the centre of the sticker view; drawing the sticker on its own keeps the
        // canvas's other layers out of the sampled pixels.
        int cx = canvas.getWidth() / 2;
        int cy = canvas.getHeight() / 2;
        assertEquals(Color.RED, canvas.getPixel(cx - 5, cy));
        assertEquals(Color.BLUE, canvas.getPixel(cx + 5, cy));
    }

    @Test
    public void saveWritesAJpegAndCloses() throws Exception {
        open(true);
        click(R.id.save);
        File[] files = saved();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".jpg"));
        byte[] bytes = Files.readAllBytes(files[0].toPath());
        Bitmap jpeg = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // A width equal to captureLayout's shows that the whole canvas area was captured, not the
        // background or the cutout alone.
        assertEquals(editor.captureLayout.getWidth(), jpeg.getWidth());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void closeAsksToSaveDiscardOrCancel() {
        open(false);
        click(R.id.close);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // button2 cancels: the dialog closes and the editor stays open.
        dialog.findViewById(R.id.button2).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(editor.isFinishing());
        // The close tab stays marked in the pink that the colour resource holds.
        assertEquals(editor.getResources().getColor(R.color.btntextcolor2),
                ((ColorDrawable) editor.findViewById(R.id.close).getBackground()).getColor());

        click(R.id.close);
        // button1 discards: the editor finishes and no file is written.
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        assertTrue(editor.isFinishing());
        assertEquals(0, saved().length);

        // A fresh editor is needed because the previous one is finishing; open replaces the field,
        // so the next clicks reach the new editor.
        open(false);
        click(R.id.close);
        // The plain button saves: one file appears, EditorState.editedBitmap is set, and the
        // editor finishes.
        ShadowDialog.getLatestDialog().findViewById(R.id.button).performClick();
        assertEquals(1, saved().length);
        assertNotNull(EditorState.editedBitmap);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void bgColourOkAppliesTheTappedColour() {
        open(true);
        click(R.id.bgcolor);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        View wheel = picker.findViewById(R.id.color_wheel);
        // A tap near the wheel's right edge, on its outer ring: the colour drawn there is picked.
        int x = wheel.getWidth() / 2 + (int) (0.9f * wheel.getWidth() / 2);
        int y = wheel.getHeight() / 2;
        int tapped = drawn(wheel).getPixel(x, y);
        assertEquals(0xFF, Color.alpha(tapped));
        assertNotEquals(Color.WHITE, tapped);
        long t = SystemClock.uptimeMillis();
        // Down and up at the same point, with no move between, make a tap.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppFlow.idle();
        // The picked colour becomes backgroundImage's background as a ColorDrawable, and
        // colorChosen is set.
        assertEquals(tapped, ((ColorDrawable) editor.backgroundImage.getBackground()).getColor());
        assertTrue(Pd_EditMainActivity.colorChosen);
    }

    @Test
    public void bgColourHexFieldSetsTheColour() {
        open(false);
        click(R.id.bgcolor);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) picker.findViewById(R.id.color_edit)).setText("#FF00FF00");
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppFlow.idle();
        assertEquals(Color.GREEN, ((ColorDrawable) editor.backgroundImage.getBackground()).getColor());
    }

    @Test
    public void textTabAddsATextStickerWithTheTypedText() {
        open(false);
        click(R.id.text);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        EditText input = dialog.findViewById(R.id.text_input);
        input.setText("Holi");
        // The last font and the last colour, each touched where it shows.
        tapOnScreen(dialog.findViewById(R.id.font_tab));
        ViewGroup fonts = dialog.findViewById(R.id.font_choices);
        tapOnScreen(fonts.getChildAt(fonts.getChildCount() - 1));
        // Choosing the font changes the input field's typeface at once, before done is pressed.
        assertEquals(Typeface.MONOSPACE, input.getTypeface());
        tapOnScreen(dialog.findViewById(R.id.color_tab));
        ViewGroup colors = dialog.findViewById(R.id.color_choices);
        tapOnScreen(colors.getChildAt(colors.getChildCount() - 1));
        dialog.findViewById(R.id.text_done).performClick();
        EditableTextView sticker = (EditableTextView) Pd_EditMainActivity.stickerViews.get(0);
        assertEquals("Holi", sticker.getText());
        // After done, TextStyleManager still holds the chosen typeface.
        assertEquals(Typeface.MONOSPACE, TextStyleManager.getTypeface());
        AppFlow.idle();
        Bitmap drawn = drawn(sticker);
        boolean magenta = false;
        // The scan stops at the first pixel that is exactly magenta; one such pixel is enough to
        // pass.
        for (int x = 0; x < drawn.getWidth() && !magenta; x++) {
            for (int y = 0; y < drawn.getHeight() && !magenta; y++) {
                magenta = drawn.getPixel(x, y) == Color.MAGENTA;
            }
        }
        assertTrue(magenta);
        assertSame(editor.canvasLayer, sticker.getParent());

        // A tap on the selected text sticker opens the dialog on its text again.
        AppFlow.idle();
        touch(editor.canvasLayer, sticker.getWidth() / 2f, sticker.getHeight() / 2f);
        assertTrue(dialog.isShowing());
        assertEquals("Holi", ((EditText) dialog.findViewById(R.id.text_input)).getText().toString());
        dialog.dismiss();

        click(R.id.text);
        // The text tab reuses the same dialog object; done with nothing typed gives a second
        // sticker that reads Welcome, so the field does not keep Holi.
        dialog.findViewById(R.id.text_done).performClick();
        assertEquals(2, Pd_EditMainActivity.stickerViews.size());
        assertEquals("Welcome", ((EditableTextView) Pd_EditMainActivity.stickerViews.get(1)).getText());
    }

    /** Robolectric's own shadow of WallpaperManager fails at sdk 35; this one keeps the bitmap. */
    @Implements(WallpaperManager.class)
    public static class ShadowWallpaper {
        /**
         * Static so the test can read the bitmap after the activity calls setBitmap on its own
         * WallpaperManager; the test clears it first.
         */
        static Bitmap wallpaper;

        @Implementation
        protected static WallpaperManager getInstance(Context context) {
            // Returns a bare instance, so the activity's calls on it land in this shadow.
            return Shadow.newInstanceOf(WallpaperManager.class);
        }

        @Implementation
        protected void setBitmap(Bitmap bitmap) {
            wallpaper = bitmap;
        }

        /**
         * Left empty: only the bitmap given to setBitmap is checked.
         */
        @Implementation
        protected void setWallpaperOffsetSteps(float x, float y) {
        }

        @Implementation
        protected void suggestDesiredDimensions(int width, int height) {
        }
    }

    @Test
    @Config(shadows = ShadowWallpaper.class)
    public void setWallpaperYesHandsTheCanvasOn() {
        ShadowWallpaper.wallpaper = null;
        open(true);
        click(R.id.setwal);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppFlow.idle();
        assertNotNull(ShadowWallpaper.wallpaper);
        // The bitmap has captureLayout's width, so the wallpaper is the canvas capture.
        assertEquals(editor.captureLayout.getWidth(), ShadowWallpaper.wallpaper.getWidth());
    }

    @Test
    public void stickersTabListsThirtyAndATapAddsOne() {
        open(false);
        addStickers(2);
        assertEquals(View.VISIBLE, editor.colorRecycler.getVisibility());
        // The list holds thirty stickers; position 2, the third item, carries the art
        // R.drawable.pd_stick_3.
        assertEquals(30, editor.colorRecycler.getAdapter().getItemCount());
        assertEquals(1, Pd_EditMainActivity.stickerViews.size());
        View sticker = Pd_EditMainActivity.stickerViews.get(0);
        Bitmap art = BitmapFactory.decodeResource(editor.getResources(), R.drawable.pd_stick_3);
        // (48, 48) is the centre of the art, so the art's centre pixel must show at the centre of
        // the sticker view.
        assertEquals(art.getPixel(48, 48), drawn(sticker).getPixel(sticker.getWidth() / 2, sticker.getHeight() / 2));
    }

    @Test
    public void adjustBarsChangeAlphaAndBlurTheBackground() {
        open(true);
        // Duplicate first, so there is an image sticker for the opacity bar to act on.
        click(R.id.duplicate);
        click(R.id.adjust);
        assertEquals(View.VISIBLE, Pd_EditMainActivity.seekBarLayout1.getVisibility());
        Pd_EditMainActivity.opacitySeekBar.setProgress(25);
        // Progress 25 gives the sticker alpha 0.75, so that bar counts down from full opacity; the
        // image bar's 50 gives 0.5.
        assertEquals(0.75f, Pd_EditMainActivity.stickerViews.get(0).getAlpha(), 1e-6);
        Pd_EditMainActivity.imageAlphaBar.setProgress(50);
        assertEquals(0.5f, Pd_EditMainActivity.backImageView.getAlpha(), 1e-6);
        Pd_EditMainActivity.backgroundBar.setProgress(10);
        Bitmap blurred = shown(editor.backgroundImage);
        // Bitmap does not override equals, so this checks that the blurred image is a different
        // object from Const.backgroundBitmap, yet still 60 x 40.
        assertNotEquals(Const.backgroundBitmap, blurred);
        assertEquals(60, blurred.getWidth());
        assertEquals(40, blurred.getHeight());

        // With a text but no image sticker, the sticker bar is held at 0.
        AppFlow.reset();
        open(false);
        click(R.id.text);
        ShadowDialog.getLatestDialog().findViewById(R.id.text_done).performClick();
        click(R.id.adjust);
        Pd_EditMainActivity.opacitySeekBar.setProgress(25);
        // The setProgress(25) does not hold: with only a text sticker, the bar reads 0 afterwards.
        assertEquals(0, Pd_EditMainActivity.opacitySeekBar.getProgress());
    }

    @Test
    public void effectsAndBackgroundsOpenTheirScreens() {
        open(true);
        click(R.id.effects);
        assertEquals(Pd_EffectActivity.class.getName(), started());
        // The effects tab leaves a canvas capture in EditorState.inputBitmap before its screen
        // starts.
        assertEquals(editor.captureLayout.getWidth(), EditorState.inputBitmap.getWidth());
        click(R.id.backgroundsOwn);
        assertEquals(Pd_BgActivity.class.getName(), started());
        assertTrue(EditorState.openedFromEditor);
    }

    @Test
    public void backCloses() {
        open(false);
        // onBackPressed finishes the editor directly, without the save dialog that the close tab
        // shows.
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void stickerHandlesDeleteAndBringToFront() {
        open(false);
        addStickers(0, 1);
        View first = Pd_EditMainActivity.stickerViews.get(0);
        View second = Pd_EditMainActivity.stickerViews.get(1);
        // Both sit at the canvas centre at their own size (96 px); the second, on top, is
        // dragged 100 px right, off the first.
        ViewGroup canvas = editor.canvasLayer;
        // The first sticker spans cx - 48 to cx + 48; after the drag, the second spans cx + 52 to
        // cx + 148.
        float cx = canvas.getWidth() / 2f;
        float cy = canvas.getHeight() / 2f;
        // The down at the centre picks the second sticker because it lies on top.
        touch(canvas, cx, cy, cx + 50, cy, cx + 100, cy);
        // A touch on the first selects it; its top right handle brings it to the front.
        touch(canvas, cx - 40, cy);
        assertSame(first, Pd_EditMainActivity.activeSticker);
        touch(canvas, cx + 48, cy - 48);
        // Bringing to front puts the sticker last both in stickerViews and among canvasLayer's
        // children.
        assertSame(first, Pd_EditMainActivity.stickerViews.get(1));
        assertSame(first, canvas.getChildAt(canvas.getChildCount() - 1));
        // Its top left handle deletes it.
        touch(canvas, cx - 48, cy - 48);
        assertEquals(1, Pd_EditMainActivity.stickerViews.size());
        assertSame(second, Pd_EditMainActivity.stickerViews.get(0));
        assertEquals(-1, canvas.indexOfChild(first));
    }

    @Test
    public void stickerScalesAndTurnsUnderTwoFingers() {
        open(false);
        addStickers(0);
        ViewGroup canvas = editor.canvasLayer;
        float cx = canvas.getWidth() / 2f;
        float cy = canvas.getHeight() / 2f;
        // Two fingers 40 px apart across the centre go to 80 px apart, turned a quarter clockwise.
        long t = SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cx - 20, cy, 0));
        // ACTION_POINTER_DOWN with pointer index 1 packed into the high bits: 5 | (1 << 8) = 261.
        int second = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        canvas.dispatchTouchEvent(fingers(second, cx - 20, cy, cx + 20, cy));
        // A move at the starting spread gives the gesture its base distance of 40 px and its base
        // angle before the real move.
        canvas.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, cx - 20, cy, cx + 20, cy));
        // The vector from finger 0 to finger 1 goes from (40, 0) to (0, 80): its length doubles
        // and it turns from pointing right to pointing down.
        canvas.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, cx, cy - 40, cx, cy + 40));
        // 261 - 5 + 6 = 262, which is ACTION_POINTER_UP for the same pointer index 1.
        canvas.dispatchTouchEvent(fingers(second - MotionEvent.ACTION_POINTER_DOWN + MotionEvent.ACTION_POINTER_UP, cx, cy - 40, cx, cy + 40));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, cx, cy - 40, 0));
        // The 96 px sticker is now 192 px, its top left corner (the delete handle) turned to the
        // top right, where the front handle would be had it not turned.
        touch(canvas, cx + 96, cy - 96);
        assertEquals(0, Pd_EditMainActivity.stickerViews.size());
    }
}
