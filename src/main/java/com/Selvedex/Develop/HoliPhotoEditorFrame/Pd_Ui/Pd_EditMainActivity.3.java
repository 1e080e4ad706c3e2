package com.Selvedex.Develop.HoliPhotoEditorFrame.Pd_Ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.Selvedex.Develop.HoliPhotoEditorFrame.R;
import unnamed.BaseActivity;
import unnamed.EditableImageView;
import unnamed.EditableTextView;
import unnamed.EditorState;
import unnamed.MoveGestureDetector;
import unnamed.ScaleGestureHelper;
import unnamed.ToolAdapter;
import unnamed.ValueGestureDetector;

@SuppressLint("ResourceAsColor")
public class Pd_EditMainActivity extends BaseActivity implements View.OnTouchListener {

    /**
     * Null when no sticker is active. Both tool-switching methods check for null before leaving
     * edit mode.
     */
    public static EditableImageView activeSticker;

    public static EditableTextView activeText;
    /**
     * Every static icon and label is used without a null check in openBackgroundEditor,
     * showExitDialog and the Cancel button, so all of them must be assigned before any of those
     * runs.
     */
    public static ImageView adjustIcon;

    public static ImageView backgroundIcon;

    public static ImageView backgroundImage;
    public static RelativeLayout bottomBar2;
    public static ImageView bgColorIcon;

    public static ImageView cutIcon;
    public static ImageView duplicateIcon;
    public static ImageView effectButton;
    public static ImageView eraseIcon;
    public static ImageView flipIcon;

    public static ImageView saveIcon;
    public static ImageView setWallIcon;
    public static ImageView stickerIcon;

    public static ImageView textIcon;
    public static TextView adjustLabel;

    public static TextView bgLabel;
    public static TextView colorBgLabel;

    public static TextView cutLabel;
    public static TextView duplicateLabel;
    public static TextView effectLabel;
    public static TextView eraserLabel;
    public static TextView flipLabel;

    public static TextView saveLabel;
    public static TextView stickerLabel;
    public static TextView textLabel;
    public static TextView wallpaperLabel;
    /**
     * Reset to false each time the background editor is opened.
     */
    public static boolean colorChosen = false;
    public static int tabIndex = 0;
    public static int layoutMode = 0;
    public Animation fadeAnimation;
    public HorizontalScrollView toolScroll;
    public Bitmap previewBitmap;
    public LinearLayout borderLayout;
    public ScaleGestureDetector scaleDetector;
    public LinearLayout adjustLayout;
    public LinearLayout bottomBar;
    /**
     * While true, showExitDialog still resets the toolbar and sets the exit flags but shows no
     * dialog. Only the Discard button sets it back to false.
     */
    public boolean isBusy = false;
    public RecyclerView colorRecycler;
    /**
     * The last scroll x that openBackgroundEditor computed to center the tab.
     */
    public int scrollTarget;
    public ToolAdapter menuAdapter;
    public LinearLayout effectsLayout2;
    public LinearLayout bottomBar3;
    public LinearLayout adjustBar;
    public LinearLayout backgroundLayout;
    public LinearLayout colorLayout;
    public LinearLayout borderRow;
    public LinearLayout centerTab;

    public LinearLayout backgroundTab;

    public LinearLayout cropTab;
    public Bitmap originalBitmap2;

    /**
     * Request code 1 marks this gallery result when it comes back to the activity.
     */
    public void launchPicker()
    {
      startActivityForResult(createGalleryIntent(), 1);
    }

    /**
     * Marks the background tool as selected, using the filled icon and btntextcolor2, and grays
     * every other tool. It then scrolls the bar, leaves edit mode and starts Pd_BgActivity.
     */
    public final void openBackgroundEditor() {
        Pd_EditMainActivity.adjustIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_adjust_btn));
        Pd_EditMainActivity.backgroundIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_bg_btn_fill));
        Pd_EditMainActivity.bgColorIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_color_bg_btn));
        Pd_EditMainActivity.cutIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_cut_btn));
        Pd_EditMainActivity.duplicateIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_duplicate_btn));
        Pd_EditMainActivity.eraseIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_eraser_btn));
        Pd_EditMainActivity.effectButton.setImageDrawable(getResources().getDrawable(R.drawable.pd_effect_btn));
        Pd_EditMainActivity.flipIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_flip_btn));
        Pd_EditMainActivity.stickerIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_sticker_btn));
        Pd_EditMainActivity.saveIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_save_btn));
        Pd_EditMainActivity.textIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_text_btn));
        Pd_EditMainActivity.setWallIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_wallpaper_btn));
        Pd_EditMainActivity.adjustLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
        Pd_EditMainActivity.bgLabel.setTextColor(getResources().getColor(R.color.btntextcolor2));
        Pd_EditMainActivity.colorBgLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
        Pd_EditMainActivity.cutLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
        Pd_EditMainActivity.duplicateLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
        Pd_EditMainActivity.eraserLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
        Pd_EditMainActivity.effectLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
        Pd_EditMainActivity.flipLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
        Pd_EditMainActivity.saveLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
        Pd_EditMainActivity.textLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
        Pd_EditMainActivity.stickerLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
        Pd_EditMainActivity.wallpaperLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
        // Scroll so that the center tab sits in the middle of the tool bar
        int childCenteredPosition = this.centerTab.getLeft() - (Pd_EditMainActivity.this.toolScroll.getWidth() / 2) + (Pd_EditMainActivity.this.centerTab.getWidth() / 2);
        // For example, centerTab left 600, bar width 400 and tab width 120 give 600 - 200 + 60 =
        // 460. A tab near the start gives a negative value, which smoothScrollTo clamps to 0.
        Pd_EditMainActivity.this.scrollTarget = childCenteredPosition;
        Pd_EditMainActivity.this.toolScroll.smoothScrollTo(childCenteredPosition, 0);
        clearCache(Pd_EditMainActivity.this);
        runGarbageCollection();
        Pd_EditMainActivity.colorChosen = false;
        // Leave edit mode on whichever sticker and text are active before handing control to the
        // next screen.
        EditableImageView editableImageView = Pd_EditMainActivity.activeSticker;
        if (editableImageView != null) {
            editableImageView.setInEdit(false);
        }
        EditableTextView editableTextView = Pd_EditMainActivity.activeText;
        if (editableTextView != null) {
            editableTextView.setInEdit(false);
        }
        Pd_EditMainActivity.bottomBar2.setVisibility(View.GONE);
        Pd_EditMainActivity.this.colorRecycler.setVisibility(View.GONE);
        // These EditorState values are set before startActivity, so they are in place by the time
        // the started activity runs.
        EditorState.bgMode = 1;
        EditorState.bgSelection = 0;
        EditorState.bgToolMode = 2;
        EditorState.bgPanelMode = 2;
        EditorState.openedFromEditor = true;
        Pd_EditMainActivity.this.startActivity(new Intent(Pd_EditMainActivity.this, Pd_BgActivity.class));
    }

    /**
     * Resets every tool to its unselected look and clears the row backgrounds. It sets exitPending
     * and closingEditor before checking isBusy, so both stay true even when no dialog appears.
     */
    public final void showExitDialog() {
        Pd_EditMainActivity.adjustIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_adjust_btn));
        Pd_EditMainActivity.backgroundIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_bg_btn));
        Pd_EditMainActivity.bgColorIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_color_bg_btn));
        Pd_EditMainActivity.cutIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_cut_btn));
        Pd_EditMainActivity.duplicateIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_duplicate_btn));
        Pd_EditMainActivity.eraseIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_eraser_btn));
        Pd_EditMainActivity.effectButton.setImageDrawable(getResources().getDrawable(R.drawable.pd_effect_btn));
        Pd_EditMainActivity.flipIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_flip_btn));
        Pd_EditMainActivity.stickerIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_sticker_btn));
        Pd_EditMainActivity.saveIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_save_btn));
        Pd_EditMainActivity.textIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_text_btn));
        Pd_EditMainActivity.setWallIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_wallpaper_btn));
        Pd_EditMainActivity.adjustLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
        Pd_EditMainActivity.bgLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
        Pd_EditMainActivity.colorBgLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
        Pd_EditMainActivity.cutLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
        Pd_EditMainActivity.duplicateLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
        Pd_EditMainActivity.eraserLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
        Pd_EditMainActivity.effectLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
        Pd_EditMainActivity.flipLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
        Pd_EditMainActivity.saveLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
        Pd_EditMainActivity.textLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
        Pd_EditMainActivity.stickerLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
        Pd_EditMainActivity.wallpaperLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
        this.borderLayout.setBackgroundColor(R.color.btntextcolor2);
        this.backgroundTab.setBackgroundResource(0);
        this.cropTab.setBackgroundResource(0);
        this.bottomBar.setBackgroundResource(0);
        this.borderRow.setBackgroundResource(0);
        this.colorLayout.setBackgroundResource(0);
        this.backgroundLayout.setBackgroundResource(0);
        this.effectsLayout2.setBackgroundResource(0);
        this.adjustBar.setBackgroundResource(0);
        this.bottomBar3.setBackgroundResource(0);
        this.centerTab.setBackgroundResource(0);
        this.adjustLayout.setBackgroundResource(0);
        clearCache(this);
        runGarbageCollection();
        EditorState.exitPending = true;
        EditorState.closingEditor = true;
        EditableImageView editableImageView = Pd_EditMainActivity.activeSticker;
        if (editableImageView != null) {
            editableImageView.setInEdit(false);
        }
        EditableTextView editableTextView = Pd_EditMainActivity.activeText;
        if (editableTextView != null) {
            editableTextView.setInEdit(false);
        }
        // When busy, nothing more happens here, and the exit flags set above remain set.
        if (!Pd_EditMainActivity.this.isBusy) {
            final Dialog dialog = new Dialog(Pd_EditMainActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.pd_exit_dialog);
            TextView messageView = (TextView) dialog.findViewById(R.id.textView);
            messageView.setText("Do you want to save this file?");
            messageView.setGravity(Gravity.CENTER);
            // A transparent window background lets only the dialog layout's own shape show.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Save: capture the composed layout as the result bitmap and close
            ((Button) dialog.findViewById(R.id.button)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view1) {
                    Pd_EditMainActivity.this.saveImageToGallery();
                    EditorState.selectedItem = null;
                    Pd_EditMainActivity.getStickerLayout(Pd_EditMainActivity.this).setDrawingCacheEnabled(true);
                    Pd_EditMainActivity.getStickerLayout(Pd_EditMainActivity.this).buildDrawingCache();
                    Bitmap drawingCache = Pd_EditMainActivity.getStickerLayout(Pd_EditMainActivity.this).getDrawingCache();
                    // The copy is taken before destroyDrawingCache releases the cache bitmap.
                    // Reading the cache after that call would lose the captured pixels.
                    EditorState.editedBitmap = Bitmap.createBitmap(drawingCache, 0, 0, drawingCache.getWidth(), drawingCache.getHeight());
                    Pd_EditMainActivity.getStickerLayout(Pd_EditMainActivity.this).destroyDrawingCache();
                    dialog.cancel();
                    Pd_EditMainActivity.this.finish();
                }
            });
            // Discard: restore the original bitmap and close
            ((Button) dialog.findViewById(R.id.button1)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view1) {
                    EditorState.sourceImage = null;
                    EditorState.sourceIndex = 0;
                    EditorState.sourceOffset = 0;
                    EditorState.selectedItem = null;
                    // This is the same object as originalBitmap, not a copy, so later changes to
                    // either are seen through both.
                    EditorState.editedBitmap = EditorState.originalBitmap;
                    Pd_EditMainActivity.this.isBusy = false;
                    dialog.cancel();
                    Pd_EditMainActivity.this.finish();
                }
            });
            // Cancel: reset the tool bar and stay in the editor
            ((Button) dialog.findViewById(R.id.button2)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view1) {
                    // Only the toolbar look is reset here. exitPending and closingEditor, set when
                    // the dialog opened, are left true.
                    Pd_EditMainActivity.adjustIcon.setImageDrawable(Pd_EditMainActivity.this.getResources().getDrawable(R.drawable.pd_adjust_btn));
                    Pd_EditMainActivity.backgroundIcon.setImageDrawable(Pd_EditMainActivity.this.getResources().getDrawable(R.drawable.pd_bg_btn));
                    Pd_EditMainActivity.bgColorIcon.setImageDrawable(Pd_EditMainActivity.this.getResources().getDrawable(R.drawable.pd_color_bg_btn));
                    Pd_EditMainActivity.cutIcon.setImageDrawable(Pd_EditMainActivity.this.getResources().getDrawable(R.drawable.pd_cut_btn));
                    Pd_EditMainActivity.duplicateIcon.setImageDrawable(Pd_EditMainActivity.this.getResources().getDrawable(R.drawable.pd_duplicate_btn));
                    Pd_EditMainActivity.eraseIcon.setImageDrawable(Pd_EditMainActivity.this.getResources().getDrawable(R.drawable.pd_eraser_btn));
                    Pd_EditMainActivity.effectButton.setImageDrawable(Pd_EditMainActivity.this.getResources().getDrawable(R.drawable.pd_effect_btn));
                    Pd_EditMainActivity.flipIcon.setImageDrawable(Pd_EditMainActivity.this.getResources().getDrawable(R.drawable.pd_flip_btn));
                    Pd_EditMainActivity.stickerIcon.setImageDrawable(Pd_EditMainActivity.this.getResources().getDrawable(R.drawable.pd_sticker_btn));
                    Pd_EditMainActivity.saveIcon.setImageDrawable(Pd_EditMainActivity.this.getResources().getDrawable(R.drawable.pd_save_btn));
                    Pd_EditMainActivity.textIcon.setImageDrawable(Pd_EditMainActivity.this.getResources().getDrawable(R.drawable.pd_text_btn));
                    Pd_EditMainActivity.setWallIcon.setImageDrawable(Pd_EditMainActivity.this.getResources().getDrawable(R.drawable.pd_wallpaper_btn));
                    Pd_EditMainActivity.adjustLabel.setTextColor(Pd_EditMainActivity.this.getResources().getColor(R.color.graytextcolor));
                    Pd_EditMainActivity.bgLabel.setTextColor(Pd_EditMainActivity.this.getResources().getColor(R.color.graytextcolor));
                    Pd_EditMainActivity.colorBgLabel.setTextColor(Pd_EditMainActivity.this.getResources().getColor(R.color.graytextcolor));
                    Pd_EditMainActivity.cutLabel.setTextColor(Pd_EditMainActivity.this.getResources().getColor(R.color.graytextcolor));
                    Pd_EditMainActivity.duplicateLabel.setTextColor(Pd_EditMainActivity.this.getResources().getColor(R.color.graytextcolor));
                    Pd_EditMainActivity.eraserLabel.setTextColor(Pd_EditMainActivity.this.getResources().getColor(R.color.graytextcolor));
                    Pd_EditMainActivity.effectLabel.setTextColor(Pd_EditMainActivity.this.getResources().getColor(R.color.graytextcolor));
                    Pd_EditMainActivity.flipLabel.setTextColor(Pd_EditMainActivity.this.getResources().getColor(R.color.graytextcolor));
                    Pd_EditMainActivity.saveLabel.setTextColor(Pd_EditMainActivity.this.getResources().getColor(R.color.graytextcolor));
                    Pd_EditMainActivity.textLabel.setTextColor(Pd_EditMainActivity.this.getResources().getColor(R.color.graytextcolor));
                    Pd_EditMainActivity.stickerLabel.setTextColor(Pd_EditMainActivity.this.getResources().getColor(R.color.graytextcolor));
                    Pd_EditMainActivity.wallpaperLabel.setTextColor(Pd_EditMainActivity.this.getResources().getColor(R.color.graytextcolor));
                    dialog.cancel();
                }
            });
            dialog.show();
        }
    }

    /**
     * Pans the image by the detector's per-event delta, adding x and y to the two translations
     * independently. It returns true so the move keeps being reported.
     */
    public class MoveListener extends MoveGestureDetector.b {
        public MoveListener() {
        }

        @Override 
        public boolean b(MoveGestureDetector detector) {
            PointF delta = detector.g();
            Pd_EditMainActivity.addTranslateX(Pd_EditMainActivity.this, delta.x);
            Pd_EditMainActivity.addTranslateY(Pd_EditMainActivity.this, delta.y);
            return true;
        }
    }

    /**
     * Despite the name, this changes only the alpha. The float sum is truncated toward zero before
     * clamping. For example, 250 + 12.6 gives 262, which is clamped to 255, and 0 - 0.5 gives 0.
     */
    public class AdjustGestureListener extends ScaleGestureHelper.SimpleListener {
        public AdjustGestureListener() {
        }

        @Override 
        public boolean onChange(ScaleGestureHelper detector) {
            // Keep the value within 0..255
            Pd_EditMainActivity.setAlpha(Pd_EditMainActivity.this, (int) (Pd_EditMainActivity.getAlpha(Pd_EditMainActivity.this) + detector.getDelta()));
            // Every branch returns true, so each change event is consumed whether or not clamping
            // happened.
            if (Pd_EditMainActivity.getAlpha(Pd_EditMainActivity.this) > 255) {
                Pd_EditMainActivity.setAlpha(Pd_EditMainActivity.this, 255);
                return true;
            } else if (Pd_EditMainActivity.getAlpha(Pd_EditMainActivity.this) < 0) {
                Pd_EditMainActivity.setAlpha(Pd_EditMainActivity.this, 0);
                return true;
            } else {
                return true;
            }
        }
    }

    /**
     * Multiplies the current scale by the pinch factor, then clamps the result to 0.1..10. For
     * example, 8 * 1.5 = 12 becomes 10. Because the clamp is stored, a following pinch starts from
     * 10, not 12.
     */
    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        public ScaleListener() {
        }

        @Override 
        public boolean onScale(ScaleGestureDetector detector) {
            Pd_EditMainActivity.multiplyScaleFactor(Pd_EditMainActivity.this, detector.getScaleFactor());
            Pd_EditMainActivity.setScaleFactor(Pd_EditMainActivity.this, Math.max(0.1f, Math.min(Pd_EditMainActivity.getScaleFactor(Pd_EditMainActivity.this), 10.0f)));
            return true;
        }
    }

    /**
     * Despite the name, this rotates. The swipe delta is subtracted, so the rotation moves against
     * the swipe. For example, rotation 30 with delta 5 gives 25, and with delta -5 gives 35.
     */
    public class BlurGestureListener extends ValueGestureDetector.SimpleListener {
        public BlurGestureListener() {
        }

        @Override 
        public boolean onSwipe(ValueGestureDetector detector) {
            // No range is applied, so repeated swipes can take the rotation past any full turn in
            // either direction.
            Pd_EditMainActivity.subtractRotation(Pd_EditMainActivity.this, detector.getDelta());
            return true;
        }
    }

}
