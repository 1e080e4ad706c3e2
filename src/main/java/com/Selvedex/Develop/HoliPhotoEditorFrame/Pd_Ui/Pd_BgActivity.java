/*
 * Reuses the frames screen's grid and changes only what a tap does: when the editor opened this
 * screen, the tapped image replaces the editor's background at once and the screen closes, with no
 * photo pick or crop.
 */
package com.Selvedex.Develop.HoliPhotoEditorFrame.Pd_Ui;

import android.graphics.Bitmap;

import unnamed.Const;
import unnamed.EditorState;

/**
 * The backgrounds screen: the frames screen's list. Opened from home it goes on as that screen
 * does; opened by the editor's own-backgrounds tab, a tap shows the background in the editor and
 * closes.
 */
public class Pd_BgActivity extends Pd_FrameActivity {

    @Override
    public void onBackgroundPicked(Bitmap background) {
        if (EditorState.openedFromEditor) {
            Const.backgroundBitmap = background;
            Pd_EditMainActivity.backgroundImage.setImageBitmap(background);
            // Cleared before closing, so a later opening from home takes the frames screen's path
            // again.
            EditorState.openedFromEditor = false;
            finish();
        } else {
            super.onBackgroundPicked(background);
        }
    }
}
