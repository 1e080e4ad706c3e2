package com.Selvedex.Develop.HoliPhotoEditorFrame.Pd_Ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.ArrayList;
import unnamed.BaseActivity;
import unnamed.EditableImageView;
import unnamed.EditorState;
import unnamed.MoveGestureDetector;
import unnamed.PermissionUtils;
import unnamed.ScaleGestureHelper;
import unnamed.ValueGestureDetector;

@SuppressLint("ResourceAsColor")
public class Pd_EditMainActivity extends BaseActivity implements View.OnTouchListener {

    // image/sticker/text views
    public static ImageView textIcon;
    public static TextView textLabel;
    public static ImageView stickerIcon;
    public static TextView stickerLabel;
    public static EditableImageView activeSticker;
    public static ArrayList<View> stickerViews;
    public static ImageView backgroundImage;

    // layout containers
    public LinearLayout colorLayout, adjustLayout, borderLayout;

    public HorizontalScrollView toolScroll;

    public LinearLayout adjustBar;

    public int filterIndex;

    public LinearLayout bottomBar;

    public int shineOverlay;

    public LinearLayout bannerContainer;

    public int activeIndex = -1;

    public boolean isBusy = false;

    public static class ScreenMetrics {
        // Screen width measured in units of 100 dp
        public static int getScreenWidthUnits(Context context) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            int widthPixels = displayMetrics.widthPixels;
            // Truncates toward zero: 1080 px at density 2.75 is about 392.7 dp, 3.927 units, which
            // returns 3.
            int countUnits = (int) (widthPixels / displayMetrics.density / 100.0f);
            return countUnits;
        }

        public ScreenMetrics() {}
    }

    @Override
    public void onRequestPermissionsResult(int reqCode, String[] perms, int[] grants) {
        super.onRequestPermissionsResult(reqCode, perms, grants);
        // Code 1 leads to openImagePicker and code 2 to launchPicker; any other code, or a denied
        // grant, does nothing here.
        if (reqCode == 1) {
            if (PermissionUtils.checkGranted(this, grants)) openImagePicker();
        } else if (reqCode == 2) {
            if (PermissionUtils.checkGrantedWithMessage(this, getWindow().getDecorView(), grants)) launchPicker();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle b) {
        super.onSaveInstanceState(b);
        // Clearing after super also wipes what super saved, including view state, so a recreated
        // activity starts with nothing restored.
        b.clear();
    }

    public final void showBitmap(Bitmap bitmap) {
        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
        // The shared state is set before the view shows the bitmap.
        EditorState.currentBitmap = bitmap;
        backgroundImage.setImageDrawable(bitmapDrawable);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View view, MotionEvent event) {
        // Returning false leaves the event unconsumed, so the touch passes on to other handlers.
        return false;
    }

    public class AdjustGestureListener extends ScaleGestureHelper.Listener {
        @Override
        public boolean onChange(ScaleGestureHelper d) {
            Pd_EditMainActivity activity = Pd_EditMainActivity.this;
            // Keep the value within 0..255
            Pd_EditMainActivity.setOverlayAlpha(activity, (int) (Pd_EditMainActivity.getOverlayAlpha(activity) + d.getAdjustDelta()));
            // For example, 250 plus a delta of 10 gives 260, which is reset to 255.
            if (Pd_EditMainActivity.getOverlayAlpha(activity) > 255) {
                Pd_EditMainActivity.setOverlayAlpha(activity, 255);
                return true;
            } else if (Pd_EditMainActivity.getOverlayAlpha(activity) < 0) {
                Pd_EditMainActivity.setOverlayAlpha(activity, 0);
                return true;
            } else {
                return true;
            }
        }

        public AdjustGestureListener() {}
    }

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // The factor is multiplied in before clamping, so a scale of 9 times 1.5 gives 13.5
            // and is then cut to 10.
            Pd_EditMainActivity.multiplyScaleFactor(Pd_EditMainActivity.this, detector.getScaleFactor());
            Pd_EditMainActivity activity = Pd_EditMainActivity.this;
            // Clamp the scale to 0.1..10
            Pd_EditMainActivity.setScaleFactor(activity, Math.max(0.1f, Math.min(Pd_EditMainActivity.getScaleFactor(activity), 10.0f)));

            return true;
        }

        public ScaleListener() {}
    }

    public class BlurGestureListener extends ValueGestureDetector.Listener {

        @Override
        public boolean onSwipe(ValueGestureDetector d) {
            Pd_EditMainActivity.applyBlurDelta(Pd_EditMainActivity.this, d.getValueDelta());
            return true;
        }

        public BlurGestureListener() {}
    }

    public class MoveListener extends MoveGestureDetector.Listener {

        @Override
        public boolean onMove(MoveGestureDetector d) {
            PointF move = d.getMoveDelta();
            // Each gesture step adds its delta to the running focus on x and y.
            Pd_EditMainActivity.addToFocusX(Pd_EditMainActivity.this, move.x);
            Pd_EditMainActivity.addToFocusY(Pd_EditMainActivity.this, move.y);
            return true;
        }

        public MoveListener() {}
    }

}
