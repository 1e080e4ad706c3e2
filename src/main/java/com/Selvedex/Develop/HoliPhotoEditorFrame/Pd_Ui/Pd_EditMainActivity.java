package com.Selvedex.Develop.HoliPhotoEditorFrame.Pd_Ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;

import com.Selvedex.Develop.HoliPhotoEditorFrame.R;
import com.appnext.ads.interstitial.Interstitial;
import com.unity3d.services.banners.BannerView;
import java.util.ArrayList;
import java.util.List;
import unnamed.BaseActivity;
import unnamed.CategoryAdapter;
import unnamed.EditableImageView;
import unnamed.EditableTextView;
import unnamed.EditorState;
import unnamed.ImageTouchListener;
import unnamed.MoveGestureDetector;
import unnamed.ScaleGestureHelper;
import unnamed.TextStyleManager;
import unnamed.ToolAdapter;
import unnamed.ToolItem;
import unnamed.ValueGestureDetector;

@SuppressLint("ResourceAsColor")
public class Pd_EditMainActivity extends BaseActivity implements View.OnTouchListener {

    /**
     * These static fields are shared by every instance, and the seek bar listeners and sticker
     * callbacks read them directly.
     */
    public static EditableImageView activeSticker;
    public static EditableTextView activeText;
    public static boolean colorChosen;
    public static SeekBar backgroundBar;
    public static SeekBar imageAlphaBar;
    public static SeekBar opacitySeekBar;
    public static int layoutMode;
    public static RelativeLayout bottomBar2;
    public static RelativeLayout seekBarLayout;
    public static LinearLayout seekLayout;
    public static TextView flipLabel;
    public static TextView wallpaperLabel;
    public static TextView colorBgLabel;
    public static TextView eraserLabel;
    public static TextView duplicateLabel;
    public static TextView cutLabel;
    public static TextView saveLabel;
    public static TextView backLabel;
    public static ArrayList<View> stickerViews;
    public static TextView textLabel;
    public static TextView stickerLabel;
    public static TextView bgLabel;
    public static TextView adjustLabel;
    public static ImageView setWallIcon;
    public static ImageView flipIcon;
    public static ImageView bgColorIcon;
    public static ImageView eraseIcon;
    public static ImageView duplicateIcon;
    public static ImageView cutIcon;
    public static ImageView saveIcon;
    public static ImageView backIcon;
    public static ImageView textIcon;
    public static ImageView stickerIcon;
    public static ImageView backgroundIcon;
    public static ScrollView backgroundScroll;
    public static ImageView backImageView;
    public static ImageView backgroundImage;
    public static ImageView adjustIcon;
    public static ImageView effectButton;
    public static ScrollView effectScroll;
    public static ScrollView sideScrollThree;
    public static int tabIndex;
    public static TextView effectLabel;
    public int previousProgress2;
    public int filterIndex;
    /**
     * Starts fully opaque.
     */
    public int alpha = 255;
    public boolean isBusy = false;
    public float centerX = 0;
    public float centerY = 0;
    public int imageWidth;
    public int imageHeight;
    public ScaleGestureDetector scaleDetector;
    public ScaleGestureHelper alphaDetector;
    public ValueGestureDetector blurDetector;
    public MoveGestureDetector dragDetector;
    public Matrix imageMatrix = new Matrix();
    public List<Object> undoStack = new ArrayList<Object>();
    public float imageRotation = 0;
    /**
     * 1.0 is no scaling. ScaleListener keeps this value between 0.1 and 10.
     */
    public float scaleFactor = 1.0f;
    public Bitmap originalBitmap;
    public Bitmap previewBitmap;
    public int adjustLevel;
    public int iconSizePx;
    public Animation fadeAnimation;
    public int screenUnit;
    public ToolAdapter menuAdapter;
    public ToolItem currentFilter;
    public LinearLayout effectsLayout, bottomBar, bottomBar3, effectsLayout2, cropTab, captureLayout, adjustLayout, borderLayout;
    public CategoryAdapter backgroundCategory;
    public ViewGroup canvasLayer;
    public RecyclerView colorRecycler;

    // Ads
    public BannerView adBanner;
    public com.appnext.banners.BannerView appnextBanner;
    public Interstitial interstitialAd;

    public Bitmap originalBitmap2;
    public Bitmap cropBitmap;
    public Bitmap cachedBitmap;
    public List<Object> backgroundItems = new ArrayList<Object>();
    public HorizontalScrollView toolScroll;
    public WallpaperManager wallpaperManager;
    public AlertDialog.Builder alertBuilder;
    public TextStyleManager stickerDialog;
    public RelativeLayout adLayout;
    /**
     * -1 means nothing is selected.
     */
    public int activeIndex = -1;
    public LinearLayout backgroundLayout;
    public LinearLayout borderRow;
    public LinearLayout colorLayout;
    public LinearLayout filterLayout;
    /**
     * -1 means no scroll target.
     */
    public int scrollTarget = -1;
    public LinearLayout backgroundTab, centerTab, adjustBar;

    public int[] stickerResources;
    public String[] itemLabels;
    {
        // stickerResources and itemLabels are parallel arrays of 30 entries, and index i in one
        // matches index i in the other. The labels repeat 1 to 10 three times.
        this.stickerResources = new int[] { R.drawable.pd_stick_1, R.drawable.pd_stick_2, R.drawable.pd_stick_3, R.drawable.pd_stick_4, R.drawable.pd_stick_5, R.drawable.pd_stick_6, R.drawable.pd_stick_7, R.drawable.pd_stick_8, R.drawable.pd_stick_9, R.drawable.pd_stick_10,
                R.drawable.pd_stick_11, R.drawable.pd_stick_12, R.drawable.pd_stick_13, R.drawable.pd_stick_14, R.drawable.pd_stick_15, R.drawable.pd_stick_16, R.drawable.pd_stick_17, R.drawable.pd_stick_18, R.drawable.pd_stick_19, R.drawable.pd_stick_20,
                R.drawable.pd_stick_21, R.drawable.pd_stick_22, R.drawable.pd_stick_23, R.drawable.pd_stick_24, R.drawable.pd_stick_25, R.drawable.pd_stick_26, R.drawable.pd_stick_27, R.drawable.pd_stick_28, R.drawable.pd_stick_29, R.drawable.pd_stick_30 };
        this.itemLabels = new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10" };
    }

    public int opacityProgress;
    // Sticker opacity
    public SeekBar.OnSeekBarChangeListener stickerAlphaListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            opacityProgress = opacitySeekBar.getProgress();

            // Seek progress maps inversely to opacity: progress 0 is fully opaque, and with max
            // 100 a progress of 25 gives 1 - 25/100 = 0.75.
            float alpha = 1 - ((float) opacityProgress / opacitySeekBar.getMax());

            // With no stickers on the canvas, the bar is held at 0 so it stays at the fully opaque
            // end.
            if (stickerViews.size() == 0) {
                opacitySeekBar.setProgress(0);

            } else {
                // Full progress yields 0, which is never applied, so the sticker keeps the last
                // nonzero alpha it was given.
                if (alpha != 0) {
                    System.out.println("alpha" + alpha);
                    activeSticker.setAlpha(alpha);
                    System.out.println("aaa" + activeSticker.getAlpha());
                }
            }

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBa) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (stickerViews.size() == 0) {
                opacitySeekBar.setProgress(0);
                Toast.makeText(Pd_EditMainActivity.this, "Add Stickers", Toast.LENGTH_SHORT).show();

            }
        }
    };
    // Background image opacity
    public SeekBar.OnSeekBarChangeListener imageAlphaListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            opacityProgress = imageAlphaBar.getProgress();

            // Same inverse mapping as the sticker bar: progress 0 keeps the background fully
            // opaque, and at max the value 0 is not applied.
            float opacity = 1 - ((float) opacityProgress / imageAlphaBar.getMax());

            System.out.println("alpha" + opacity);
            if (opacity != 0) {
                backImageView.setAlpha(opacity);
            }
            System.out.println("aaaimg" + backImageView.getAlpha());

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBa) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };
    // Background blur
    public SeekBar.OnSeekBarChangeListener backgroundListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            // Blur applies only to an image background. While a color is chosen, the bar is forced
            // back to 0.
            if (!colorChosen) {
                if (EditorState.bitmap != null) {
                    int blurLevelNew = backgroundBar.getProgress();

                    // API 17 and up use blurBitmap, and older devices fall back to fastBlur. Both
                    // always start from EditorState.bitmap rather than the last result, so moving
                    // the bar back reduces the blur instead of stacking it.
                    if (Build.VERSION.SDK_INT >= 17) {
                        cachedBitmap = blurBitmap(EditorState.bitmap, blurLevelNew);
                    } else {
                        cachedBitmap = fastBlur(EditorState.bitmap, blurLevelNew);
                    }
                    backgroundImage.setImageBitmap(cachedBitmap);
                }
            } else if (colorChosen) {
                backgroundBar.setProgress(0);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (colorChosen) {
                backgroundBar.setProgress(0);
                Toast.makeText(Pd_EditMainActivity.this, "Add Background", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Wraps a bitmap in a new sticker view, stacks it over the whole canvas, records it last in
     * stickerViews, and selects it.
     */
    public void addBitmapSticker(Bitmap bitmap) {
        final EditableImageView sticker = new EditableImageView(this);
        sticker.setOnTouchListener(null);
        sticker.setBitmap(bitmap);
        Log.d("mViews: " + stickerViews, "mViews: " + stickerViews);
        sticker.setOperationListener(new EditableImageView.OperationListener() {

            @Override
            public void onRemove() {
                // The view is detached from backImageView's parent, so canvasLayer is expected to
                // be that same parent.
                stickerViews.remove(sticker);
                ((ViewGroup) backImageView.getParent()).removeView(sticker);
            }

            @Override
            public void onSelect(EditableImageView sticker) {
                if (activeText != null) {
                    activeText.setInEdit(false);
                }

                // Requires activeSticker to be non-null. The old selection is cleared before the
                // field is reassigned, so only one sticker is left in edit mode.
                activeSticker.setInEdit(false);
                activeSticker = sticker;
                activeSticker.setInEdit(true);
            }

            @Override
            public void onBringToFront(EditableImageView sticker) {
                // The list order stands for stacking order, with the last entry in front. The
                // sticker is removed and appended at the end, and only the list is reordered here.
                int right = stickerViews.indexOf(sticker);
                if (right != stickerViews.size() - 1) {
                    stickerViews.add(stickerViews.size(), stickerViews.remove(right));

                }
            }
        });

        canvasLayer.addView(sticker, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        stickerViews.add(sticker);
        setSelectedOverlay(sticker);
    }

    /**
     * Same as addBitmapSticker, but it loads the image from a drawable resource and also restores
     * background touch handling on add and on final removal.
     */
    public final void addResourceSticker(int resId) {
        final EditableImageView sticker = new EditableImageView(this);
        sticker.setOnTouchListener(null);
        BitmapFactory.decodeResource(this.getResources(), resId);
        sticker.setImageResource(resId);
        Log.d("mViews: " + stickerViews, "mViews: " + stickerViews);
        sticker.setOperationListener(new EditableImageView.OperationListener() {

            @Override
            public void onRemove() {
                stickerViews.remove(sticker);
                ((ViewGroup) backImageView.getParent()).removeView(sticker);
                // Once the last sticker is gone, the background gets a fresh ImageTouchListener.
                if (stickerViews.size() == 0) {
                    backImageView.setOnTouchListener(new ImageTouchListener());
                }
            }

            @Override
            public void onSelect(EditableImageView sticker) {
                if (activeText != null) {
                    activeText.setInEdit(false);
                }

                activeSticker.setInEdit(false);
                activeSticker = sticker;
                activeSticker.setInEdit(true);
            }

            @Override
            public void onBringToFront(EditableImageView sticker) {
                int right = stickerViews.indexOf(sticker);
                if (right != stickerViews.size() - 1) {
                    stickerViews.add(stickerViews.size(), stickerViews.remove(right));

                }
            }

        });

        canvasLayer.addView(sticker, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        stickerViews.add(sticker);
        setSelectedOverlay(sticker);
        // After a sticker is added, the background gets a new touch listener, and the opacity bar
        // returns to 0 to match the new, fully opaque sticker.
        backImageView.setOnTouchListener(new ImageTouchListener());
        opacitySeekBar.setProgress(0);
    }

    public static class ScreenMetrics {
        public static int getScreenWidthUnits(Context context) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // widthPixels / density is the width in dp, and dividing by 100 counts whole 100 dp
            // units, truncated. For example, 1080 px at density 3 is 360 dp, which gives 3.
            int hundredthsDp = (int) (displayMetrics.widthPixels / displayMetrics.density / 100);
            return hundredthsDp;
        }
    }

    /**********
     * Gesture Helper Classes
     **********/
    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // The scale accumulates multiplicatively across gesture events and is clamped to 0.1
            // to 10, so it can never reach zero or grow without bound.
            scaleFactor *= detector.getScaleFactor();
            scaleFactor = Math.max(0.1f, Math.min(scaleFactor, 10.0f));
            return true;
        }
    }

    public class MoveListener extends MoveGestureDetector.SimpleMoveListener {
        @Override
        public boolean onMove(MoveGestureDetector detector) {
            PointF p = detector.getFocusDelta();
            centerX += p.x;
            centerY += p.y;
            return true;
        }
    }

    public class BlurGestureListener extends ValueGestureDetector.SimpleValueListener {
        @Override
        public boolean onSwipe(ValueGestureDetector detector) {
            // The value delta is subtracted, so the swipe direction is the reverse of the rotation
            // sign.
            imageRotation -= detector.getValueDelta();
            return true;
        }
    }

    public class AdjustGestureListener extends ScaleGestureHelper.SimpleScaleListener {
        @Override
        public boolean onChange(ScaleGestureHelper detector) {
            // Kept in the 0 to 255 alpha range. For example, 250 plus a delta of 20 clamps to 255.
            alpha += detector.getDelta();
            if (alpha > 255) {
                alpha = 255;
            } else if (alpha < 0) {
                alpha = 0;
            }
            return true;
        }
    }

}
