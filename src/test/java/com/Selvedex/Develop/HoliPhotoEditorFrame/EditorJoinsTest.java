/*
 * Checks two hand-offs between screens that go through shared static fields: the bitmap the editor
 * opens on, and the canvas image that the effects tab leaves for the effects screen. The screens
 * are built with AppFlow, and the checks compare object identity with assertSame, so a copy made
 * anywhere along the way fails the test.
 */
package com.Selvedex.Develop.HoliPhotoEditorFrame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import com.Selvedex.Develop.HoliPhotoEditorFrame.Pd_Ui.Pd_EditMainActivity;
import com.Selvedex.Develop.HoliPhotoEditorFrame.Pd_Ui.Pd_EffectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.Const;
import unnamed.EditorState;

/** The values that the screens hand on to each other under one name. */
@RunWith(RobolectricTestRunner.class)
public class EditorJoinsTest {
    @Before
    public void setUp() {
        // The values checked here live in static fields, which outlive a single test, so each test
        // starts with a reset.
        AppFlow.reset();
    }

    @Test
    public void cropDoneOpensTheEditorOnTheCroppedImage() {
        Pd_EditMainActivity editor = AppFlow.openEditor(AppFlow.picture(60, 40));

        Bitmap shown = ((BitmapDrawable) Pd_EditMainActivity.backImageView.getDrawable()).getBitmap();
        // The view, EditorState.currentBitmap and Const.originalCutout must all hold one and the
        // same bitmap object.
        assertSame(EditorState.currentBitmap, shown);
        assertSame(shown, Const.originalCutout);
        assertSame(Pd_EditMainActivity.backImageView, editor.findViewById(R.id.iv_back_img));
    }

    @Test
    public void effectsTabHandsTheCapturedCanvasToTheEffectsScreen() {
        Bitmap background = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        background.eraseColor(Color.GREEN);
        // A green background is set before the editor opens, and the test expects it to show at
        // (1, 1) of the captured canvas.
        Const.backgroundBitmap = background;
        Pd_EditMainActivity editor = AppFlow.openEditor(AppFlow.picture(60, 40));

        editor.findViewById(R.id.effects).performClick();
        AppFlow.next(editor, Pd_EffectActivity.class);

        Bitmap input = EditorState.inputBitmap;
        assertNotNull(input);
        assertSame(input, Pd_EffectActivity.originalBitmap);
        // The input has captureLayout's size rather than the 60 x 40 picture's, so it is a capture
        // of the whole canvas.
        assertEquals(editor.captureLayout.getWidth(), input.getWidth());
        assertEquals(editor.captureLayout.getHeight(), input.getHeight());
        assertEquals(Color.GREEN, input.getPixel(1, 1));
    }
}
