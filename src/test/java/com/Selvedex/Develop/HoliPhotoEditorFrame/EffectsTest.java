/*
 * Opens the effects screen the way the app does, from an editor on a graded 120 x 80 picture, and
 * checks the sixteen previews, the selection, the hold-to-compare control, and what done and close
 * leave behind. Results are read from EditorState.inputBitmap and EditorState.result, and from
 * files in the app's Pictures subfolder. filtersFollowTheirRules instead calls ImageFilter.apply
 * directly on a 4 x 2 bitmap and checks worked values.
 */
package com.Selvedex.Develop.HoliPhotoEditorFrame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.Selvedex.Develop.HoliPhotoEditorFrame.Pd_Ui.Pd_EditMainActivity;
import com.Selvedex.Develop.HoliPhotoEditorFrame.Pd_Ui.Pd_EffectActivity;
import com.Selvedex.Develop.HoliPhotoEditorFrame.Pd_Ui.Pd_StartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.file.Files;

import unnamed.EditorState;
import unnamed.ImageFilter;
import unnamed.ImageFilter.FilterType;

/** The effects screen, opened from the editor's effects tab, and the filters' rules. */
@RunWith(RobolectricTestRunner.class)
public class EffectsTest {
    /**
     * The screen opened by openFromEditor before each test.
     */
    private Pd_EffectActivity screen;

    @Before
    public void openFromEditor() {
        AppFlow.reset();
        // Graded tones: a picture of flat pure colours is left unchanged by some filters (HDR,
        // and pixelate where its blocks fit the colour areas).
        Bitmap picture = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 80; y++) {
            for (int x = 0; x < 120; x++) {
                // Red is 2x, reaching 238 at x = 119, and green is 3y, reaching 237 at y = 79, so
                // every channel stays within 0 to 255 and neighbouring pixels differ.
                picture.setPixel(x, y, Color.rgb(2 * x, 3 * y, 100));
            }
        }
        Pd_EditMainActivity editor = AppFlow.openEditor(picture);
        editor.findViewById(R.id.effects).performClick();
        screen = AppFlow.next(editor, Pd_EffectActivity.class);
    }

    @Test
    public void sixteenPreviewsAreMadeFromTheCanvas() {
        Bitmap canvas = EditorState.inputBitmap;
        // The first thumbnail and the large preview show the canvas itself; thumbnails 2 to 16
        // each hold a filtered bitmap of the same size.
        assertSame(canvas, shown(screen.effectThumb1));
        assertSame(canvas, shown(screen.previewView));
        ImageView[] thumbs = {screen.effectThumb2, screen.effectThumb3, screen.effectThumb4, screen.effectThumb5,
                screen.effectThumb6, screen.effectThumb7, screen.effectThumb8, screen.effectThumb9, screen.effectThumb10,
                screen.effectThumb11, screen.effectThumb12, screen.effectThumb13, screen.effectThumb14,
                screen.effectThumb15, screen.effectThumb16};
        for (ImageView thumb : thumbs) {
            Bitmap preview = shown(thumb);
            assertEquals(canvas.getWidth(), preview.getWidth());
            assertEquals(canvas.getHeight(), preview.getHeight());
            // sameAs compares pixels, so a filter that left this picture unchanged would fail
            // here.
            assertFalse("filtered", preview.sameAs(canvas));
        }
        assertGrey(shown(screen.effectThumb8));
    }

    @Test
    public void tapShowsTheFilterAndDoneSavesIt() {
        screen.effectThumb8.performClick();
        assertGrey(shown(screen.previewView));
        // The chosen effect's label turns white.
        assertEquals(Color.WHITE, screen.labelView8.getCurrentTextColor());
        screen.findViewById(R.id.eDone).performClick();
        // Done stores the filter shown in the preview as EditorState.result.
        assertGrey(EditorState.result);
    }

    @Test
    public void holdingNoneShowsTheOriginalAndReleaseBringsTheChoiceBack() {
        screen.effectThumb8.performClick();
        touch(MotionEvent.ACTION_DOWN);
        // While noneFlipLV is held down, the preview shows the unfiltered input itself; on release
        // the chosen filter shows again, and done still saves it.
        assertSame(EditorState.inputBitmap, shown(screen.previewView));
        touch(MotionEvent.ACTION_UP);
        assertGrey(shown(screen.previewView));
        screen.findViewById(R.id.eDone).performClick();
        assertGrey(EditorState.result);
    }

    @Test
    public void doneSavesAJpegAndReturnsHome() throws Exception {
        screen.findViewById(R.id.eDone).performClick();
        File[] saved = folder().listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        byte[] jpeg = Files.readAllBytes(saved[0].toPath());
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the header: the MIME type and the size are filled in
        // without decoding any pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, options);
        assertEquals("image/jpeg", options.outMimeType);
        assertEquals(EditorState.inputBitmap.getWidth(), options.outWidth);
        // No filter was tapped, so the result matches the input pixel for pixel.
        assertTrue(EditorState.result.sameAs(EditorState.inputBitmap));
        assertTrue(wentHome());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void closeLeavesWithoutSaving() {
        screen.effectThumb8.performClick();
        screen.findViewById(R.id.eClose).performClick();
        assertTrue(screen.isFinishing());
        assertNull(EditorState.result);
        // The folder may not exist at all; missing and empty both count as not saved.
        assertFalse(folder().exists() && folder().list().length > 0);
        assertFalse(wentHome());
    }

    @Test
    public void filtersFollowTheirRules() {
        // 4 x 2: red, green, blue, white over black, grey 100, red, blue.
        int[] px = {Color.RED, Color.GREEN, Color.BLUE, Color.WHITE, Color.BLACK, Color.rgb(100, 100, 100), Color.RED, Color.BLUE};
        Bitmap in = Bitmap.createBitmap(px, 4, 2, Bitmap.Config.ARGB_8888);
        Bitmap grey = ImageFilter.apply(in, FilterType.GRAY);
        assertGrey(grey);
        // 76 and 150 equal 0.299 x 255 and 0.587 x 255 rounded; white stays white, and the input
        // still holds red, so apply returns a new bitmap.
        assertEquals(Color.rgb(76, 76, 76), grey.getPixel(0, 0));
        assertEquals(Color.rgb(150, 150, 150), grey.getPixel(1, 0));
        assertEquals(Color.WHITE, grey.getPixel(3, 0));
        assertEquals(Color.RED, in.getPixel(0, 0));

        Bitmap blocks = ImageFilter.apply(in, FilterType.PIXELATE, 2);
        // Each 2 x 2 block is the mean of its pixels.
        int left = Color.rgb(89, 89, 25), right = Color.rgb(128, 64, 191);
        for (int y = 0; y < 2; y++) {
            assertEquals(left, blocks.getPixel(0, y));
            assertEquals(left, blocks.getPixel(1, y));
            assertEquals(right, blocks.getPixel(2, y));
            assertEquals(right, blocks.getPixel(3, y));
        }

        // Radius 1 across and none down: each pixel is the mean of itself and its row neighbours.
        Bitmap motion = ImageFilter.apply(in, FilterType.MOTION_BLUR, 1, 0);
        // At (0, 0) the left neighbour is off the image, so only red and green are averaged:
        // 127.5, 127.5, 0 rounds to 128, 128, 0. At (1, 0), red, green and blue give 85 each; at
        // (3, 0), blue and white give 128, 128, 255.
        assertEquals(Color.rgb(128, 128, 0), motion.getPixel(0, 0));
        assertEquals(Color.rgb(85, 85, 85), motion.getPixel(1, 0));
        assertEquals(Color.rgb(128, 128, 255), motion.getPixel(3, 0));
        // A radius past the image's size averages the whole image.
        Bitmap wide = ImageFilter.apply(in, FilterType.AVERAGE_BLUR, 50);
        for (int i = 0; i < 8; i++) {
            // All eight pixels come out as one and the same colour.
            assertEquals(Color.rgb(109, 77, 109), wide.getPixel(i % 4, i / 4));
        }

        Bitmap block = ImageFilter.apply(in, FilterType.BLOCK);
        // Grey 100 at (1, 1) turns black and pure green at (1, 0) turns white.
        assertEquals(Color.BLACK, block.getPixel(1, 1));
        assertEquals(Color.WHITE, block.getPixel(1, 0));

        Bitmap old = ImageFilter.apply(in, FilterType.OLD);
        // Grey 100 at (1, 1) turns a warm brown, and white at (3, 0) keeps full red and green but
        // loses some blue.
        assertEquals(Color.rgb(135, 120, 93), old.getPixel(1, 1));
        assertEquals(Color.rgb(255, 255, 238), old.getPixel(3, 0));
    }

    private boolean wentHome() {
        boolean home = false;
        // Drains every started intent and reports whether any of them targets Pd_StartActivity; an
        // intent with no component never counts.
        for (Intent i; (i = Shadows.shadowOf(screen).getNextStartedActivity()) != null; ) {
            home |= i.getComponent() != null && i.getComponent().getClassName().equals(Pd_StartActivity.class.getName());
        }
        return home;
    }

    private void touch(int action) {
        long now = SystemClock.uptimeMillis();
        // A single event at (1, 1) in noneFlipLV's own coordinates.
        screen.findViewById(R.id.noneFlipLV).dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
    }

    private File folder() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                screen.getString(R.string.app_name));
    }

    private static Bitmap shown(ImageView view) {
        // A view with no drawable fails here with an assertion error rather than a
        // NullPointerException.
        assertNotNull(view.getDrawable());
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /**
     * Passes only when every pixel has equal red, green and blue; alpha is not checked.
     */
    private static void assertGrey(Bitmap bitmap) {
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int p = bitmap.getPixel(x, y);
                assertTrue(Color.red(p) == Color.green(p) && Color.green(p) == Color.blue(p));
            }
        }
    }
}
