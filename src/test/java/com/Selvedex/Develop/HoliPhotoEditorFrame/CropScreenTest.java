/*
 * Drives Pd_CropActivity on a 300x200 two-colour picture, handed over either as a PNG file through
 * EditorState.imageUri or directly as EditorState.currentBitmap. The tests check that the picture
 * arrives unchanged, that each crop button cuts the largest centred frame of its shape, that a
 * right-then-left quarter turn loses nothing, and that done passes the cut to the editor. They
 * also check that the close buttons finish at once when there is no picture and otherwise ask
 * whether to save first.
 */
package com.Selvedex.Develop.HoliPhotoEditorFrame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.Selvedex.Develop.HoliPhotoEditorFrame.Pd_Ui.Pd_CropActivity;
import com.Selvedex.Develop.HoliPhotoEditorFrame.Pd_Ui.Pd_EditMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import unnamed.EditorState;

/** The crop screen: a 300x200 picture, left half red, right half blue. */
@RunWith(RobolectricTestRunner.class)
public class CropScreenTest {
    private final Bitmap picture = AppFlow.picture(300, 200);

    @Before
    public void setUp() {
        AppFlow.reset();
    }

    /** The crop screen on the picture as a picked file, the way the home screen's pickers leave it. */
    private Pd_CropActivity openOnFile() throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the decoded file must equal the picture pixel for pixel, which
            // showsThePickedPicture relies on.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        EditorState.imageUri = Uri.fromFile(file);
        return Robolectric.buildActivity(Pd_CropActivity.class).setup().get();
    }

    private Pd_CropActivity openOnBitmap(Bitmap bitmap) {
        EditorState.currentBitmap = bitmap;
        return Robolectric.buildActivity(Pd_CropActivity.class).setup().get();
    }

    @Test
    public void showsThePickedPicture() throws IOException {
        Pd_CropActivity crop = openOnFile();

        assertEquals(View.VISIBLE, crop.findViewById(R.id.mainlayout).getVisibility());
        assertTrue(((BitmapDrawable) crop.cropView.getDrawable()).getBitmap().sameAs(picture));
        assertTrue(EditorState.currentBitmap.sameAs(picture));
    }

    @Test
    public void eachCropModeCutsTheLargestCentredFrameOfItsRatio() {
        Pd_CropActivity crop = openOnBitmap(picture);
        // Each row is a button id followed by the expected width and height; every frame is as
        // large as the picture allows, so one side always stays 300 or 200.
        int[][] modes = {{R.id.crop1, 300, 200}, {R.id.crop2, 200, 200}, {R.id.crop3, 150, 200},
                {R.id.crop4, 267, 200}, {R.id.crop5, 113, 200}, {R.id.crop7, 200, 200},
                {R.id.crop8, 300, 200}, {R.id.crop10, 300, 169}};
        for (int[] mode : modes) {
            crop.findViewById(mode[0]).performClick();
            Bitmap cut = crop.cropView.getCroppedBitmap();
            String name = crop.getResources().getResourceEntryName(mode[0]);
            assertEquals(name, mode[1], cut.getWidth());
            assertEquals(name, mode[2], cut.getHeight());
            // Centred: the picture's red-blue border stays in the middle of the frame.
            assertEquals(name, Color.RED, cut.getPixel(mode[1] / 2 - 2, mode[2] / 2));
            // Together with the red check above, this samples two pixels left and one right of the
            // middle, leaving room for the half pixel that centring cannot place when the spare
            // width is odd, as with crop5, where 300 − 113 leaves 187.
            assertEquals(name, Color.BLUE, cut.getPixel(mode[1] / 2 + 1, mode[2] / 2));
        }
        // The circle's corners are cut away.
        assertEquals(0, Color.alpha(cropAfter(crop, R.id.crop7).getPixel(2, 2)));
        // Only the circle mode clears the corner; the square mode of the same size keeps it
        // opaque.
        assertEquals(255, Color.alpha(cropAfter(crop, R.id.crop2).getPixel(2, 2)));
    }

    /**
     * Clicks a crop or rotate button and returns the crop view's cut; each call starts from
     * whatever state the earlier buttons left.
     */
    private static Bitmap cropAfter(Pd_CropActivity crop, int button) {
        crop.findViewById(button).performClick();
        return crop.cropView.getCroppedBitmap();
    }

    @Test
    public void rotatingRightThenLeftGivesBackThePicture() {
        Pd_CropActivity crop = openOnBitmap(picture);

        Bitmap turned = cropAfter(crop, R.id.rotateright);
        assertEquals(200, turned.getWidth());
        assertEquals(300, turned.getHeight());
        // A clockwise quarter turn brings the left (red) half to the top.
        assertEquals(Color.RED, turned.getPixel(100, 10));
        assertEquals(Color.BLUE, turned.getPixel(100, 290));

        // sameAs compares pixels, so the turn back must lose nothing.
        assertTrue(cropAfter(crop, R.id.rotateleft).sameAs(picture));
    }

    @Test
    public void doneHandsTheCropToTheEditor() throws IOException {
        Pd_CropActivity crop = openOnFile();
        crop.findViewById(R.id.crop2).performClick();
        crop.findViewById(R.id.done).performClick();

        // next also checks that the editor, and not some other screen, was started.
        AppFlow.next(crop, Pd_EditMainActivity.class);
        assertTrue(crop.isFinishing());
        assertNull(EditorState.imageUri);
        assertEquals(200, EditorState.currentBitmap.getWidth());
        assertEquals(200, EditorState.currentBitmap.getHeight());
        // The editor's static background view must show the very bitmap the crop left in
        // EditorState.
        assertEquals(EditorState.currentBitmap, ((BitmapDrawable) Pd_EditMainActivity.backImageView.getDrawable()).getBitmap());
    }

    @Test
    public void closingWithNoImageFinishesAtOnce() {
        for (int button : new int[] {R.id.close, R.id.close1}) {
            // Built with nothing in EditorState, since reset cleared it, so the screen has no
            // picture to offer to save.
            Pd_CropActivity crop = Robolectric.buildActivity(Pd_CropActivity.class).setup().get();
            crop.findViewById(button).performClick();
            assertTrue(crop.isFinishing());
        }
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void closingWithAnImageAsksToSave() throws IOException {
        File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                RuntimeEnvironment.getApplication().getString(R.string.app_name));
        // Each close button goes through the same three answers: keep editing, save, then discard.
        for (int button : new int[] {R.id.close, R.id.close1}) {
            Pd_CropActivity crop = openOnFile();

            choose(crop, button, R.id.button2);
            assertFalse(crop.isFinishing());

            choose(crop, button, R.id.button);
            File[] saved = album.listFiles();
            // The album must hold exactly one file; it is deleted after the check so that the next
            // button's pass again finds exactly one.
            assertEquals(1, saved.length);
            byte[] jpeg = Files.readAllBytes(saved[0].toPath());
            // 0xFF 0xD8 is the JPEG start-of-image marker, so the save wrote a JPEG.
            assertEquals((byte) 0xFF, jpeg[0]);
            assertEquals((byte) 0xD8, jpeg[1]);
            saved[0].delete();

            choose(crop, button, R.id.button1);
            assertTrue(crop.isFinishing());
            assertNull(EditorState.imageUri);
        }
    }

    /** Clicks a close button, then one of the save dialog's buttons. */
    private static void choose(Pd_CropActivity crop, int close, int answer) {
        crop.findViewById(close).performClick();
        // The dialog the close button just showed is the latest one Robolectric recorded.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(answer).performClick();
    }
}
