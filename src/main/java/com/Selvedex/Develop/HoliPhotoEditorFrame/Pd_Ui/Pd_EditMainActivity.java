/*
 * Runs the main editing screen. A cut-out photo from EditorState.currentBitmap sits over a
 * background image. The user can add image and text stickers, change opacity and blur with seek
 * bars, and pass the composition to other screens for cutting, erasing, effects, background choice
 * and cropping. State moves between screens through static fields of this class, EditorState and
 * Const, so values written here are read after other activities return, and the reverse. onCreate
 * must run first, because it binds the static tool icons, labels, seek bars and layouts that the
 * click handlers and dialogs use without null checks; the result image is then taken from
 * captureLayout's drawing cache.
 */
package com.Selvedex.Develop.HoliPhotoEditorFrame.Pd_Ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.Selvedex.Develop.HoliPhotoEditorFrame.R;
import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerAdRequest;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import unnamed.BackgroundAdapter;
import unnamed.BackgroundItem;
import unnamed.ColorPickerDialog;
import unnamed.ColorPickerMode;
import unnamed.Const;
import unnamed.EditableImageView;
import unnamed.EditableTextView;
import unnamed.EditorState;
import unnamed.ImageTouchListener;
import unnamed.MoveGestureDetector;
import unnamed.OnColorChangeListener;
import unnamed.OnColorPickedListener;
import unnamed.OnColorSelectedListener;
import unnamed.PermissionUtils;
import unnamed.ScaleGestureHelper;
import unnamed.TextStyleManager;
import unnamed.ToolAdapter;
import unnamed.ToolItem;
import unnamed.ValueGestureDetector;

/**
 * The activity is also a View.OnTouchListener, but its onTouch returns false, so as a listener it
 * passes every event on.
 */
@SuppressLint("ResourceAsColor")
public class Pd_EditMainActivity extends AppCompatActivity implements View.OnTouchListener {

    /**
     * These static fields are shared by every instance, and the seek bar listeners and sticker
     * callbacks read them directly.
     *
     * activeSticker is null when no sticker is active. Both tool-switching methods check for null
     * before leaving edit mode.
     */
    public static EditableImageView activeSticker;
    /**
     * The text sticker now in edit mode, or null. setSelectedItem and the onEdit callback replace
     * it; the tool tabs only call setInEdit(false) on it and keep the reference.
     */
    public static EditableTextView activeText;
    /**
     * True after a colour is confirmed in the background colour picker, and cleared again by
     * openBackgroundEditor. While it is true the blur bar snaps back to 0, since the background
     * then shows a plain colour rather than Const.backgroundBitmap.
     */
    public static boolean colorChosen;
    /**
     * Blur bar bound from R.id.blur and driven by backgroundListener. Its progress is used
     * directly as the blur radius passed to blurBitmap or fastBlur.
     */
    public static SeekBar backgroundBar;
    /**
     * Opacity bar for the photo view backImageView, bound from R.id.imgopacity; progress 0 means
     * fully opaque.
     */
    public static SeekBar imageAlphaBar;
    /**
     * Opacity bar for the active image sticker, bound from R.id.opacity. addResourceSticker moves
     * it back to 0, the fully opaque end, after each new sticker.
     */
    public static SeekBar opacitySeekBar;
    public static int screenHeight;
    /**
     * Slider layout that onBackPressed hides; onCreate looks it up from the same id twice.
     */
    public static RelativeLayout seekBarLayout;
    public static LinearLayout seekLayout;
    /**
     * Every static icon and label is used without a null check in openBackgroundEditor,
     * showExitDialog and the Cancel button, so all of them must be assigned before any of those
     * runs. These view fields are static, so each onCreate replaces them with the newest instance's
     * views. Code outside this activity reaches them through the class.
     */
    public static TextView flipLabel;
    public static TextView wallpaperLabel;
    public static TextView colorBgLabel;
    public static TextView eraserLabel;
    public static TextView duplicateLabel;
    public static TextView cutLabel;
    public static TextView saveLabel;
    public static TextView backLabel;
    /**
     * Stacking list of every sticker placed on canvasLayer, text stickers included, with the most
     * recently added or raised one last. Each onBringToFront moves its sticker to the end and each
     * remove callback drops it. onCreate assigns a new empty list, so stickers from an earlier
     * instance are no longer tracked.
     */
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
    /**
     * The cut-out photo view from R.id.iv_back_img. Its parent is canvasLayer, which also holds
     * every sticker, so the remove callbacks reach that parent through getParent().
     */
    public static ImageView backImageView;
    /**
     * Background view from R.id.iv_effect_img. It shows the chosen, blurred or flipped background,
     * or a colour set by applyBackgroundColor.
     */
    public static ImageView backgroundImage;
    public static ImageView adjustIcon;
    public static ImageView effectButton;
    public static ScrollView effectScroll;
    public static ScrollView sideScrollThree;
    public static int screenWidth;
    public static TextView effectLabel;
    public int previousProgress2;
    /**
     * Alpha value kept within 0..255 by AdjustGestureListener; it starts at fully opaque 255.
     */
    public int alpha = 255;
    /**
     * When true, showExitDialog sets its flags but skips the dialog; the Discard button sets it
     * back to false.
     */
    public boolean isBusy = false;
    /**
     * Point where the centre of the photo is placed by imageMatrix. onCreate and
     * onConfigurationChanged derive it from the display size, and MoveListener shifts it by each
     * drag delta.
     */
    public float centerX = 0;
    public float centerY = 0;
    public int imageWidth;
    public int imageHeight;
    /**
     * Gesture detectors built near the end of onCreate. Each listener feeds one field: scaling
     * sets scaleFactor, twisting sets imageRotation, dragging sets centerX and centerY, and
     * alphaDetector sets alpha.
     */
    public ScaleGestureDetector scaleDetector;
    public ScaleGestureHelper alphaDetector;
    public ValueGestureDetector rotateDetector;
    public MoveGestureDetector dragDetector;
    /**
     * Placement of the photo: scale by scaleFactor, rotate by imageRotation about the scaled
     * centre, then translate so that centre lands on (centerX, centerY).
     */
    public Matrix imageMatrix = new Matrix();
    /**
     * The sticker tab fills this list with the ToolItems shown in colorRecycler.
     */
    public List<Object> stickerItems = new ArrayList<Object>();
    /**
     * Rotation in degrees, lowered by BlurGestureListener on each twist.
     */
    public float imageRotation = 0;
    /**
     * Photo scale, multiplied by each pinch and held within 0.1..10 by ScaleListener.
     */
    public float scaleFactor = 1.0f;
    /**
     * Last bitmap read from captureLayout's drawing cache by saveImageToGallery.
     */
    public Bitmap originalBitmap;
    /**
     * Bitmap decoded from R.drawable.pd_transclr in applyBackgroundColor; the chosen colour is set
     * as the view's background behind it.
     */
    public Bitmap previewBitmap;
    public int adjustLevel;
    public int iconSizePx;
    public Animation pulseAnimation;
    public int screenUnit;
    /**
     * Adapter over stickerItems, created again on each tap of the sticker tab; setupStickerPicker
     * attaches its click listener.
     */
    public ToolAdapter stickerAdapter;
    public ToolItem stickerItem;
    /**
     * Tool tabs inside toolScroll. captureLayout is the exception: it is the composed area whose
     * drawing cache becomes the saved, wallpaper or effect image.
     */
    public LinearLayout effectsLayout, flipLayout, textLayout, stickersLayout, eraseLayout, captureLayout, adjustLayout, closeLayout;
    /**
     * Last BackgroundItem built by loadBackgroundItems.
     */
    public BackgroundItem backgroundCategory;
    /**
     * Parent of backImageView. Stickers are added to it with MATCH_PARENT params after the photo,
     * so they draw above it.
     */
    public ViewGroup canvasLayer;
    /**
     * Horizontal strip that shows the sticker choices; every other tool tab hides it.
     */
    public RecyclerView colorRecycler;

    // Ads
    public BannerView adBanner;
    /**
     * Fallback banner bound from the layout. It is hidden when the Unity banner is added and shown
     * again only if that banner fails to load.
     */
    public com.appnext.banners.BannerView appnextBanner;
    /**
     * Interstitial created and loaded in onCreate.
     */
    public Interstitial interstitialAd;

    /**
     * Drawing cache of captureLayout handed to WallpaperManager by setAsWallpaper.
     */
    public Bitmap wallpaperBitmap;
    /**
     * Set from Const.stickerBitmap in onCreate; when it is not null it becomes an image sticker
     * through addBitmapSticker.
     */
    public Bitmap cropBitmap;
    /**
     * Latest blur result. Each move of the blur bar replaces it with a new bitmap built from
     * Const.backgroundBitmap.
     */
    public Bitmap cachedBitmap;
    /**
     * Filled by loadBackgroundItems with one entry per id in BackgroundAdapter.backgroundResIds.
     */
    public List<Object> backgroundItems = new ArrayList<Object>();
    /**
     * Horizontal bar holding the tool tabs; each tab click scrolls it so the tapped tab sits in
     * the middle.
     */
    public HorizontalScrollView toolScroll;
    public WallpaperManager wallpaperManager;
    public AlertDialog.Builder alertBuilder;
    /**
     * Text style dialog. addTextSticker and onTextEdit point it at a text sticker and show it, and
     * the OnTextChangedListener set in onCreate writes the result back to that sticker.
     */
    public TextStyleManager stickerDialog;
    /**
     * Bottom ad area, shown only when a network is available during onCreate.
     */
    public RelativeLayout adLayout;
    public int activeIndex = -1;
    public LinearLayout bgColorLayout;
    public LinearLayout filterLayout;
    /**
     * Scroll offset last computed to centre a tab; each tab click computes it again before calling
     * smoothScrollTo.
     */
    public int scrollTarget = -1;
    public static ImageView tabIcon;
    public static TextView tabLabel;
    public int selectedTool;
    public int selectedPosition;
    /**
     * Container for the Unity banner, bound in loadUnityBanner.
     */
    public LinearLayout bannerContainer;
    /**
     * Colour the colour picker opens with; applyBackgroundColor replaces it with the last
     * confirmed colour.
     */
    public int backgroundColor = -1;
    public List<Object> itemList = new ArrayList<>();
    /**
     * Panel that the adjust tab toggles; every other tab and openBackgroundEditor hide it.
     */
    public static RelativeLayout seekBarLayout1;
    /**
     * Tab that opens the background editor through openBackgroundEditor.
     */
    public LinearLayout backgroundsOwnLayout;
    /**
     * Status bar height in pixels, or 0 when the platform has no such dimen resource.
     */
    public int statusBarHeight;
    /**
     * Blur bar progress read once in onCreate, before the listeners are attached.
     */
    public int blurProgress;
    public LinearLayout saveLayout;
    public LinearLayout duplicateLayout;
    public LinearLayout cutLayout;
    public LinearLayout layoutPanel;
    public LinearLayout setWallLayout;
    /**
     * Screen width in units of 100 dp, as computed by ScreenMetrics.
     */
    public int screenWidthUnits;
    public Bitmap cropBitmap2;
    public int shineOverlay;

    /**
     * Drawables offered in the sticker strip. The position reported by the adapter indexes this
     * array, so its order must match stickerItems.
     */
    public int[] stickerResources;
    /**
     * One label per entry of stickerResources. The sticker tab reads itemLabels[i] for every index
     * of stickerResources, so both arrays must keep the same length.
     */
    public String[] itemLabels;
    {
        this.stickerResources = new int[] { R.drawable.pd_stick_1, R.drawable.pd_stick_2, R.drawable.pd_stick_3, R.drawable.pd_stick_4, R.drawable.pd_stick_5, R.drawable.pd_stick_6, R.drawable.pd_stick_7, R.drawable.pd_stick_8, R.drawable.pd_stick_9, R.drawable.pd_stick_10,
                R.drawable.pd_stick_11, R.drawable.pd_stick_12, R.drawable.pd_stick_13, R.drawable.pd_stick_14, R.drawable.pd_stick_15, R.drawable.pd_stick_16, R.drawable.pd_stick_17, R.drawable.pd_stick_18, R.drawable.pd_stick_19, R.drawable.pd_stick_20,
                R.drawable.pd_stick_21, R.drawable.pd_stick_22, R.drawable.pd_stick_23, R.drawable.pd_stick_24, R.drawable.pd_stick_25, R.drawable.pd_stick_26, R.drawable.pd_stick_27, R.drawable.pd_stick_28, R.drawable.pd_stick_29, R.drawable.pd_stick_30 };
        // Labels run 1..10 three times, giving 30 labels for the 30 drawables.
        this.itemLabels = new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10" };
    }

    /**
     * Progress shared by stickerAlphaListener and imageAlphaListener. Each writes its own bar's
     * progress here, so the value reflects whichever bar moved last.
     */
    public int opacityProgress;
    // Sticker opacity
    public SeekBar.OnSeekBarChangeListener stickerAlphaListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Reads the bar itself rather than the progress argument; during this callback both
            // hold the same value.
            opacityProgress = opacitySeekBar.getProgress();

            // Progress maps inversely to opacity. With a bar maximum of 100, progress 25 gives
            // alpha 0.75 and progress 100 gives 0.
            float alpha = 1 - ((float) opacityProgress / opacitySeekBar.getMax());

            // With no image sticker on the canvas, the bar is held at 0 so it stays at the fully
            // opaque end.
            if (activeSticker == null) {
                opacitySeekBar.setProgress(0);

            } else {
                // Alpha 0 is never applied, so at the far end of the bar the sticker keeps the
                // alpha it had last.
                if (alpha != 0) {
                    System.out.println("alpha" + alpha);
                    activeSticker.setAlpha(alpha);
                    System.out.println("aaa" + activeSticker.getAlpha());
                }
            }

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Releasing the bar with no image sticker active resets it and shows a toast asking
            // for a sticker.
            if (activeSticker == null) {
                opacitySeekBar.setProgress(0);
                Toast.makeText(Pd_EditMainActivity.this, "Add Stickers", Toast.LENGTH_SHORT).show();

            }
        }
    };
    // Background image opacity
    public SeekBar.OnSeekBarChangeListener imageAlphaListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            // Same inverse mapping as the sticker bar, applied to the photo view backImageView.
            opacityProgress = imageAlphaBar.getProgress();

            float opacity = 1 - ((float) opacityProgress / imageAlphaBar.getMax());

            System.out.println("alpha" + opacity);
            // As with stickers, an alpha of 0 is skipped, so this bar cannot make the photo fully
            // invisible.
            if (opacity != 0) {
                backImageView.setAlpha(opacity);
            }
            System.out.println("aaaimg" + backImageView.getAlpha());

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };
    // Background blur
    public SeekBar.OnSeekBarChangeListener backgroundListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            // Blur applies only to an image background; after a colour pick the bar is forced back
            // to 0.
            if (!colorChosen) {
                // Without a background bitmap there is nothing to blur, so the bar moves and the
                // view stays as it is.
                if (Const.backgroundBitmap != null) {
                    // The progress becomes the radius. On API 17 and up blurBitmap clamps it to
                    // 0.1..25, so any progress above 25 gives the same result there.
                    int blurLevelNew = backgroundBar.getProgress();

                    // API 17 and up use blurBitmap, and older devices fall back to fastBlur. Both
                    // always start from Const.backgroundBitmap rather than the last result, so moving
                    // the bar back reduces the blur instead of stacking it.
                    if (Build.VERSION.SDK_INT >= 17) {
                        cachedBitmap = blurBitmap(Const.backgroundBitmap, blurLevelNew);
                    } else {
                        cachedBitmap = fastBlur(Const.backgroundBitmap, blurLevelNew);
                    }
                    backgroundImage.setImageBitmap(cachedBitmap);
                }
            } else if (colorChosen) {
                // setProgress(0) calls this listener again with colorChosen still true; that
                // nested call finds the bar already at 0, so the chain stops.
                backgroundBar.setProgress(0);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Releasing the bar in colour mode resets it and shows a toast asking for a
            // background.
            if (colorChosen) {
                backgroundBar.setProgress(0);
                Toast.makeText(Pd_EditMainActivity.this, "Add Background", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Adds a bitmap as a new image sticker on canvasLayer, records it in stickerViews and makes it
     * the active sticker. onCreate uses it for a bitmap left in Const.stickerBitmap. Unlike
     * addResourceSticker, it leaves backImageView's touch listener and the opacity bar as they
     * are.
     */
    public void addBitmapSticker(Bitmap bitmap) {
        final EditableImageView sticker = new EditableImageView(this);
        // No separate touch listener is kept on the sticker; it reports remove, select and raise
        // through its OperationListener.
        sticker.setOnTouchListener(null);
        sticker.setBitmap(bitmap);
        Log.d("mViews: " + stickerViews, "mViews: " + stickerViews);
        sticker.setOperationListener(new EditableImageView.OperationListener() {

            @Override
            public void onRemove() {
                // Removal keeps stickerViews in step with the views on screen. activeSticker is
                // cleared only when it points at this sticker, so a different selection survives.
                stickerViews.remove(sticker);
                ((ViewGroup) backImageView.getParent()).removeView(sticker);
                if (activeSticker == sticker) {
                    activeSticker = null;
                }
            }

            @Override
            public void onSelect(EditableImageView sticker) {
                if (activeText != null) {
                    activeText.setInEdit(false);
                }

                // The old selection, if any, is cleared before the field is reassigned, so only
                // one sticker is left in edit mode.
                if (activeSticker != null) {
                    activeSticker.setInEdit(false);
                }
                activeSticker = sticker;
                activeSticker.setInEdit(true);
            }

            @Override
            public void onBringToFront(EditableImageView sticker) {
                // Moves the sticker to the end of stickerViews unless it is already last. For [A,
                // B, C] and B, remove(1) returns B and add appends it, giving [A, C, B].
                int index = stickerViews.indexOf(sticker);
                if (index != stickerViews.size() - 1) {
                    stickerViews.add(stickerViews.remove(index));

                }
            }
        });

        // The sticker is added after the photo, so it draws above it in canvasLayer.
        canvasLayer.addView(sticker, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        stickerViews.add(sticker);
        // Selecting the new sticker also takes every other sticker and text out of edit mode.
        setSelectedOverlay(sticker);
    }

    /**
     * Same as addBitmapSticker, but the image comes from a drawable resource picked in the sticker
     * strip. It also gives backImageView a new ImageTouchListener and moves the opacity bar back
     * to 0. Its onRemove fits the photo with a new ImageTouchListener once no sticker is left.
     */
    public final void addResourceSticker(int resId) {
        final EditableImageView sticker = new EditableImageView(this);
        sticker.setOnTouchListener(null);
        sticker.setImageResource(resId);
        Log.d("mViews: " + stickerViews, "mViews: " + stickerViews);
        sticker.setOperationListener(new EditableImageView.OperationListener() {

            @Override
            public void onRemove() {
                stickerViews.remove(sticker);
                ((ViewGroup) backImageView.getParent()).removeView(sticker);
                if (activeSticker == sticker) {
                    activeSticker = null;
                }
                // stickerViews also holds text stickers, so this runs only when no sticker of
                // either kind remains.
                if (stickerViews.size() == 0) {
                    backImageView.setOnTouchListener(new ImageTouchListener());
                }
            }

            @Override
            public void onSelect(EditableImageView sticker) {
                if (activeText != null) {
                    activeText.setInEdit(false);
                }

                if (activeSticker != null) {
                    activeSticker.setInEdit(false);
                }
                activeSticker = sticker;
                activeSticker.setInEdit(true);
            }

            @Override
            public void onBringToFront(EditableImageView sticker) {
                int index = stickerViews.indexOf(sticker);
                if (index != stickerViews.size() - 1) {
                    stickerViews.add(stickerViews.remove(index));

                }
            }

        });

        canvasLayer.addView(sticker, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        stickerViews.add(sticker);
        setSelectedOverlay(sticker);
        backImageView.setOnTouchListener(new ImageTouchListener());
        // Progress 0 maps to alpha 1, so the bar reads as fully opaque for the new sticker.
        opacitySeekBar.setProgress(0);
    }

    /**
     * Width in density-independent pixels divided by 100 and truncated. For example 1080 px at
     * density 2.625 is about 411 dp, which gives 4.
     */
    public static class ScreenMetrics {
        public static int getScreenWidthUnits(Context context) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            return (int) (displayMetrics.widthPixels / displayMetrics.density / 100);
        }
    }

    /**********
     * Gesture Helper Classes
     **********/
    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Multiplies in the detector's factor for this event and then clamps. Starting at 1.0,
            // two pinches of 1.2 give 1.44; anything below 0.1 or above 10 is held at that limit.
            scaleFactor *= detector.getScaleFactor();
            scaleFactor = Math.max(0.1f, Math.min(scaleFactor, 10.0f));
            // Returning true tells ScaleGestureDetector the factor was used, so the next factor is
            // measured from this event.
            return true;
        }
    }

    public class MoveListener extends MoveGestureDetector.SimpleMoveListener {
        @Override
        public boolean onMove(MoveGestureDetector detector) {
            // The focus delta is how far the gesture's focus point moved since the last event;
            // adding it moves the photo centre with the fingers.
            PointF p = detector.getFocusDelta();
            centerX += p.x;
            centerY += p.y;
            return true;
        }
    }

    /**
     * Saves the composition to the gallery, copies it into EditorState.resultBitmap and closes the
     * editor. Sticker and text edit mode is switched off before both captures, so they are taken
     * without edit mode.
     */
    public final void saveAndExit() {
        // Scroll offset that centres saveLayout in toolScroll. For example, left 600, scroll
        // width 400 and item width 100 give 600 - 200 + 50 = 450.
        scrollTarget = saveLayout.getLeft() - (toolScroll.getWidth() / 2) + (saveLayout.getWidth() / 2);
        toolScroll.smoothScrollTo(scrollTarget, 0);
        cutLayout.setBackgroundResource(0);
        eraseLayout.setBackgroundResource(0);
        flipLayout.setBackgroundResource(0);
        duplicateLayout.setBackgroundResource(0);
        // Only the save tab gets the filled background; closeLayout and setWallLayout are not
        // changed here.
        saveLayout.setBackgroundResource(R.drawable.pd_save_btn_fill);
        bgColorLayout.setBackgroundResource(0);
        stickersLayout.setBackgroundResource(0);
        effectsLayout.setBackgroundResource(0);
        textLayout.setBackgroundResource(0);
        backgroundsOwnLayout.setBackgroundResource(0);
        adjustLayout.setBackgroundResource(0);
        if (activeSticker != null) {
            activeSticker.setInEdit(false);
        }
        if (activeText != null) {
            activeText.setInEdit(false);
        }
        // saveImageToGallery turns the drawing cache off on success, so the lines below enable and
        // rebuild it before taking the second copy.
        saveImageToGallery();
        captureLayout.setDrawingCacheEnabled(true);
        captureLayout.buildDrawingCache();
        Bitmap bmp = captureLayout.getDrawingCache();
        // The result bitmap is created before destroyDrawingCache runs on the next line.
        EditorState.resultBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight());
        captureLayout.destroyDrawingCache();
        // Clears the shared sticker image and position before finish.
        EditorState.stickerImage = null;
        EditorState.position = 0;
        finish();
    }

    /**
     * Adds the current photo as a new image sticker for the duplicate tab. It also turns off
     * EditableImageView.editMode and gives backImageView a new ImageTouchListener.
     */
    public void addImageSticker(Bitmap bitmap) {
        final EditableImageView sticker = new EditableImageView(this);
        sticker.setOnTouchListener(null);
        sticker.setBitmap(bitmap);
        Log.d("mViews: " + stickerViews, "mViews: " + stickerViews);
        sticker.setOperationListener(new EditableImageView.OperationListener() {
            @Override
            public void onRemove() {
                stickerViews.remove(sticker);
                ((ViewGroup) backImageView.getParent()).removeView(sticker);
                if (activeSticker == sticker) {
                    activeSticker = null;
                }
                canvasLayer.removeView(sticker);
            }

            @Override
            public void onSelect(EditableImageView sticker) {
                if (activeText != null) {
                    activeText.setInEdit(false);
                }
                if (activeSticker != null) {
                    activeSticker.setInEdit(false);
                }
                activeSticker = sticker;
                sticker.setInEdit(true);
            }

            @Override
            public void onBringToFront(EditableImageView sticker) {
                int position = stickerViews.indexOf(sticker);
                if (position != stickerViews.size() - 1) {
                    stickerViews.add(stickerViews.remove(position));
                }
            }
        });
        canvasLayer.addView(sticker, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        stickerViews.add(sticker);
        setSelectedOverlay(sticker);
        // editMode is reached through the class name, so it is a static flag and the change
        // applies to every image sticker, not just this one.
        EditableImageView.editMode = false;
        backImageView.setOnTouchListener(new ImageTouchListener());
    }

    /**
     * Shows a plain background colour. The resource bitmap goes into backgroundImage, and the
     * colour is set as that view's background behind it.
     */
    public final void applyBackgroundColor(int selectedColor) {
        backgroundColor = selectedColor;
        // The bitmap is decoded again on each call.
        previewBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pd_transclr);
        backgroundImage.setImageBitmap(previewBitmap);
        backgroundImage.setBackgroundColor(backgroundColor);
    }

    /**
     * True only when both read storage and camera are granted; onCreate asks for both on API 23
     * and up when this is false.
     */
    public final boolean hasCameraAndStoragePermission() {
        int storageResult = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int cameraResult = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        return storageResult == PackageManager.PERMISSION_GRANTED
                && cameraResult == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Gaussian blur through RenderScript's ScriptIntrinsicBlur, which accepts radii above 0 up to
     * 25. The radius is clamped into that range first: 0 or less becomes 0.1, and 40 becomes 25.
     * The source is left unchanged and the result is a new ARGB_8888 bitmap of the same size.
     */
    public final Bitmap blurBitmap(Bitmap source, float radius) {
        if (radius <= 0) {
            radius = 0.1F;
        } else if (radius > 25) {
            radius = 25.0F;
        }
        Bitmap outputBitmap = Bitmap.createBitmap(
                source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        RenderScript rsScript = RenderScript.create(this);
        Allocation inputAllocation = Allocation.createFromBitmap(rsScript, source);
        Allocation outputAllocation = Allocation.createFromBitmap(rsScript, outputBitmap);
        // Element.U8_4 means four 8-bit channels per pixel, which matches the ARGB_8888 output.
        ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(rsScript,
                Element.U8_4(rsScript));
        scriptIntrinsicBlur.setInput(inputAllocation);
        scriptIntrinsicBlur.setRadius(radius);
        scriptIntrinsicBlur.forEach(outputAllocation);
        // copyTo moves the result from the output allocation into outputBitmap; without it the
        // returned bitmap would stay blank.
        outputAllocation.copyTo(outputBitmap);
        // Frees the RenderScript context. A new context is created on every call, which means on
        // every move of the blur bar.
        rsScript.destroy();
        return outputBitmap;
    }

    /**
     * Creates a black text sticker and opens the style dialog for it. It then adds the sticker to
     * stickerViews and canvasLayer and selects it. The shared font index is reset to 0 before the
     * dialog is shown.
     */
    public final void addTextSticker() {
        System.out.println("textview sticker");
        final EditableTextView stickerView = new EditableTextView(this, Color.BLACK, 0L);
        stickerView.setImageResource(R.drawable.pd_tr);
        stickerView.setOperationListener(new EditableTextView.OperationListener() {
            @Override
            public void onDeleteClick() {
                // Deleting a text sticker removes it from stickerViews and the canvas; activeText
                // is left as it is.
                stickerViews.remove(stickerView);
                ((ViewGroup) backImageView.getParent()).removeView(stickerView);
            }

            @Override
            public void onTop(EditableTextView sticker) {
                int index = stickerViews.indexOf(sticker);
                if (index != stickerViews.size() - 1) {
                    stickerViews.add(stickerViews.remove(index));
                }
            }

            @Override
            public void onEdit(EditableTextView sticker) {
                // Makes this text the active one. The current activeText is switched off without a
                // null check, so a text sticker must already be active when this callback fires.
                if (activeSticker != null) {
                    activeSticker.setInEdit(false);
                }
                activeText.setInEdit(false);
                activeText = sticker;
                sticker.setInEdit(true);
            }

            @Override
            public void onTextEdit(EditableTextView sticker) {
                // Reopens the style dialog on this sticker; the OnTextChangedListener set in
                // onCreate then applies the new text and style.
                stickerDialog.setSticker(sticker);
                stickerDialog.show();
            }
        });
        // Set before setSticker and show, so the dialog opens with index 0.
        EditorState.fontTypeIndex = 0;
        stickerDialog.setSticker(stickerView);
        stickerDialog.show();
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The sticker joins stickerViews before canvasLayer. setSelectedItem then takes any other
        // sticker or text out of edit mode.
        stickerViews.add(stickerView);
        canvasLayer.addView(stickerView, params);
        setSelectedItem(stickerView);
    }

    /**
     * Deletes the app's internal cache directory and everything inside it. Any exception is caught
     * and dropped, so callers never see a failure.
     */
    public void clearCache(Context context) {
        try {
            deleteRecursive(context.getCacheDir());
        } catch (Exception e) {
        }
    }

    /**
     * Deletes a file, or a directory after its children, depth first. Returns false for null or
     * for a path that is neither a file nor a directory. It stops at the first child that fails
     * and leaves later siblings in place. For cache/a/b.txt it deletes b.txt, then a, then cache
     * itself.
     */
    public boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
            // File.list returns null on an I/O error; the for-each would then throw, and
            // clearCache catches that.
            for (String child : fileOrDirectory.list()) {
                if (!deleteRecursive(new File(fileOrDirectory, child))) {
                    return false;
                }
            }
            return fileOrDirectory.delete();
        } else if (fileOrDirectory != null && fileOrDirectory.isFile()) {
            return fileOrDirectory.delete();
        } else {
            return false;
        }
    }

    // Averages each pixel's eight neighbours, halving the distance on every pass
    public Bitmap fastBlur(Bitmap sentBitmap, int radius) {
        // getPixels copies the pixels into an array, so sentBitmap itself is never changed. Each
        // pass writes its averages back into that same array, so later pixels in a pass read
        // neighbours that were already blurred.
        Bitmap bitmap = sentBitmap;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // Passes use the distances radius, radius/2 and so on down to 1. Radius 10 runs passes at
        // 10, 5, 2 and 1; radius 0 runs no pass and returns an unblurred copy.
        int div = radius;
        while (div >= 1) {
            // A border div pixels wide is skipped on every side, so all eight neighbours stay
            // inside the image.
            for (int y = div; y < h - div; y++) {
                for (int x = div; x < w - div; x++) {
                    int color1 = pixels[(y - div) * w + x - div];
                    int color2 = pixels[(y - div) * w + x + div];
                    int color3 = pixels[(y - div) * w + x];
                    int color4 = pixels[(y + div) * w + x - div];
                    int color5 = pixels[(y + div) * w + x + div];
                    int color6 = pixels[(y + div) * w + x];
                    int color7 = pixels[y * w + x - div];
                    int color8 = pixels[y * w + x + div];
                    // Each channel is masked, summed over the eight neighbours and divided by 8
                    // with >> 3, and the final mask drops any bits that spill into a lower
                    // channel. For blue values 10, 20, ..., 80 the sum is 360, and 360 >> 3 gives
                    // 45.
                    int blue = ((color1 & 0x0000FF) + (color2 & 0x0000FF) + (color3 & 0x0000FF)
                            + (color4 & 0x0000FF) + (color5 & 0x0000FF) + (color6 & 0x0000FF)
                            + (color7 & 0x0000FF) + (color8 & 0x0000FF)) >> 3 & 0x0000FF;
                    int green = ((color1 & 0x00FF00) + (color2 & 0x00FF00) + (color3 & 0x00FF00)
                            + (color4 & 0x00FF00) + (color5 & 0x00FF00) + (color6 & 0x00FF00)
                            + (color7 & 0x00FF00) + (color8 & 0x00FF00)) >> 3 & 0x00FF00;
                    int red = ((color1 & 0xFF0000) + (color2 & 0xFF0000) + (color3 & 0xFF0000)
                            + (color4 & 0xFF0000) + (color5 & 0xFF0000) + (color6 & 0xFF0000)
                            + (color7 & 0xFF0000) + (color8 & 0xFF0000)) >> 3 & 0xFF0000;
                    // The centre pixel is not part of its own average, and alpha is always set to
                    // opaque.
                    pixels[y * w + x] = 0xff000000 | red | green | blue;
                }
            }
            div /= 2;
        }
        // The result is a new bitmap in the source's config.
        bitmap = Bitmap.createBitmap(w, h, sentBitmap.getConfig());
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    public void runGarbageCollection() {
        // Runs finalizers and requests garbage collection twice; these calls are only hints to the
        // runtime.
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * Returns a file URI for the camera output in the external cache directory, or null when that
     * directory is not available. resolveResultUri calls this again to find the same file, so the
     * path must stay stable between the two calls.
     */
    public final Uri createImageUri() {
        File cacheDir = getExternalCacheDir();
        if (cacheDir != null) {
            return Uri.fromFile(new File(cacheDir.getPath(), " img.jpg"));
        }
        return null;
    }

    /**
     * Builds a chooser with one explicit intent per camera app found by the package manager. When
     * createImageUri gives a URI, each intent carries it as EXTRA_OUTPUT so the camera writes to
     * that file.
     */
    public Intent createCameraIntent() {
        final Uri outputUri = createImageUri();
        final List<Intent> intents = new ArrayList<>();

        final PackageManager pm = getPackageManager();
        final Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        final List<ResolveInfo> listCam = pm.queryIntentActivities(cameraIntent, 0);
        for (ResolveInfo res : listCam) {
            final Intent intent = new Intent(cameraIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(res.activityInfo.packageName);
            if (outputUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            }
            intents.add(intent);
        }

        // The main intent is the last camera found, unless one of them is the platform documents
        // UI activity. At least one app must answer the intent, because the fallback reads the
        // last index of the list.
        Intent mainIntent = intents.get(intents.size() - 1);
        for (Intent intent : intents) {
            if (intent.getComponent().getClassName().equals("com.android.documentsui.DocumentsActivity")) {
                mainIntent = intent;
                break;
            }
        }

        // The main intent is removed from the list so the chooser does not offer it twice.
        intents.remove(mainIntent);
        final Intent chooserIntent = Intent.createChooser(mainIntent, "Select source");
        // The remaining intents are offered as extra choices through EXTRA_INITIAL_INTENTS.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toArray(new Parcelable[intents.size()]));
        return chooserIntent;
    }

    /**
     * Same chooser structure as createCameraIntent, built from the apps that answer GET_CONTENT
     * for any image type; no output URI is attached to these intents.
     */
    public Intent createGalleryIntent() {
        createImageUri();
        final List<Intent> intents = new ArrayList<>();

        final PackageManager pm = getPackageManager();
        final Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.setType("image/*");
        final List<ResolveInfo> listGallery = pm.queryIntentActivities(galleryIntent, 0);
        for (ResolveInfo res : listGallery) {
            final Intent intent = new Intent(galleryIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(res.activityInfo.packageName);
            intents.add(intent);
        }

        Intent mainIntent = intents.get(intents.size() - 1);
        for (Intent intent : intents) {
            if (intent.getComponent().getClassName().equals("com.android.documentsui.DocumentsActivity")) {
                mainIntent = intent;
                break;
            }
        }

        intents.remove(mainIntent);
        final Intent chooserIntent = Intent.createChooser(mainIntent, "Select source");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toArray(new Parcelable[intents.size()]));
        return chooserIntent;
    }

    public Uri resolveResultUri(Intent data) {
        boolean isCamera = true;
        // A missing intent, or an intent without data, is treated as a camera result stored in the
        // cache file.
        if (data == null || data.getData() == null) {
            isCamera = true;
        } else {
            String action = data.getAction();
            // An intent with data counts as a camera result only when its action is
            // ACTION_IMAGE_CAPTURE; a gallery pick with content data and no action returns that
            // data URI.
            isCamera = action != null && action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
        }

        return isCamera ? createImageUri() : data.getData();
    }

    public final int getStatusBarHeight() {
        // Looks up the status bar height in the platform dimen resources by name; an id of 0 means
        // the resource does not exist.
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            return getResources().getDimensionPixelSize(resId);
        }
        return 0;
    }

    public final boolean hasReadStoragePermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    public final boolean hasWriteStoragePermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Writes the current composition twice: once through MediaStore.insertImage, and once as a
     * JPEG at quality 100 in Pictures/<app name>. The file is named IMG_yyyyMMdd_HHmmss.jpg from
     * the current time. Returns the file's absolute path, or null on failure.
     */
    public String saveImageToGallery() {
        captureLayout.setDrawingCacheEnabled(true);
        File dir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).getAbsolutePath(),
                getString(R.string.app_name));

        // Returns null when the folder cannot be created or the file cannot be written.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }

        String imageFileName = "IMG_" +
                new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
        File file = new File(dir.getPath() + File.separator + imageFileName);
        captureLayout.setDrawingCacheEnabled(true);
        // With caching enabled, getDrawingCache builds the cache if it does not exist yet.
        originalBitmap = captureLayout.getDrawingCache();
        try {
            // insertImage stores the bitmap in the media store under a title of IMG_ plus the
            // current time's default string form.
            MediaStore.Images.Media.insertImage(getContentResolver(),
                    originalBitmap, "IMG_" + Calendar.getInstance().getTime(), null);
            // try-with-resources closes the stream even if compress or flush throws.
            try (FileOutputStream fos = new FileOutputStream(file)) {
                originalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                captureLayout.setDrawingCacheEnabled(false);
                fos.flush();
            }
        } catch (IOException e) {
            // On an I/O error the drawing cache is switched off and null is returned; by then the
            // media store entry may already exist.
            captureLayout.setDrawingCacheEnabled(false);
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * Sets the composed view as the system wallpaper at the view's own size, with one offset step
     * on each axis. An IOException is swallowed, so on failure no toast appears and the drawing
     * cache stays enabled.
     */
    public final void setAsWallpaper() {
        if (wallpaperBitmap != null) {
            wallpaperBitmap = null;
        }
        captureLayout.setDrawingCacheEnabled(true);
        wallpaperBitmap = captureLayout.getDrawingCache();
        if (wallpaperManager != null) {
            wallpaperManager = null;
        }
        wallpaperManager = WallpaperManager.getInstance(this);
        wallpaperManager.setWallpaperOffsetSteps(1, 1);
        wallpaperManager.suggestDesiredDimensions(wallpaperBitmap.getWidth(), wallpaperBitmap.getHeight());
        try {
            wallpaperManager.setBitmap(wallpaperBitmap);
            captureLayout.setDrawingCacheEnabled(false);
            Toast.makeText(this, "Setwall Done", Toast.LENGTH_SHORT).show();
        } catch (IOException ignored) {
        }
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // True when the active network is connected or connecting; with no active network it
        // returns false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Adds a 320x50 Unity banner to bottomBanner and hides the Appnext banner. If the Unity banner
     * fails to load, the listener swaps them: the container is hidden and the Appnext banner is
     * shown and loaded. appnextBanner must already be bound, as onCreate does before calling this.
     */
    public final void loadUnityBanner() {
        adBanner = new BannerView(this, getString(R.string.banner_id), new UnityBannerSize(320, 50));
        bannerContainer = (LinearLayout) findViewById(R.id.bottomBanner);
        bannerContainer.setVisibility(View.VISIBLE);
        appnextBanner.setVisibility(View.GONE);
        bannerContainer.addView(adBanner);
        adBanner.load();

        adBanner.setListener(new BannerView.IListener() {
            @Override
            public void onBannerLoaded(BannerView bannerView) {
            }

            @Override
            public void onBannerClick(BannerView bannerView) {
            }

            @Override
            public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo) {
                bannerContainer.setVisibility(View.GONE);
                appnextBanner.setVisibility(View.VISIBLE);
                appnextBanner.loadAd(new BannerAdRequest());
            }

            @Override
            public void onBannerLeftApplication(BannerView bannerView) {
            }
        });
    }

    public final void loadBackgroundItems() {
        // Appends one BackgroundItem per id, using the index as both its id and its position. The
        // list is not cleared first, so each call appends another full set.
        for (int i = 0; i < BackgroundAdapter.backgroundResIds.length; i++) {
            int colorRes = BackgroundAdapter.backgroundResIds[i];
            String name = "Backgrounds";
            Log.d("contdada " + i, "k:asasas " + colorRes);
            backgroundCategory = new BackgroundItem(i, name, colorRes, i);
            backgroundItems.add(backgroundCategory);
        }
    }

    public final void setupStickerPicker() {
        // Must run after stickerAdapter is created, as the sticker tab does. A tap resets the
        // sticker tab's icon and label, then adds the drawable at the tapped position, so position
        // 0 adds stickerResources[0].
        stickerAdapter.setOnItemClickListener(new ToolAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, int id) {
                stickerIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_sticker_btn));
                stickerLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                Log.d("ImagesPng+ " + position, "ids," + id);
                addResourceSticker(stickerResources[position]);
            }
        });
    }

    public void openImagePicker() {
        Intent chooserIntent = createCameraIntent();
        // Uses request code 1, the same as launchPicker, so onActivityResult handles camera and
        // gallery results the same way.
        startActivityForResult(chooserIntent, 1);
    }

    public void launchPicker()
    {
      startActivityForResult(createGalleryIntent(), 1);
    }

    public final void openBackgroundEditor() {
        // Moves to Pd_BgActivity to choose a background. Before starting it, the method highlights
        // the background tab, centres it in the bar, clears colorChosen, hides both panels, takes
        // stickers and text out of edit mode and sets the EditorState fields the new screen is
        // started with.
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
        // Only the background label gets the highlight colour; every other label is grey.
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
        int childCenteredPosition = this.backgroundsOwnLayout.getLeft() - (Pd_EditMainActivity.this.toolScroll.getWidth() / 2) + (Pd_EditMainActivity.this.backgroundsOwnLayout.getWidth() / 2);
        // For example, backgroundsOwnLayout left 600, bar width 400 and tab width 120 give 600 - 200 + 60 =
        // 460. A tab near the start gives a negative value, which smoothScrollTo clamps to 0.
        Pd_EditMainActivity.this.scrollTarget = childCenteredPosition;
        Pd_EditMainActivity.this.toolScroll.smoothScrollTo(childCenteredPosition, 0);
        clearCache(Pd_EditMainActivity.this);
        runGarbageCollection();
        // Cleared here so that once a new background is chosen, the blur bar works on it again.
        Pd_EditMainActivity.colorChosen = false;
        if (activeSticker != null) {
            activeSticker.setInEdit(false);
        }
        if (activeText != null) {
            activeText.setInEdit(false);
        }
        Pd_EditMainActivity.seekBarLayout1.setVisibility(View.GONE);
        Pd_EditMainActivity.this.colorRecycler.setVisibility(View.GONE);
        EditorState.bgMode = 1;
        EditorState.bgSelection = 0;
        EditorState.bgToolMode = 2;
        EditorState.bgPanelMode = 2;
        EditorState.openedFromEditor = true;
        Pd_EditMainActivity.this.startActivity(new Intent(Pd_EditMainActivity.this, Pd_BgActivity.class));
    }

    /**
     * Greys every tab, highlights closeLayout with a colour and sets the exit flags in
     * EditorState. Unless isBusy is true it then shows a dialog with three buttons. Save captures
     * the composition into EditorState.editedBitmap, Discard puts EditorState.originalBitmap there
     * instead, and Cancel greys the tab icons and labels and keeps the editor open.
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
        this.closeLayout.setBackgroundColor(getResources().getColor(R.color.btntextcolor2));
        this.cutLayout.setBackgroundResource(0);
        this.eraseLayout.setBackgroundResource(0);
        this.flipLayout.setBackgroundResource(0);
        this.duplicateLayout.setBackgroundResource(0);
        this.saveLayout.setBackgroundResource(0);
        this.bgColorLayout.setBackgroundResource(0);
        this.stickersLayout.setBackgroundResource(0);
        this.effectsLayout.setBackgroundResource(0);
        this.textLayout.setBackgroundResource(0);
        this.backgroundsOwnLayout.setBackgroundResource(0);
        this.adjustLayout.setBackgroundResource(0);
        clearCache(this);
        runGarbageCollection();
        // Both flags are set before the dialog appears, so they remain set even when the user
        // picks Cancel.
        EditorState.exitPending = true;
        EditorState.closingEditor = true;
        if (activeSticker != null) {
            activeSticker.setInEdit(false);
        }
        if (activeText != null) {
            activeText.setInEdit(false);
        }
        // When isBusy is true no dialog is shown, but the tab reset and the flags above still take
        // effect.
        if (!Pd_EditMainActivity.this.isBusy) {
            final Dialog dialog = new Dialog(Pd_EditMainActivity.this);
            // Removes the title bar so only the custom layout shows.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.pd_exit_dialog);
            TextView messageView = (TextView) dialog.findViewById(R.id.textView);
            messageView.setText("Do you want to save this file?");
            messageView.setGravity(Gravity.CENTER);
            // A transparent window background lets the layout draw its own outline.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Save: capture the composed layout as the result bitmap and close
            ((Button) dialog.findViewById(R.id.button)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The gallery save runs first and turns the drawing cache off, so the next
                    // lines enable and rebuild it before the second capture.
                    Pd_EditMainActivity.this.saveImageToGallery();
                    EditorState.selectedItem = null;
                    captureLayout.setDrawingCacheEnabled(true);
                    captureLayout.buildDrawingCache();
                    Bitmap drawingCache = captureLayout.getDrawingCache();
                    EditorState.editedBitmap = Bitmap.createBitmap(drawingCache, 0, 0, drawingCache.getWidth(), drawingCache.getHeight());
                    captureLayout.destroyDrawingCache();
                    dialog.cancel();
                    Pd_EditMainActivity.this.finish();
                }
            });
            // Discard: restore the original bitmap and close
            ((Button) dialog.findViewById(R.id.button1)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditorState.sourceImage = null;
                    EditorState.sourceIndex = 0;
                    EditorState.sourceOffset = 0;
                    EditorState.selectedItem = null;
                    // Discard passes EditorState.originalBitmap back as the edited result.
                    EditorState.editedBitmap = EditorState.originalBitmap;
                    Pd_EditMainActivity.this.isBusy = false;
                    dialog.cancel();
                    Pd_EditMainActivity.this.finish();
                }
            });
            // Cancel: reset the tool bar and stay in the editor
            ((Button) dialog.findViewById(R.id.button2)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel greys every tab icon and label again, then closes the dialog without
                    // leaving the editor.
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


	/*
		This function checks that if the app has permission to access the
		gallery or not.
		If the permission is not granted, it requests the permission.
	*/
	public final void requestStoragePermission() {
		// Before API 21 the method returns without asking; runtime permission requests only apply
		// from API 23.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			return;
		}
		// Asks only when read or write storage is missing, and then asks for both together with
		// request code 112.
		if (hasReadStoragePermission() && hasWriteStoragePermission()) {
			return;
		}
		ActivityCompat.requestPermissions(
				this,
				new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
						Manifest.permission.WRITE_EXTERNAL_STORAGE},
				112);
	}

	/*
		This function requests the storage read and camera permissions.
	*/
	public final void requestCameraPermission() {


		// Asks without checking first; onCreate calls it only on API 23 and up, and only when
		// hasCameraAndStoragePermission is false.
		ActivityCompat.requestPermissions(
				this,
				new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
						Manifest.permission.CAMERA}, 112);

	}


	/*
		These two functions are used to set the selected text or sticker to the user
		interface. They also disable any previously selected sticker or text.
	*/
	public final void setSelectedItem(EditableTextView selectedTextView) {
		if (activeSticker != null) {
			activeSticker.setInEdit(false);
		}
		if (activeText != null) {
			activeText.setInEdit(false);
		}

		// Since both kinds are cleared before this assignment, this text is left as the only item
		// in edit mode.
		activeText = selectedTextView;
		activeText.setInEdit(true);
	}

	public final void setSelectedOverlay(EditableImageView selectedImageView) {
		if (activeSticker != null) {
			activeSticker.setInEdit(false);
		}
		if (activeText != null) {
			activeText.setInEdit(false);
		}

		// Same rule as setSelectedItem: everything else is cleared first, so only this sticker
		// remains in edit mode.
		activeSticker = selectedImageView;
		activeSticker.setInEdit(true);
	}


	/*
		This is an override function that is called when an activity completes its
		operation.
		It checks for the result of the activity and run tasks accordingly.
	*/
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any request code with RESULT_OK is treated as an image pick. The URI goes to
		// Pd_CropActivity through EditorState with a 1:1 ratio, and cancelled results do nothing.
		if (resultCode == Activity.RESULT_OK) {
			Uri selectedImageUri = resolveResultUri(data);

			System.out.println("Croping");

			EditorState.cropImageUri = selectedImageUri;

			EditorState.cropRatioY = 1;
			EditorState.cropRatioX = 1;

			startActivity(new Intent(this,
					Pd_CropActivity.class));
		}

	}


	/*
		This is an override method of the back button of the phone.
		It resets all menu icons and labels to their unselected look,
		hides the bottom bar and the slider layout, and closes the editor.
	*/
	@Override
	public void onBackPressed() {


		adjustIcon
				.setImageDrawable(getResources().getDrawable(R.drawable.pd_adjust_btn));
		backgroundIcon.setImageDrawable(getResources().getDrawable(
				R.drawable.pd_bg_btn));
		bgColorIcon.setImageDrawable(getResources().getDrawable(
				R.drawable.pd_color_bg_btn));
		cutIcon.setImageDrawable(getResources().getDrawable(
				R.drawable.pd_cut_btn));
		duplicateIcon.setImageDrawable(getResources().getDrawable(
				R.drawable.pd_duplicate_btn));
		eraseIcon.setImageDrawable(getResources().getDrawable(
				R.drawable.pd_eraser_btn));
		effectButton.setImageDrawable(getResources().getDrawable(
				R.drawable.pd_effect_btn));
		flipIcon.setImageDrawable(getResources()
				.getDrawable(R.drawable.pd_flip_btn));
		stickerIcon.setImageDrawable(getResources().getDrawable(
				R.drawable.pd_sticker_btn));
		saveIcon.setImageDrawable(getResources()
				.getDrawable(R.drawable.pd_save_btn));
		textIcon.setImageDrawable(getResources().getDrawable(
				R.drawable.pd_text_btn));
		setWallIcon.setImageDrawable(getResources().getDrawable(
				R.drawable.pd_wallpaper_btn));

		adjustLabel.setTextColor(getResources().getColor(
				R.color.graytextcolor));
		bgLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
		colorBgLabel.setTextColor(getResources()
				.getColor(R.color.graytextcolor));
		cutLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
		duplicateLabel.setTextColor(getResources()
				.getColor(R.color.graytextcolor));
		eraserLabel.setTextColor(getResources()
				.getColor(R.color.graytextcolor));
		effectLabel.setTextColor(getResources().getColor(
				R.color.graytextcolor));
		flipLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
		stickerLabel
				.setTextColor(getResources().getColor(R.color.graytextcolor));
		saveLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
		textLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
		wallpaperLabel.setTextColor(getResources()
				.getColor(R.color.graytextcolor));



		// The shared menu state is set back to the main menu before the editor closes.
		EditorState.currentMenu = EditorState.mainMenu;

		seekBarLayout1.setVisibility(View.GONE);

		seekBarLayout.setVisibility(View.GONE);


		// super.onBackPressed is not called; finish() closes the activity directly, without the
		// exit dialog.
		finish();

	}

	/*
		This is a method called when a screen rotation is detected.
		This occurs when a user rotates the phone's screen.
		The function checks if the orientation is landscape mode.
		If the orientation is landscape mode, it recomputes the focus center
		from the display size.
	*/
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		switch (newConfig.orientation) {
			case Configuration.ORIENTATION_LANDSCAPE:
				// Display.getWidth and getHeight give the current size in pixels, so in landscape
				// the width is the larger value.
				Display display = getWindowManager().getDefaultDisplay();
				int maxX = display.getWidth();
				int maxY = display.getHeight();

				// As in onCreate: centerX is half the display width and centerY its height over
				// 2.4, so a 1920x1080 display gives centerX 960 and centerY 450.
				// Portrait leaves the center unchanged.
				centerX = maxX / 2f;
				centerY = maxY / 2.4f;
				Log.d("mFocusX:Landscape: " + centerX, "mFocusX: Landscape "
						+ centerY);

				break;
			case Configuration.ORIENTATION_PORTRAIT:
				break;

			default:
				break;
		}
	}


    /**
     * Two-finger vertical moves change alpha, which is kept within 0..255.
     */
    public class AdjustGestureListener extends ScaleGestureHelper.SimpleListener {
        public AdjustGestureListener() {
        }

        // Keeps the alpha within 0..255.
        @Override
        public boolean onChange(ScaleGestureHelper detector) {
            // The delta is added and the result truncated to int. Alpha 250 with delta 10 gives
            // 260, clamped to 255; alpha 5 with delta -8 gives -3, clamped to 0.
            alpha = (int) (alpha + detector.getDelta());
            if (alpha > 255) {
                alpha = 255;
                return true;
            } else if (alpha >= 0) {
                return true;
            } else {
                alpha = 0;
                return true;
            }
        }
    }

    /**
     * Each twist subtracts the detector's delta from imageRotation and always reports the event
     * as handled.
     */
    public class BlurGestureListener extends ValueGestureDetector.SimpleListener {
        public BlurGestureListener() {
        }

        @Override
        public boolean onRotate(ValueGestureDetector detector) {
            // For imageRotation 0 and a delta of 15 the new rotation is -15.
            imageRotation -= detector.getDelta();
            return true;
        }
    }


    /**
     * Binds every view and shared static field, starts loading ads and asks for permissions. It
     * then restores pending background, text and sticker state from Const and gives the photo its
     * first placement. The static icons and labels are assigned before any click handler can run.
     * backImageView gets its bitmap before its drawable's size is read. stickerDialog,
     * stickerViews and canvasLayer exist before addTextSticker and addBitmapSticker run.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pd_editmain_activity);
        this.adLayout = (RelativeLayout) findViewById(R.id.baannnerbottom);
        this.appnextBanner = (com.appnext.banners.BannerView) findViewById(R.id.banner);
        // The Unity banner is tried only when a network is up; otherwise the whole ad area is
        // hidden.
        if (isNetworkAvailable()) {
            loadUnityBanner();
            this.adLayout.setVisibility(View.VISIBLE);
        } else {
            this.adLayout.setVisibility(View.GONE);
        }
        // Loads the Unity interstitial placement named in the string resources.
        UnityAds.load(getString(R.string.interstitial));
        this.interstitialAd = new Interstitial(this, getResources().getString(R.string.placement_id_appnext));
        this.interstitialAd.loadAd();
        // Java assigns a reference here. Const.originalCutout keeps the bitmap that
        // EditorState.currentBitmap points to at this moment, even if EditorState.currentBitmap is later
        // reassigned.
        Const.originalCutout = EditorState.currentBitmap;
        this.colorRecycler = (RecyclerView) findViewById(R.id.recycler_view);
        backIcon = (ImageView) findViewById(R.id.sBackIV);
        eraseIcon = (ImageView) findViewById(R.id.sEraseIV);
        cutIcon = (ImageView) findViewById(R.id.sCutIV);
        backgroundIcon = (ImageView) findViewById(R.id.sBackgroundIV);
        bgColorIcon = (ImageView) findViewById(R.id.sBgColorIV);
        flipIcon = (ImageView) findViewById(R.id.sFlipIV);
        adjustIcon = (ImageView) findViewById(R.id.sAdjustIV);
        saveIcon = (ImageView) findViewById(R.id.sSaveIV);
        setWallIcon = (ImageView) findViewById(R.id.sSetWallIV);
        stickerIcon = (ImageView) findViewById(R.id.sStickersIV);
        duplicateIcon = (ImageView) findViewById(R.id.sDuplicateIV);
        textIcon = (ImageView) findViewById(R.id.sTextIV);
        effectButton = (ImageView) findViewById(R.id.sEffectsIV);
        backLabel = (TextView) findViewById(R.id.sBackTV);
        eraserLabel = (TextView) findViewById(R.id.sEraseTV);
        cutLabel = (TextView) findViewById(R.id.sCutTV);
        effectLabel = (TextView) findViewById(R.id.sEffectsTV);
        bgLabel = (TextView) findViewById(R.id.sBackgroundTV);
        colorBgLabel = (TextView) findViewById(R.id.sBgColorTV);
        flipLabel = (TextView) findViewById(R.id.sFlipTV);
        adjustLabel = (TextView) findViewById(R.id.sAdjustTV);
        saveLabel = (TextView) findViewById(R.id.sSaveTV);
        wallpaperLabel = (TextView) findViewById(R.id.sSetWallTV);
        stickerLabel = (TextView) findViewById(R.id.sStickersTV);
        duplicateLabel = (TextView) findViewById(R.id.sDuplicateTV);
        textLabel = (TextView) findViewById(R.id.sTextTV);
        // Fills backgroundItems once for this instance.
        loadBackgroundItems();
        // The storage request comes first. On API 23 and up a second request for camera and read
        // storage can follow right away.
        requestStoragePermission();
        if (Build.VERSION.SDK_INT >= 23 && !hasCameraAndStoragePermission()) {
            requestCameraPermission();
        }

        clearCache(this);
        runGarbageCollection();
        this.captureLayout = (LinearLayout) findViewById(R.id.first);
        this.statusBarHeight = getStatusBarHeight();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // screenWidth holds the screen width and screenHeight the height in pixels. Both are static, so
        // each onCreate overwrites them for every reader.
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        // Half the width, and the height over 2.4; a 1080x1920 display gives centerX 540 and
        // centerY 800.
        this.centerX = screenWidth / 2.0f;
        this.centerY = ((float) screenHeight) / 2.4f;
        this.effectsLayout = (LinearLayout) findViewById(R.id.effects);
        seekBarLayout = (RelativeLayout) findViewById(R.id.seekbarlayout);
        seekBarLayout1 = (RelativeLayout) findViewById(R.id.seekbarlayout1);
        this.backgroundScroll = (ScrollView) findViewById(R.id.horizontalScrollView2);
        sideScrollThree = (ScrollView) findViewById(R.id.horizontalScrollView3);
        this.effectScroll = (ScrollView) findViewById(R.id.horizontalScrollView4);
        this.adjustLayout = (LinearLayout) findViewById(R.id.adjust);
        this.toolScroll = (HorizontalScrollView) findViewById(R.id.startmenu);
        this.backgroundImage = (ImageView) findViewById(R.id.iv_effect_img);
        // Tapping the background takes stickers and text out of edit mode and greys every tab,
        // without scrolling the tool bar.
        this.backgroundImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (activeSticker != null) {
                    activeSticker.setInEdit(false);
                }
                if (activeText != null) {
                    activeText.setInEdit(false);
                }
                adjustIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_adjust_btn));
                backgroundIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_bg_btn));
                bgColorIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_color_bg_btn));
                cutIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_cut_btn));
                duplicateIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_duplicate_btn));
                eraseIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_eraser_btn));
                effectButton.setImageDrawable(getResources().getDrawable(R.drawable.pd_effect_btn));
                flipIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_flip_btn));
                stickerIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_sticker_btn));
                saveIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_save_btn));
                textIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_text_btn));
                setWallIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_wallpaper_btn));
                adjustLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                bgLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                colorBgLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                cutLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                duplicateLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                eraserLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                effectLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                flipLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                stickerLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                saveLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                textLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                wallpaperLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
            }
        });
        // A background waiting in Const is shown once and the flag is cleared, so a later onCreate
        // does not show it again.
        if (Const.backgroundPending == 1) {
            this.backgroundImage.setImageBitmap(Const.backgroundBitmap);
            Const.backgroundPending = 0;
        }
        this.flipLayout = (LinearLayout) findViewById(R.id.flip);
        this.cutLayout = (LinearLayout) findViewById(R.id.cut);
        this.duplicateLayout = (LinearLayout) findViewById(R.id.duplicate);
        this.saveLayout = (LinearLayout) findViewById(R.id.save);
        this.closeLayout = (LinearLayout) findViewById(R.id.close);
        this.eraseLayout = (LinearLayout) findViewById(R.id.erase);
        this.bgColorLayout = (LinearLayout) findViewById(R.id.bgcolor);
        this.textLayout = (LinearLayout) findViewById(R.id.text);
        this.setWallLayout = (LinearLayout) findViewById(R.id.setwal);
        this.stickersLayout = (LinearLayout) findViewById(R.id.stickers);
        seekLayout = (LinearLayout) findViewById(R.id.seek);
        backgroundsOwnLayout = (LinearLayout) findViewById(R.id.backgroundsOwn);

        backImageView = (ImageView) findViewById(R.id.iv_back_img);
        // The photo starts with an ImageTouchListener; adding a resource or duplicate sticker fits
        // it with a new one.
        backImageView.setOnTouchListener(new ImageTouchListener());
        // Highlights the wallpaper tab, hides both panels and asks for confirmation. Yes sets the
        // wallpaper and then greys every tab; No only greys them and dismisses the dialog.
        this.setWallLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Centre the tapped tool in the bottom menu.
                scrollTarget = (setWallLayout.getLeft() - (toolScroll.getWidth() / 2)) + (setWallLayout.getWidth() / 2);
                toolScroll.smoothScrollTo(scrollTarget, 0);
                adjustIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_adjust_btn));
                backgroundIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_bg_btn));
                bgColorIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_color_bg_btn));
                cutIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_cut_btn));
                duplicateIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_duplicate_btn));
                eraseIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_eraser_btn));
                effectButton.setImageDrawable(getResources().getDrawable(R.drawable.pd_effect_btn));
                flipIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_flip_btn));
                stickerIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_sticker_btn));
                saveIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_save_btn));
                textIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_text_btn));
                setWallIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_wallpaper_btn_fill));
                adjustLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                bgLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                colorBgLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                cutLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                duplicateLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                eraserLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                effectLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                flipLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                stickerLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                saveLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                textLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                wallpaperLabel.setTextColor(getResources().getColor(R.color.btntextcolor2));
                if (activeSticker != null) {
                    activeSticker.setInEdit(false);
                }
                if (activeText != null) {
                    activeText.setInEdit(false);
                }
                seekBarLayout1.setVisibility(View.GONE);
                colorRecycler.setVisibility(View.GONE);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Pd_EditMainActivity.this);
                alertDialogBuilder.setMessage("Do you want to set this image as wallpaper");

                alertDialogBuilder.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Yes runs setAsWallpaper before resetting the highlight, so the
                                // wallpaper tab stays highlighted while setAsWallpaper runs.
                                setAsWallpaper();
                                adjustIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_adjust_btn));
                                backgroundIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_bg_btn));
                                bgColorIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_color_bg_btn));
                                cutIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_cut_btn));
                                duplicateIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_duplicate_btn));
                                eraseIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_eraser_btn));
                                effectButton.setImageDrawable(getResources().getDrawable(R.drawable.pd_effect_btn));
                                flipIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_flip_btn));
                                stickerIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_sticker_btn));
                                saveIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_save_btn));
                                textIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_text_btn));
                                setWallIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_wallpaper_btn));
                                adjustLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                                bgLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                                colorBgLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                                cutLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                                duplicateLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                                eraserLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                                effectLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                                flipLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                                stickerLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                                saveLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                                textLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                                wallpaperLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                            }
                        });

                alertDialogBuilder.setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                adjustIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_adjust_btn));
                                backgroundIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_bg_btn));
                                bgColorIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_color_bg_btn));
                                cutIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_cut_btn));
                                duplicateIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_duplicate_btn));
                                eraseIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_eraser_btn));
                                effectButton.setImageDrawable(getResources().getDrawable(R.drawable.pd_effect_btn));
                                flipIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_flip_btn));
                                stickerIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_sticker_btn));
                                saveIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_save_btn));
                                textIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_text_btn));
                                setWallIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_wallpaper_btn));
                                adjustLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                                bgLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                                colorBgLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                                cutLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                                duplicateLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                                eraserLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                                effectLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                                flipLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                                stickerLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                                saveLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                                textLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                                wallpaperLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                                dialog.dismiss();
                            }
                        });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        });
        // Highlights the text tab, clears the cache, centres the tab and hides both panels. It
        // then adds a new text sticker, which opens the style dialog straight away.
        this.textLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adjustIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_adjust_btn));
                backgroundIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_bg_btn));
                bgColorIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_color_bg_btn));
                cutIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_cut_btn));
                duplicateIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_duplicate_btn));
                eraseIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_eraser_btn));
                effectButton.setImageDrawable(getResources().getDrawable(R.drawable.pd_effect_btn));
                flipIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_flip_btn));
                stickerIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_sticker_btn));
                saveIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_save_btn));
                textIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_text_btn_fill));
                setWallIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_wallpaper_btn));
                adjustLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                bgLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                colorBgLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                cutLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                duplicateLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                eraserLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                effectLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                flipLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                stickerLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                saveLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                textLabel.setTextColor(getResources().getColor(R.color.btntextcolor2));
                wallpaperLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                clearCache(Pd_EditMainActivity.this);
                runGarbageCollection();
                scrollTarget = (textLayout.getLeft() - (toolScroll.getWidth() / 2)) + (textLayout.getWidth() / 2);
                toolScroll.smoothScrollTo(scrollTarget, 0);
                if (activeSticker != null) {
                    activeSticker.setInEdit(false);
                }
                if (activeText != null) {
                    activeText.setInEdit(false);
                }
                seekBarLayout1.setVisibility(View.GONE);
                colorRecycler.setVisibility(View.GONE);
                // The text styling icons and labels are reset to the default icon and white text
                // before addTextSticker runs.
                TextStyleManager.fontIcon.setImageResource(R.drawable.pd_text_btn);
                TextStyleManager.colorIcon.setImageResource(R.drawable.pd_text_btn);
                TextStyleManager.fontLabel.setTextColor(Color.parseColor("#ffffff"));
                TextStyleManager.colorLabel.setTextColor(Color.parseColor("#ffffff"));
                addTextSticker();
            }
        });
        // Each tap shows colorRecycler with a newly built sticker list and adapter. stickerItems
        // is cleared first, so repeated taps keep it at one item per drawable, 30 in all.
        this.stickersLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adjustIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_adjust_btn));
                backgroundIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_bg_btn));
                bgColorIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_color_bg_btn));
                cutIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_cut_btn));
                duplicateIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_duplicate_btn));
                eraseIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_eraser_btn));
                effectButton.setImageDrawable(getResources().getDrawable(R.drawable.pd_effect_btn));
                flipIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_flip_btn));
                stickerIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_sticker_btn_fill));
                saveIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_save_btn));
                textIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_text_btn));
                setWallIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_wallpaper_btn));
                adjustLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                bgLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                colorBgLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                cutLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                duplicateLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                eraserLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                effectLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                flipLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                stickerLabel.setTextColor(getResources().getColor(R.color.btntextcolor2));
                saveLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                saveLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                textLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                wallpaperLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                clearCache(Pd_EditMainActivity.this);
                runGarbageCollection();
                colorRecycler.setVisibility(View.VISIBLE);
                seekBarLayout1.setVisibility(View.GONE);
                scrollTarget = (stickersLayout.getLeft() - (toolScroll.getWidth() / 2)) + (stickersLayout.getWidth() / 2);
                toolScroll.smoothScrollTo(scrollTarget, 0);
                if (activeSticker != null) {
                    activeSticker.setInEdit(false);
                }
                if (activeText != null) {
                    activeText.setInEdit(false);
                }
                if (stickerItems != null) {
                    stickerItems.clear();
                }
                for (int i = 0; i < Pd_EditMainActivity.this.stickerResources.length; i++) {
                    Log.d("contdada " + i, "k:asasas " + Pd_EditMainActivity.this.stickerResources[i]);
                    // Each ToolItem gets the index i, the label itemLabels[i] and the drawable id
                    // twice. For i = 12 that is label 3 and pd_stick_13.
                    stickerItem = new ToolItem(i, Pd_EditMainActivity.this.itemLabels[i], Pd_EditMainActivity.this.stickerResources[i], Pd_EditMainActivity.this.stickerResources[i]);
                    stickerItems.add(stickerItem);
                }
                // A new horizontal layout manager and a new adapter replace the old ones.
                // setupStickerPicker must follow, because the click listener belongs to the new
                // adapter.
                Pd_EditMainActivity.this.colorRecycler.setLayoutManager(new LinearLayoutManager(Pd_EditMainActivity.this.getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
                stickerAdapter = new ToolAdapter(Pd_EditMainActivity.this.getApplicationContext(), stickerItems);
                Pd_EditMainActivity.this.colorRecycler.setAdapter(stickerAdapter);
                setupStickerPicker();
            }
        });
        // Highlights the adjust tab and toggles seekBarLayout1: a first tap shows it and the next
        // one hides it. The sticker strip is hidden in both cases.
        this.adjustLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adjustIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_adjust_btn_fill));
                backgroundIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_bg_btn));
                bgColorIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_color_bg_btn));
                cutIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_cut_btn));
                duplicateIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_duplicate_btn));
                eraseIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_eraser_btn));
                effectButton.setImageDrawable(getResources().getDrawable(R.drawable.pd_effect_btn));
                flipIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_flip_btn));
                stickerIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_sticker_btn));
                saveIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_save_btn));
                textIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_text_btn));
                setWallIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_wallpaper_btn));
                adjustLabel.setTextColor(getResources().getColor(R.color.btntextcolor2));
                bgLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                colorBgLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                cutLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                duplicateLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                eraserLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                effectLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                flipLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                stickerLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                saveLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                textLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                wallpaperLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                scrollTarget = (adjustLayout.getLeft() - (toolScroll.getWidth() / 2)) + (adjustLayout.getWidth() / 2);
                toolScroll.smoothScrollTo(scrollTarget, 0);
                clearCache(Pd_EditMainActivity.this);
                runGarbageCollection();
                if (activeSticker != null) {
                    activeSticker.setInEdit(false);
                }
                if (activeText != null) {
                    activeText.setInEdit(false);
                }
                colorRecycler.setVisibility(View.GONE);
                if (seekBarLayout1.getVisibility() == View.VISIBLE) {
                    seekBarLayout1.setVisibility(View.GONE);
                } else {
                    seekBarLayout1.setVisibility(View.VISIBLE);
                }
            }
        });
        this.backgroundsOwnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The background tab leaves everything, including its highlight, to
                // openBackgroundEditor.
                openBackgroundEditor();
            }
        });
        this.bgColorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("ResourceType")
            public void onClick(View view) {
                // Highlights the colour tab and opens the colour picker. OK sets colorChosen,
                // greys the tab and applies the colour; Cancel only greys the tab.
                clearCache(Pd_EditMainActivity.this);
                runGarbageCollection();
                scrollTarget = (bgColorLayout.getLeft() - (toolScroll.getWidth() / 2)) + (bgColorLayout.getWidth() / 2);
                toolScroll.smoothScrollTo(scrollTarget, 0);
                adjustIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_adjust_btn));
                backgroundIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_bg_btn));
                bgColorIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_color_bg_btn_fill));
                cutIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_cut_btn));
                duplicateIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_duplicate_btn));
                eraseIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_eraser_btn));
                effectButton.setImageDrawable(getResources().getDrawable(R.drawable.pd_effect_btn));
                flipIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_flip_btn));
                stickerIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_sticker_btn));
                saveIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_save_btn));
                textIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_text_btn));
                setWallIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_wallpaper_btn));
                adjustLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                bgLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                colorBgLabel.setTextColor(getResources().getColor(R.color.btntextcolor2));
                cutLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                duplicateLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                eraserLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                effectLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                flipLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                stickerLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                saveLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                textLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                wallpaperLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                if (activeSticker != null) {
                    activeSticker.setInEdit(false);
                }
                if (activeText != null) {
                    activeText.setInEdit(false);
                }
                seekBarLayout1.setVisibility(View.GONE);
                colorRecycler.setVisibility(View.GONE);
                // The picker opens at backgroundColor and uses the flower wheel
                // with density 12. The hex edit field is shown in holo_blue_bright.
                ColorPickerDialog.with(Pd_EditMainActivity.this).setTitle(R.string.color_dialog_title).initialColor(backgroundColor).wheelType(ColorPickerMode.WheelType.FLOWER).density(12).setOnColorChangedListener(new OnColorChangeListener() {
                    @Override
                    public void onColorChanged(int selectedColor) {
                        Log.d("ColorPicker", "onColorChanged: 0x" + Integer.toHexString(selectedColor));
                    }
                }).setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {

                    }
                }).setPositiveButton("ok", new OnColorPickedListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        // Set before applyBackgroundColor; from here on the blur bar snaps back to
                        // 0.
                        colorChosen = true;
                        bgColorIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_color_bg_btn));
                        colorBgLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                        applyBackgroundColor(selectedColor);
                        // Each non-null colour is appended as upper-case hex on its own line; for
                        // 0xFFFF0000 the line reads #FFFF0000.
                        if (allColors != null) {
                            StringBuilder sb = null;
                            for (Integer color : allColors) {
                                if (color != null) {
                                    if (sb == null) {
                                        sb = new StringBuilder("Color List:");
                                    }
                                    sb.append("\r\n#" + Integer.toHexString(color).toUpperCase());
                                }
                            }
                        }
                    }
                }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        bgColorIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_color_bg_btn));
                        colorBgLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                    }
                }).showColorEdit(true).setColorEditTextColor(ContextCompat.getColor(Pd_EditMainActivity.this, android.R.color.holo_blue_bright)).build().show();
            }
        });
        this.effectsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Highlights the effects tab, takes stickers and text out of edit mode and hides
                // both panels. It then snapshots captureLayout into EditorState.inputBitmap and
                // opens Pd_EffectActivity.
                scrollTarget = (effectsLayout.getLeft() - (toolScroll.getWidth() / 2)) + (effectsLayout.getWidth() / 2);
                toolScroll.smoothScrollTo(scrollTarget, 0);
                adjustIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_adjust_btn));
                backgroundIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_bg_btn));
                bgColorIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_color_bg_btn));
                cutIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_cut_btn));
                duplicateIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_duplicate_btn));
                eraseIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_eraser_btn));
                effectButton.setImageDrawable(getResources().getDrawable(R.drawable.pd_effect_btn_fill));
                flipIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_flip_btn));
                stickerIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_sticker_btn));
                saveIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_save_btn));
                textIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_text_btn));
                setWallIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_wallpaper_btn));
                adjustLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                bgLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                colorBgLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                cutLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                duplicateLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                eraserLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                effectLabel.setTextColor(getResources().getColor(R.color.btntextcolor2));
                flipLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                stickerLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                saveLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                textLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                wallpaperLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                if (activeSticker != null) {
                    activeSticker.setInEdit(false);
                }
                if (activeText != null) {
                    activeText.setInEdit(false);
                }
                seekBarLayout1.setVisibility(View.GONE);
                colorRecycler.setVisibility(View.GONE);
                // Enable and build the drawing cache before reading it. The bitmap is copied into
                // EditorState.inputBitmap before destroyDrawingCache runs, because the effect screen
                // reads that static field after this activity has released its cache.
                captureLayout.setDrawingCacheEnabled(true);
                captureLayout.buildDrawingCache();
                Bitmap bitmap = captureLayout.getDrawingCache();
                EditorState.inputBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
                runGarbageCollection();
                captureLayout.destroyDrawingCache();
                // Starts the effect screen only after EditorState.inputBitmap has been assigned above.
                // Moving this call earlier would hand it the previous snapshot.
                Pd_EditMainActivity.this.startActivity(new Intent(Pd_EditMainActivity.this, Pd_EffectActivity.class));
            }
        });
        this.eraseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens Pd_EraseActivity only when a photo is loaded; with
                // EditorState.currentBitmap null, the tap only changes the tab look. Unlike most
                // tabs it does not hide seekBarLayout1 or colorRecycler.
                clearCache(Pd_EditMainActivity.this);
                runGarbageCollection();
                scrollTarget = (eraseLayout.getLeft() - (toolScroll.getWidth() / 2)) + (eraseLayout.getWidth() / 2);
                toolScroll.smoothScrollTo(scrollTarget, 0);
                adjustIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_adjust_btn));
                backgroundIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_bg_btn));
                bgColorIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_color_bg_btn));
                cutIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_cut_btn));
                duplicateIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_duplicate_btn));
                eraseIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_eraser_btn_fill));
                effectButton.setImageDrawable(getResources().getDrawable(R.drawable.pd_effect_btn));
                flipIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_flip_btn));
                stickerIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_sticker_btn));
                saveIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_save_btn));
                textIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_text_btn));
                setWallIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_wallpaper_btn));
                adjustLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                bgLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                colorBgLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                cutLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                duplicateLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                eraserLabel.setTextColor(getResources().getColor(R.color.btntextcolor2));
                effectLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                flipLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                stickerLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                saveLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                textLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                wallpaperLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                if (activeSticker != null) {
                    activeSticker.setInEdit(false);
                }
                if (activeText != null) {
                    activeText.setInEdit(false);
                }
                if (EditorState.currentBitmap != null) {
                    startActivity(new Intent(Pd_EditMainActivity.this, Pd_EraseActivity.class));
                }
            }
        });
        this.closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint({"ResourceAsColor"})
            public void onClick(View view) {
                // The close tab passes straight to showExitDialog, which sets its own highlight.
                showExitDialog();
            }
        });
        this.saveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The save tab only calls saveAndExit and leaves every tab's highlight
                // unchanged.
                saveAndExit();
            }
        });
        this.cutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Highlights the cut tab, hides both panels and opens Pd_CutActivity when
                // EditorState.currentBitmap is set.
                scrollTarget = (cutLayout.getLeft() - (toolScroll.getWidth() / 2)) + (cutLayout.getWidth() / 2);
                toolScroll.smoothScrollTo(scrollTarget, 0);
                adjustIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_adjust_btn));
                backgroundIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_bg_btn));
                bgColorIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_color_bg_btn));
                cutIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_cut_btn_fill));
                duplicateIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_duplicate_btn));
                eraseIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_eraser_btn));
                effectButton.setImageDrawable(getResources().getDrawable(R.drawable.pd_effect_btn));
                flipIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_flip_btn));
                stickerIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_sticker_btn));
                saveIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_save_btn));
                textIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_text_btn));
                setWallIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_wallpaper_btn));
                adjustLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                bgLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                colorBgLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                cutLabel.setTextColor(getResources().getColor(R.color.btntextcolor2));
                duplicateLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                eraserLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                effectLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                flipLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                stickerLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                saveLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                textLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                wallpaperLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                if (activeSticker != null) {
                    activeSticker.setInEdit(false);
                }
                if (activeText != null) {
                    activeText.setInEdit(false);
                }
                seekBarLayout1.setVisibility(View.GONE);
                colorRecycler.setVisibility(View.GONE);
                if (EditorState.currentBitmap != null) {
                    startActivity(new Intent(Pd_EditMainActivity.this, Pd_CutActivity.class));
                }
            }
        });
        this.duplicateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Highlights the duplicate tab, then adds the current photo as a new image sticker
                // through addImageSticker, or shows a toast when there is no photo.
                scrollTarget = (duplicateLayout.getLeft() - (toolScroll.getWidth() / 2)) + (duplicateLayout.getWidth() / 2);
                toolScroll.smoothScrollTo(scrollTarget, 0);
                adjustIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_adjust_btn));
                backgroundIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_bg_btn));
                bgColorIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_color_bg_btn));
                cutIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_cut_btn));
                duplicateIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_duplicate_btn_fill));
                eraseIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_eraser_btn));
                effectButton.setImageDrawable(getResources().getDrawable(R.drawable.pd_effect_btn));
                flipIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_flip_btn));
                stickerIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_sticker_btn));
                saveIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_save_btn));
                textIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_text_btn));
                setWallIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_wallpaper_btn));
                adjustLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                bgLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                colorBgLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                cutLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                duplicateLabel.setTextColor(getResources().getColor(R.color.btntextcolor2));
                eraserLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                effectLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                flipLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                stickerLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                saveLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                textLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                wallpaperLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                if (activeSticker != null) {
                    activeSticker.setInEdit(false);
                }
                if (activeText != null) {
                    activeText.setInEdit(false);
                }
                seekBarLayout1.setVisibility(View.GONE);
                colorRecycler.setVisibility(View.GONE);
                if (EditorState.currentBitmap != null) {
                    addImageSticker(EditorState.currentBitmap);
                } else {
                    Toast.makeText(Pd_EditMainActivity.this, "Add Photo sticker", Toast.LENGTH_SHORT).show();
                }
            }
        });
        this.flipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Highlights the flip tab and mirrors what backgroundImage shows. The result is
                // stored as Const.backgroundBitmap, so the blur bar then starts from the mirrored
                // image.
                scrollTarget = (flipLayout.getLeft() - (toolScroll.getWidth() / 2)) + (flipLayout.getWidth() / 2);
                toolScroll.smoothScrollTo(scrollTarget, 0);
                adjustIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_adjust_btn));
                backgroundIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_bg_btn));
                bgColorIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_color_bg_btn));
                cutIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_cut_btn));
                duplicateIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_duplicate_btn));
                eraseIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_eraser_btn));
                effectButton.setImageDrawable(getResources().getDrawable(R.drawable.pd_effect_btn));
                flipIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_flip_btn_fill));
                stickerIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_sticker_btn));
                saveIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_save_btn));
                textIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_text_btn));
                setWallIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_wallpaper_btn));
                adjustLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                bgLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                colorBgLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                cutLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                duplicateLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                eraserLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                effectLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                flipLabel.setTextColor(getResources().getColor(R.color.btntextcolor2));
                stickerLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                saveLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                textLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                wallpaperLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                if (activeSticker != null) {
                    activeSticker.setInEdit(false);
                }
                if (activeText != null) {
                    activeText.setInEdit(false);
                }
                seekBarLayout1.setVisibility(View.GONE);
                colorRecycler.setVisibility(View.GONE);
                // This branch needs backgroundImage to hold a BitmapDrawable for the cast below.
                // setImageBitmap wraps its bitmap in one, which covers the paths in this class.
                if (Const.backgroundBitmap != null) {
                    // Mirror the background horizontally.
                    Matrix matrix = new Matrix();
                    // postScale(-1, 1) mirrors around x = 0, and createBitmap shifts the result
                    // back into bounds, so in a 100-pixel-wide image the pixel at x = 0 ends up at
                    // x = 99.
                    matrix.postScale(-1.0f, 1.0f);
                    Bitmap bitmap = ((BitmapDrawable) backgroundImage.getDrawable()).getBitmap();
                    Bitmap b = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    Const.backgroundBitmap = b;
                    backgroundImage.setImageBitmap(b);
                }
            }
        });
        // This is 50 dp in pixels. For example, density 3.0 gives 150 px.
        this.iconSizePx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50.0f, getResources().getDisplayMetrics());
        this.screenWidthUnits = ScreenMetrics.getScreenWidthUnits(this);
        // A background from Const is shown, and setScaleX and setScaleY of 1 undo any earlier view
        // scaling.
        if (Const.backgroundBitmap != null) {
            Log.d("Const.background_view: " + Const.backgroundBitmap.getWidth(), "Const.background_view: " + Const.backgroundBitmap.getHeight());
            this.backgroundImage.setScaleX(1.0f);
            this.backgroundImage.setScaleY(1.0f);
            this.backgroundImage.setImageBitmap(Const.backgroundBitmap);
        }
        this.stickerDialog = new TextStyleManager(this);
        this.stickerViews = new ArrayList<>();
        this.stickerViews.clear();
        // canvasLayer is the photo's parent, and stickers added to it later draw above
        // backImageView.
        this.canvasLayer = (ViewGroup) backImageView.getParent();
        // A pending text request from another screen adds a text sticker now and then clears the
        // flag. It runs after stickerDialog, stickerViews and canvasLayer exist, all of which
        // addTextSticker needs.
        if (Const.textPending == 1) {
            addTextSticker();
            Const.textPending = 0;
        }
        // showBitmap also makes the pending bitmap EditorState.currentBitmap. backImageView is set
        // from that field just below, so the pending bitmap becomes the photo as well as the
        // background.
        if (Const.pendingBitmap != null) {
            showBitmap(Const.pendingBitmap);
        }
        this.alertBuilder = new AlertDialog.Builder(this);
        backImageView.setImageBitmap(EditorState.currentBitmap);

        opacitySeekBar = (SeekBar) findViewById(R.id.opacity);
        backgroundBar = (SeekBar) findViewById(R.id.blur);
        imageAlphaBar = (SeekBar) findViewById(R.id.imgopacity);

        // Both progress values are read before the listeners are attached, so they are the
        // layout's starting values.
        this.opacityProgress = opacitySeekBar.getProgress();
        this.blurProgress = backgroundBar.getProgress();
        this.cropBitmap = Const.stickerBitmap;
        // With Const.stickerMode set, any sticker or text left active is taken out of edit mode
        // before a new sticker is added.
        if (Const.stickerMode) {
            if (activeSticker != null) {
                activeSticker.setInEdit(false);
            }
            if (activeText != null) {
                activeText.setInEdit(false);
            }
        }
        // A sticker bitmap from Const becomes an image sticker. addBitmapSticker needs
        // stickerViews and canvasLayer, which exist by now.
        if (this.cropBitmap != null) {
            addBitmapSticker(this.cropBitmap);
        }
        opacitySeekBar.setOnSeekBarChangeListener(this.stickerAlphaListener);
        imageAlphaBar.setOnSeekBarChangeListener(this.imageAlphaListener);
        backgroundBar.setOnSeekBarChangeListener(this.backgroundListener);
        Drawable drawable = backImageView.getDrawable();
        // backImageView must already hold a drawable here. It is set from EditorState.currentBitmap just
        // above, and a null drawable makes this line throw. imageHeight stores the intrinsic
        // height and imageWidth the intrinsic width.
        this.imageHeight = drawable.getIntrinsicHeight();
        this.imageWidth = drawable.getIntrinsicWidth();
        // Runs only after imageWidth and imageHeight are read from the drawable. Before that both
        // are 0 and the translation would place the image's corner, not its centre, at the centre
        // point.
        this.imageMatrix.postScale(this.scaleFactor, this.scaleFactor);
        // For a 400x300 image at scale 1 with centre (540, 800), the translation is (340, 650).
        this.imageMatrix.postTranslate(this.centerX - this.imageWidth * this.scaleFactor / 2.0f, this.centerY - this.imageHeight * this.scaleFactor / 2.0f);
        // Each detector's listener writes one of scaleFactor, imageRotation, centerX and centerY,
        // or alpha.
        this.scaleDetector = new ScaleGestureDetector(this, new ScaleListener());
        this.rotateDetector = new ValueGestureDetector(this, new BlurGestureListener());
        this.dragDetector = new MoveGestureDetector(this, new MoveListener());
        this.alphaDetector = new ScaleGestureHelper(this, new AdjustGestureListener());
        // Applies the dialog's text, colour, typeface and size to the sticker it was editing; the
        // view passed in must be an EditableTextView, because it is cast without a check.
        this.stickerDialog.setOnTextChangedListener(new TextStyleManager.OnTextChangedListener() {
            @Override
            public void onTextChanged(View sticker, String text) {
                // The empty check reads TextStyleManager.getText(), not the text argument. A
                // blank entry shows "Welcome" whatever string was passed in.
                if (TextStyleManager.getText().equals("")) {
                    ((EditableTextView) sticker).setText("Welcome");
                } else {
                    ((EditableTextView) sticker).setText(text);
                }
                int color = TextStyleManager.getTextColor();
                Typeface fontType = TextStyleManager.getTypeface();
                float textSize = TextStyleManager.getTextSize();
                EditableTextView stickerTextView = (EditableTextView) sticker;
                stickerTextView.setTextcolor(color);
                stickerTextView.setTextFont(fontType);
                stickerTextView.applyTextSize(textSize);
            }
        });
        new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (view.getId()) {
                    case R.id.iv_back_img:
                        if (Pd_EditMainActivity.activeText != null) {
                            Pd_EditMainActivity.activeText.setInEdit(false);
                        }
                        if (Pd_EditMainActivity.activeSticker != null) {
                            Pd_EditMainActivity.activeSticker.setInEdit(false);
                        }
                        scaleDetector.onTouchEvent(motionEvent);
                        rotateDetector.onTouchEvent(motionEvent);
                        dragDetector.onTouchEvent(motionEvent);
                        alphaDetector.onTouchEvent(motionEvent);
                        // Rebuilds imageMatrix from scratch: scale, rotate about the scaled image
                        // centre, then move that centre to (centerX, centerY). For width 400 at
                        // scale 2 the half width is 400.
                        float halfWidth = imageWidth * scaleFactor / 2.0f;
                        float halfHeight = imageHeight * scaleFactor / 2.0f;
                        imageMatrix.reset();
                        imageMatrix.postScale(scaleFactor, scaleFactor);
                        imageMatrix.postRotate(imageRotation, halfWidth, halfHeight);
                        imageMatrix.postTranslate(centerX - halfWidth, centerY - halfHeight);
                        break;
                }
                // Returning false leaves the event to other handlers.
                return false;
            }
        };
        seekBarLayout = (RelativeLayout) findViewById(R.id.seekbarlayout);
        this.backgroundScroll = (ScrollView) findViewById(R.id.horizontalScrollView2);
        sideScrollThree = (ScrollView) findViewById(R.id.horizontalScrollView3);
        this.effectScroll = (ScrollView) findViewById(R.id.horizontalScrollView4);
        // Shrinks the view to 90% about its own centre, as 0.5f is the midpoint on each axis. With
        // a repeat count of 3 the animation runs four times. Reverse mode makes those passes
        // shrink, grow, shrink and grow, 4 × 150 ms = 600 ms in all, so the view ends back at full
        // size.
        this.pulseAnimation = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        this.pulseAnimation.setDuration(150);
        this.pulseAnimation.setInterpolator(new LinearInterpolator());
        this.pulseAnimation.setRepeatCount(3);
        this.pulseAnimation.setRepeatMode(Animation.REVERSE);
    }

    @Override
    public void onRequestPermissionsResult(int reqCode, String[] perms, int[] grants) {
        super.onRequestPermissionsResult(reqCode, perms, grants);
        if (reqCode == 1) {
            if (PermissionUtils.checkGranted(this, grants)) openImagePicker();
        } else if (reqCode == 2) {
            if (PermissionUtils.checkGrantedWithMessage(this, getWindow().getDecorView(), grants)) launchPicker();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The bundle is cleared after super has filled it, so view state is not restored when the
        // activity is recreated.
        outState.clear();
    }

    public final void showBitmap(Bitmap bitmap) {
        // Shows the bitmap as the background and also makes it the current photo in EditorState,
        // so backgroundImage and that field refer to the same bitmap.
        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
        EditorState.currentBitmap = bitmap;
        backgroundImage.setImageDrawable(bitmapDrawable);
    }

    /**
     * Returns false, so the event goes on to other handlers.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
