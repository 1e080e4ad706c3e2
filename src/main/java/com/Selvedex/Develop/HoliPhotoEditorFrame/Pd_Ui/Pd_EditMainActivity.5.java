package com.Selvedex.Develop.HoliPhotoEditorFrame.Pd_Ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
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

import com.Selvedex.Develop.HoliPhotoEditorFrame.R;
import com.appnext.ads.interstitial.Interstitial;
import com.unity3d.ads.UnityAds;
import java.util.ArrayList;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.ColorPickerDialog;
import unnamed.ColorPickerMode;
import unnamed.Const;
import unnamed.ContextColorResolver;
import unnamed.DragGestureDetector;
import unnamed.EditableImageView;
import unnamed.EditableTextView;
import unnamed.ImageTouchListener;
import unnamed.OnColorChangeListener;
import unnamed.OnColorPickedListener;
import unnamed.OnColorSelectedListener;
import unnamed.ScaleGestureHelper;
import unnamed.TextStyleManager;
import unnamed.ToolAdapter;
import unnamed.ToolItem;
import unnamed.ValueGestureDetector;

@SuppressLint("ResourceAsColor")
public class Pd_EditMainActivity extends BaseActivity implements View.OnTouchListener {
    /**
     * These view fields are static, so each onCreate replaces them with the newest instance's
     * views. Code outside this activity reaches them through the class.
     */
    public static ImageView effectButton;
    public static TextView effectLabel;
    public static ImageView bgColorIcon;
    public static ImageView backIcon;
    public static ImageView eraseIcon;
    public static ImageView cutIcon;
    public static ImageView backgroundIcon;
    public static ImageView flipIcon;
    public static ImageView adjustIcon;
    public static ImageView saveIcon;
    public static ImageView setWallIcon;
    public static ImageView stickerIcon;
    public static ImageView duplicateIcon;
    public static ImageView textIcon;
    public static TextView backLabel;
    public static TextView eraserLabel;
    public static TextView cutLabel;
    public static TextView colorBgLabel;
    public static TextView bgLabel;
    public static TextView flipLabel;
    public static TextView adjustLabel;
    public static TextView saveLabel;
    public static TextView wallpaperLabel;
    public static TextView stickerLabel;
    public static TextView duplicateLabel;
    public static TextView textLabel;
    public static ImageView backgroundImage;
    public static ImageView backImageView;
    public static ScrollView backgroundScroll;
    public static  ScrollView effectScroll;
    public static ScrollView sideScrollThree;
    public static LinearLayout seekLayout;
    public static RelativeLayout seekBarLayout;
    public static RelativeLayout seekBarLayout1;
    public static SeekBar opacitySeekBar;
    public static SeekBar backgroundBar;
    public static SeekBar imageAlphaBar;
    /**
     * activeText and activeSticker may be null. Every handler checks them before calling
     * setInEdit(false).
     */
    public static EditableTextView activeText;
    public static EditableImageView activeSticker;
    public static boolean colorChosen;
    public static int layoutMode;
    public static int tabIndex;
    public LinearLayout backgroundsOwnLayout;
    public static ArrayList<View> stickerViews;


    public Interstitial interstitialAd;
    public com.appnext.banners.BannerView appnextBanner;
    public LinearLayout captureLayout;
    /**
     * As an ARGB int, −1 is 0xFFFFFFFF, which is opaque white.
     */
    public int backgroundColor = -1;
    public WallpaperManager wallpaperManager;
    public RecyclerView colorRecycler;
    public AlertDialog.Builder alertBuilder;
    public int statusBarHeight;
    public int iconSizePx;
    public TextStyleManager stickerDialog;
    /**
     * The thirty labels repeat 1 to 10 three times and are matched to sticker resources by
     * position.
     */
    public String[] itemLabels = {"1", "2", "3", "4", "5", "6", "7","8", "9", "10","1", "2", "3", "4", "5", "6", "7","8", "9", "10"
            ,"1", "2", "3", "4", "5", "6", "7","8", "9", "10"};
    public RelativeLayout adLayout;
    public int blurProgress;
    public int opacityProgress;
    public Bitmap cropBitmap;
    public LinearLayout backgroundLayout;
    public LinearLayout borderLayout;
    public LinearLayout saveLayout;
    public LinearLayout duplicateLayout;
    public LinearLayout cutLayout;
    public LinearLayout layoutPanel;
    public LinearLayout bottomBar;
    public LinearLayout bottomBar3;
    public LinearLayout effectsLayout2;
    public LinearLayout adjustLayout;
    public LinearLayout setWallLayout;
    public LinearLayout effectsLayout;
    public LinearLayout cropTab;
    /**
     * 255 is fully opaque on the 0..255 alpha scale that AdjustGestureListener clamps to.
     */
    public int alpha = 255;


    public Bitmap cachedBitmap;
    public float centerX = 0.0F;
    public float centerY = 0.0F;
    public int screenWidthUnits;
    /**
     * Rebuilt from scale, rotation and translation; its starting values are set at the end of
     * onCreate.
     */
    public Matrix imageMatrix = new Matrix();

    public ViewGroup canvasLayer;
    /**
     * Despite the name, the sticker tab fills this list with the ToolItems shown in colorRecycler.
     */
    public List<Object> undoStack = new ArrayList<>();
    public float imageRotation = 0f;
    public float scaleFactor = 1.0f;
    public ScaleGestureDetector scaleDetector;
    public ValueGestureDetector blurDetector;
    public DragGestureDetector dragDetector;
    public ScaleGestureHelper alphaDetector;
    public int imageWidth;
    public int filterIndex;
    public List<Object> backgroundItems = new ArrayList<>();

    public ToolItem currentFilter;
    public Animation fadeAnimation;
    public Bitmap cropBitmap2;
    public HorizontalScrollView toolScroll;
    public int scrollTarget;


    /**
     * Pinch-style changes feed the alpha through setAlpha/getAlpha, which keep it within 0..255.
     */
    public class AdjustGestureListener extends ScaleGestureHelper.SimpleListener {
        public AdjustGestureListener() {
        }

        // Keeps the alpha within 0..255.
        @Override
        public boolean onChange(ScaleGestureHelper detector) {
            // The new value is truncated to int before clamping. Example: 250 + 12.7 = 262.7 → 262
            // → clamped to 255. A 0.9 step from 100 gives 100.9 → 100, so a delta smaller than 1
            // never moves the alpha. The method returns true on every path, so the event always
            // counts as consumed.
            Pd_EditMainActivity.setAlpha(Pd_EditMainActivity.this,
                    (int) (Pd_EditMainActivity.getAlpha(Pd_EditMainActivity.this) + detector.getDelta()));
            if (Pd_EditMainActivity.getAlpha(Pd_EditMainActivity.this) > 255) {
                Pd_EditMainActivity.setAlpha(Pd_EditMainActivity.this, 255);
                return true;
            } else if (Pd_EditMainActivity.getAlpha(Pd_EditMainActivity.this) >= 0) {
                return true;
            } else {
                Pd_EditMainActivity.setAlpha(Pd_EditMainActivity.this, 0);
                return true;
            }
        }
    }

    /**
     * Each swipe passes the detector's delta to subtractRotation and always reports the event as
     * handled.
     */
    public class BlurGestureListener extends ValueGestureDetector.SimpleListener {
        public BlurGestureListener() {
        }

        @Override
        public boolean onSwipe(ValueGestureDetector detector) {
            Pd_EditMainActivity.subtractRotation(Pd_EditMainActivity.this, detector.getDelta());
            return true;
        }
    }

    /**
     * Converts the display width into whole hundreds of dp.
     */
    public static class ScreenMetrics {
        // Screen width in hundreds of density-independent pixels.
        public static int getScreenWidthUnits(Context context) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // widthPixels is divided by a float density, so the division is in floating point and
            // only the final cast truncates. Example: 1080 px at density 3.0 is 360 dp, which
            // gives 3.6 → 3.
            return (int) ((float) (metrics.widthPixels / metrics.density / 100.0f));
        }
    }

    /**
     * Adds each drag's focus delta to the x and y translation, one axis at a time.
     */
    public class MoveListener extends DragGestureDetector.SimpleListener {
        public MoveListener() {
        }

        @Override
        public boolean onMove(DragGestureDetector detector) {
            PointF dragVector = detector.getFocusDelta();
            Pd_EditMainActivity.addTranslateX(Pd_EditMainActivity.this, dragVector.x);
            Pd_EditMainActivity.addTranslateY(Pd_EditMainActivity.this, dragVector.y);
            return true;
        }
    }

    /**
     * Order matters here. Views are bound before listeners that use them. The drawable is read
     * before the matrix is built. The detectors are created after the matrix has its starting
     * values.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pd_editmain_activity);
        this.adLayout = (RelativeLayout) findViewById(R.id.baannnerbottom);
        this.appnextBanner = (com.appnext.banners.BannerView) findViewById(R.id.banner);
        // The banner is loaded and shown only when the network is available. Both interstitials
        // below load either way.
        if (isNetworkAvailable()) {
            loadUnityBanner();
            this.adLayout.setVisibility(View.VISIBLE);
        } else {
            this.adLayout.setVisibility(View.GONE);
        }
        UnityAds.load(getString(R.string.interstitial));
        this.interstitialAd = new Interstitial(this, getResources().getString(R.string.placement_id_appnext));
        this.interstitialAd.loadAd();
        // Java assigns a reference here. Const.originalCutout keeps the bitmap that
        // Const.cutoutBitmap points to at this moment, even if Const.cutoutBitmap is later
        // reassigned.
        Const.originalCutout = Const.cutoutBitmap;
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
        loadBackgroundItems();
        requestStoragePermission();
        // Runtime permission checks exist only from API 23, so older devices skip the camera
        // request. The storage request above is made on every version.
        if (Build.VERSION.SDK_INT >= 23 && !hasCameraAndStoragePermission()) {
            requestCameraPermission();
        }

        clearCache(this);
        runGarbageCollection();
        this.captureLayout = (LinearLayout) findViewById(R.id.first);
        this.statusBarHeight = getStatusBarHeight();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // tabIndex holds the screen width and layoutMode the height in pixels. Both are static, so
        // each onCreate overwrites them for every reader.
        tabIndex = displayMetrics.widthPixels;
        layoutMode = displayMetrics.heightPixels;
        getWindowManager().getDefaultDisplay();
        float f2 = (float) tabIndex;
        this.centerX = f2 / 2.0f;
        // Dividing the height by 2.4 rather than 2 puts the image centre above the screen's
        // midpoint. Example: 2400 px tall gives centerY 1000 instead of 1200.
        this.centerY = ((float) layoutMode) / 2.4f;
        this.effectsLayout = (LinearLayout) findViewById(R.id.effects);
        seekBarLayout = (RelativeLayout) findViewById(R.id.seekbarlayout);
        seekBarLayout1 = (RelativeLayout) findViewById(R.id.seekbarlayout1);
        this.backgroundScroll = (ScrollView) findViewById(R.id.horizontalScrollView2);
        sideScrollThree = (ScrollView) findViewById(R.id.horizontalScrollView3);
        this.effectScroll = (ScrollView) findViewById(R.id.horizontalScrollView4);
        this.adjustLayout = (LinearLayout) findViewById(R.id.adjust);
        this.toolScroll = (HorizontalScrollView) findViewById(R.id.startmenu);
        this.backgroundImage = (ImageView) findViewById(R.id.iv_effect_img);
        // Tapping the background ends sticker and text editing and greys every tool, leaving no
        // tab highlighted.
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
        // Const.backgroundPending acts as a one-shot flag. It is reset to 0 right after use, so
        // the bitmap is applied only on the first onCreate after the flag is set to 1.
        if (Const.backgroundPending == 1) {
            this.backgroundImage.setImageBitmap(Const.backgroundBitmap);
            Const.backgroundPending = 0;
        }
        this.bottomBar = (LinearLayout) findViewById(R.id.flip);
        this.cutLayout = (LinearLayout) findViewById(R.id.cut);
        this.duplicateLayout = (LinearLayout) findViewById(R.id.duplicate);
        this.saveLayout = (LinearLayout) findViewById(R.id.save);
        this.borderLayout = (LinearLayout) findViewById(R.id.close);
        this.cropTab = (LinearLayout) findViewById(R.id.erase);
        this.backgroundLayout = (LinearLayout) findViewById(R.id.bgcolor);
        this.bottomBar3 = (LinearLayout) findViewById(R.id.text);
        this.setWallLayout = (LinearLayout) findViewById(R.id.setwal);
        this.effectsLayout2 = (LinearLayout) findViewById(R.id.stickers);
        seekLayout = (LinearLayout) findViewById(R.id.seek);
        backgroundsOwnLayout = (LinearLayout) findViewById(R.id.backgroundsOwn);

        backImageView = (ImageView) findViewById(R.id.iv_back_img);
        backImageView.setOnTouchListener(new ImageTouchListener());
        this.setWallLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Centre the tapped tool in the bottom menu.
                scrollTarget = (getWallpaperTab(Pd_EditMainActivity.this).getLeft() - (getToolScroll(Pd_EditMainActivity.this).getWidth() / 2)) + (getWallpaperTab(Pd_EditMainActivity.this).getWidth() / 2);
                getToolScroll(Pd_EditMainActivity.this).smoothScrollTo(scrollTarget, 0);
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
                            public void onClick(DialogInterface arg0, int arg1) {
                                // Yes runs applyFilter before resetting the highlight, so the
                                // wallpaper tab stays highlighted while applyFilter runs.
                                applyFilter(Pd_EditMainActivity.this);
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
                            public void onClick(DialogInterface dialog, int arg1) {
                                // No clears the highlight and then dismisses the dialog
                                // explicitly.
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
        this.bottomBar3.setOnClickListener(new View.OnClickListener() {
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
                // Scroll target example: a tab at left 600 and 120 wide, in a 1080‑wide scroller,
                // gives 600 − 540 + 60 = 120. Tabs near either end give targets outside the scroll
                // range. HorizontalScrollView.smoothScrollTo clamps those to the range it can
                // reach.
                scrollTarget = (getTextTab(Pd_EditMainActivity.this).getLeft() - (getToolScroll(Pd_EditMainActivity.this).getWidth() / 2)) + (getTextTab(Pd_EditMainActivity.this).getWidth() / 2);
                getToolScroll(Pd_EditMainActivity.this).smoothScrollTo(scrollTarget, 0);
                if (activeSticker != null) {
                    activeSticker.setInEdit(false);
                }
                if (activeText != null) {
                    activeText.setInEdit(false);
                }
                seekBarLayout1.setVisibility(View.GONE);
                colorRecycler.setVisibility(View.GONE);
                // The text styling icons and labels are reset to the default icon and white text
                // before refreshEditing runs.
                TextStyleManager.fontIcon.setImageResource(R.drawable.pd_text_btn);
                TextStyleManager.colorIcon.setImageResource(R.drawable.pd_text_btn);
                TextStyleManager.fontLabel.setTextColor(Color.parseColor("#ffffff"));
                TextStyleManager.colorLabel.setTextColor(Color.parseColor("#ffffff"));
                refreshEditing(Pd_EditMainActivity.this);
            }
        });
        this.effectsLayout2.setOnClickListener(new View.OnClickListener() {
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
                scrollTarget = (getStickersTab(Pd_EditMainActivity.this).getLeft() - (getToolScroll(Pd_EditMainActivity.this).getWidth() / 2)) + (getStickersTab(Pd_EditMainActivity.this).getWidth() / 2);
                getToolScroll(Pd_EditMainActivity.this).smoothScrollTo(scrollTarget, 0);
                if (activeSticker != null) {
                    activeSticker.setInEdit(false);
                }
                if (activeText != null) {
                    activeText.setInEdit(false);
                }
                // The list is emptied before it is refilled, so repeated taps on this tab rebuild
                // the same items rather than adding a second copy each time.
                if (getUndoStack(Pd_EditMainActivity.this) != null) {
                    getUndoStack(Pd_EditMainActivity.this).clear();
                }
                // Each index is used in both stickerResources and itemLabels. itemLabels therefore
                // needs at least as many entries as stickerResources, or this loop throws
                // ArrayIndexOutOfBoundsException. It holds 30 today.
                for (int i = 0; i < Pd_EditMainActivity.this.stickerResources.length; i++) {
                    Log.d("contdada " + i, "k:asasas " + Pd_EditMainActivity.this.stickerResources[i]);
                    setCurrentFilter(Pd_EditMainActivity.this, new ToolItem(i, Pd_EditMainActivity.this.itemLabels[i], Pd_EditMainActivity.this.stickerResources[i], Pd_EditMainActivity.this.stickerResources[i]));
                    getUndoStack(Pd_EditMainActivity.this).add(getCurrentFilter(Pd_EditMainActivity.this));
                }
                // A new horizontal layout manager is set on each tap, before the adapter is
                // attached.
                Pd_EditMainActivity.this.colorRecycler.setLayoutManager(new LinearLayoutManager(Pd_EditMainActivity.this.getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
                // A new adapter is built on every tap over the list just refilled, and only then
                // attached to colorRecycler.
                setOverlay(Pd_EditMainActivity.this, new ToolAdapter(Pd_EditMainActivity.this.getApplicationContext(), getUndoStack(Pd_EditMainActivity.this)));
                Pd_EditMainActivity.this.colorRecycler.setAdapter(Pd_EditMainActivity.getOverlay(Pd_EditMainActivity.this));
                refreshAdapter(Pd_EditMainActivity.this);
            }
        });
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
                scrollTarget = (getAdjustTab(Pd_EditMainActivity.this).getLeft() - (getToolScroll(Pd_EditMainActivity.this).getWidth() / 2)) + (getAdjustTab(Pd_EditMainActivity.this).getWidth() / 2);
                getToolScroll(Pd_EditMainActivity.this).smoothScrollTo(scrollTarget, 0);
                clearCache(Pd_EditMainActivity.this);
                runGarbageCollection();
                if (activeSticker != null) {
                    activeSticker.setInEdit(false);
                }
                if (activeText != null) {
                    activeText.setInEdit(false);
                }
                colorRecycler.setVisibility(View.GONE);
                // This tab toggles the adjust sliders: the first tap shows them and a second tap
                // hides them. Every other tab hides them without a toggle.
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
                openBackgroundEditor(Pd_EditMainActivity.this);
            }
        });
        this.backgroundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("ResourceType")
            public void onClick(View view) {
                clearCache(Pd_EditMainActivity.this);
                runGarbageCollection();
                scrollTarget = (getBgColorTab(Pd_EditMainActivity.this).getLeft() - (getToolScroll(Pd_EditMainActivity.this).getWidth() / 2)) + (getBgColorTab(Pd_EditMainActivity.this).getWidth() / 2);
                getToolScroll(Pd_EditMainActivity.this).smoothScrollTo(scrollTarget, 0);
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
                // The picker opens at the value from getSelectedIndex and uses the flower wheel
                // with density 12. The hex edit field is shown in holo_blue_bright.
                ColorPickerDialog.with(Pd_EditMainActivity.this).setTitle(R.string.color_dialog_title).initialColor(getSelectedIndex(Pd_EditMainActivity.this)).wheelType(ColorPickerMode.WheelType.FLOWER).density(12).setOnColorChangedListener(new OnColorChangeListener() {
                    @Override
                    public void onColorChanged(int selectedColor) {
                        // Integer.toHexString prints the full ARGB value, so opaque red logs as
                        // 0xffff0000.
                        Log.d("ColorPicker", "onColorChanged: 0x" + Integer.toHexString(selectedColor));
                    }
                }).setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {

                    }
                }).setPositiveButton("ok", new OnColorPickedListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        // colorChosen is only set to true here; the cancel button leaves it as it
                        // was.
                        colorChosen = true;
                        bgColorIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_color_bg_btn));
                        colorBgLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                        // The chosen colour goes to applyBackgroundColor only on the positive
                        // button. onColorChanged just logs, and onColorSelected does nothing.
                        applyBackgroundColor(Pd_EditMainActivity.this, selectedColor);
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
                }).showColorEdit(true).setColorEditTextColor(ContextColorResolver.getColor(Pd_EditMainActivity.this, android.R.color.holo_blue_bright)).build().show();
            }
        });
        this.effectsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollTarget = (getEffectsTab(Pd_EditMainActivity.this).getLeft() - (getToolScroll(Pd_EditMainActivity.this).getWidth() / 2)) + (getEffectsTab(Pd_EditMainActivity.this).getWidth() / 2);
                getToolScroll(Pd_EditMainActivity.this).smoothScrollTo(scrollTarget, 0);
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
                // Const.effectBitmap before destroyDrawingCache runs, because the effect screen
                // reads that static field after this activity has released its cache.
                getCaptureLayout(Pd_EditMainActivity.this).setDrawingCacheEnabled(true);
                getCaptureLayout(Pd_EditMainActivity.this).buildDrawingCache();
                Bitmap bitmap = getCaptureLayout(Pd_EditMainActivity.this).getDrawingCache();
                Const.effectBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
                runGarbageCollection();
                getCaptureLayout(Pd_EditMainActivity.this).destroyDrawingCache();
                // Starts the effect screen only after Const.effectBitmap has been assigned above.
                // Moving this call earlier would hand it the previous snapshot.
                Pd_EditMainActivity.this.startActivity(new Intent(Pd_EditMainActivity.this, Pd_EffectActivity.class));
            }
        });
        this.cropTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearCache(Pd_EditMainActivity.this);
                runGarbageCollection();
                scrollTarget = (getEraseTab(Pd_EditMainActivity.this).getLeft() - (getToolScroll(Pd_EditMainActivity.this).getWidth() / 2)) + (getEraseTab(Pd_EditMainActivity.this).getWidth() / 2);
                getToolScroll(Pd_EditMainActivity.this).smoothScrollTo(scrollTarget, 0);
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
                // With no cutout bitmap the tap only updates the highlight and opens no screen.
                // The same rule applies to the cut tab.
                if (Const.cutoutBitmap != null) {
                    startActivity(new Intent(Pd_EditMainActivity.this, Pd_EraseActivity.class));
                }
            }
        });
        this.borderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint({"ResourceAsColor"})
            public void onClick(View view) {
                // The close tab only delegates. It changes no highlight and does not touch the
                // active sticker or text.
                refreshOverlay(Pd_EditMainActivity.this);
            }
        });
        this.saveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The save tab only calls resetTransform and leaves every tab's highlight
                // unchanged.
                resetTransform(Pd_EditMainActivity.this);
            }
        });
        this.cutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollTarget = (getCutTab(Pd_EditMainActivity.this).getLeft() - (getToolScroll(Pd_EditMainActivity.this).getWidth() / 2)) + (getCutTab(Pd_EditMainActivity.this).getWidth() / 2);
                getToolScroll(Pd_EditMainActivity.this).smoothScrollTo(scrollTarget, 0);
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
                // The cut screen opens only when a cutout exists. Otherwise the tap still hides
                // the sliders and colour list.
                if (Const.cutoutBitmap != null) {
                    startActivity(new Intent(Pd_EditMainActivity.this, Pd_CutActivity.class));
                }
            }
        });
        this.duplicateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollTarget = (getDuplicateTab(Pd_EditMainActivity.this).getLeft() - (getToolScroll(Pd_EditMainActivity.this).getWidth() / 2)) + (getDuplicateTab(Pd_EditMainActivity.this).getWidth() / 2);
                getToolScroll(Pd_EditMainActivity.this).smoothScrollTo(scrollTarget, 0);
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
                // Duplicating adds the current cutout as a new image sticker. Without one the user
                // gets only a toast.
                if (Const.cutoutBitmap != null) {
                    addImageSticker(Const.cutoutBitmap);
                } else {
                    Toast.makeText(Pd_EditMainActivity.this, "Add Photo sticker", Toast.LENGTH_SHORT).show();
                }
            }
        });
        this.bottomBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollTarget = (getFlipTab(Pd_EditMainActivity.this).getLeft() - (getToolScroll(Pd_EditMainActivity.this).getWidth() / 2)) + (getFlipTab(Pd_EditMainActivity.this).getWidth() / 2);
                getToolScroll(Pd_EditMainActivity.this).smoothScrollTo(scrollTarget, 0);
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
                // Flipping requires Const.backgroundBitmap to be non-null, even though the pixels
                // are read from the view.
                if (Const.backgroundBitmap != null) {
                    // Mirror the background horizontally.
                    Matrix matrix = new Matrix();
                    matrix.postScale(-1.0f, 1.0f);
                    // Reads the pixels from backgroundImage, not from Const.backgroundBitmap. The
                    // drawable must be a BitmapDrawable or the cast throws.
                    Bitmap bitmap = ((BitmapDrawable) backgroundImage.getDrawable()).getBitmap();
                    // Bitmap.createBitmap applies the −1 x‑scale and shifts the result back into
                    // positive coordinates, so the flipped bitmap keeps the same width and height.
                    // The final true requests filtering.
                    Bitmap b = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    // Storing the flipped bitmap back in Const.backgroundBitmap makes each tap
                    // build on the last one, so two taps restore the original orientation.
                    Const.backgroundBitmap = b;
                    backgroundImage.setImageBitmap(b);
                }
            }
        });
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so this is 50 dp in pixels. For example, density
        // 3.0 gives 150 px.
        this.iconSizePx = (int) TypedValue.applyDimension(1, 50.0f, getResources().getDisplayMetrics());
        this.screenWidthUnits = ScreenMetrics.getScreenWidthUnits(this);
        // Applies Const.backgroundBitmap whenever it is non-null, independent of the one-shot
        // backgroundPending flag checked earlier. The scale is reset to 1.0 first so the image is
        // not shown with a leftover scale.
        if (Const.backgroundBitmap != null) {
            Log.d("Const.background_view: " + Const.backgroundBitmap.getWidth(), "Const.background_view: " + Const.backgroundBitmap.getHeight());
            ImageView imageView = this.backgroundImage;
            imageView.setScaleX(1.0f);
            imageView.setScaleY(1.0f);
            this.backgroundImage.setImageBitmap(Const.backgroundBitmap);
        }
        this.stickerDialog = new TextStyleManager(this);
        this.stickerViews = new ArrayList<>();
        this.stickerViews.clear();
        // The parent of backImageView is kept as canvasLayer, the view group that holds the edited
        // image.
        this.canvasLayer = (ViewGroup) backImageView.getParent();
        // Const.textPending is also one-shot. It is cleared after adding a single text sticker, so
        // a later onCreate does not add another.
        if (Const.textPending == 1) {
            addTextSticker();
            Const.textPending = 0;
        }
        // A pending bitmap is shown only when one was left in Const.pendingBitmap.
        Bitmap bitmap2 = Const.pendingBitmap;
        if (bitmap2 != null) {
            showBitmap(bitmap2);
        }
        this.alertBuilder = new AlertDialog.Builder(this);
        // The cutout becomes the content of backImageView. Its intrinsic size later drives the
        // initial centring matrix.
        backImageView.setImageBitmap(Const.cutoutBitmap);

        opacitySeekBar = (SeekBar) findViewById(R.id.opacity);
        backgroundBar = (SeekBar) findViewById(R.id.blur);
        imageAlphaBar = (SeekBar) findViewById(R.id.imgopacity);

        // Both progress values are read from the layout's initial settings before the listeners
        // are attached.
        this.opacityProgress = opacitySeekBar.getProgress();
        this.blurProgress = backgroundBar.getProgress();
        this.cropBitmap = Const.stickerBitmap;
        if (Const.stickerMode) {
            if (activeSticker != null) {
                activeSticker.setInEdit(false);
            }
            if (activeText != null) {
                activeText.setInEdit(false);
            }
            sideScrollThree.getVisibility();
        }
        // A sticker is added only when Const.stickerBitmap was non-null at creation.
        if (this.cropBitmap != null) {
            addBitmapSticker(this.cropBitmap);
        }
        opacitySeekBar.setOnSeekBarChangeListener(this.stickerAlphaListener);
        imageAlphaBar.setOnSeekBarChangeListener(this.imageAlphaListener);
        backgroundBar.setOnSeekBarChangeListener(this.backgroundListener);
        Drawable drawable = backImageView.getDrawable();
        // backImageView must already hold a drawable here. It is set from Const.cutoutBitmap just
        // above, and a null drawable makes this line throw. filterIndex stores the intrinsic
        // height and imageWidth the intrinsic width.
        this.filterIndex = drawable.getIntrinsicHeight();
        this.imageWidth = drawable.getIntrinsicWidth();
        // Runs only after imageWidth and filterIndex are read from the drawable. Before that both
        // are 0 and the translation would place the image's corner, not its centre, at the centre
        // point.
        this.imageMatrix.postScale(this.scaleFactor, this.scaleFactor);
        float f3 = this.scaleFactor;
        // Scaling is applied before this translation, so the offsets use the scaled size and the
        // image's centre lands on (centerX, centerY). Example: centerX 540, centerY 1000, an
        // 800×600 image at scale 1.0 gives a translation of (540 − 400, 1000 − 300) = (140, 700).
        this.imageMatrix.postTranslate((this.centerX - ((((float) this.imageWidth) * f3) / 2.0f)) + 0.0f, (this.centerY - ((((float) this.filterIndex) * f3) / 2.0f)) + 0.0f);
        this.scaleDetector = new ScaleGestureDetector(this, new ScaleListener());
        this.blurDetector = new ValueGestureDetector(this, new BlurGestureListener());
        this.dragDetector = new DragGestureDetector(this, new MoveListener());
        this.alphaDetector = new ScaleGestureHelper(this, new AdjustGestureListener());
        this.stickerDialog.setOnTextChangedListener(new TextStyleManager.OnTextChangedListener() {
            @Override
            public void onTextChanged(View sticker, String toString) {
                // The empty check reads TextStyleManager.getText(), not the toString argument. A
                // blank entry shows "Welcome" whatever string was passed in.
                if (TextStyleManager.getText().equals("")) {
                    ((EditableTextView) sticker).setText("Welcome");
                } else {
                    ((EditableTextView) sticker).setText(toString);
                }
                // Colour, typeface and size come from TextStyleManager's static getters, not from
                // the callback's arguments. They are applied on every text change.
                int color = TextStyleManager.getTextColor();
                Typeface fontType = TextStyleManager.getTypeface();
                float textSize = TextStyleManager.getTextSize();
                // Assumes every sticker passed to this listener is an EditableTextView; any other
                // view type makes this cast throw.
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
                        Pd_EditMainActivity.getScaleDetector(Pd_EditMainActivity.this).onTouchEvent(motionEvent);
                        Pd_EditMainActivity.getRotateDetector(Pd_EditMainActivity.this).onTouchEvent(motionEvent);
                        // Each detector gets the same event. The matrix is then rebuilt from
                        // scratch as scale, then rotation about the scaled centre, then
                        // translation shifted by that half-size.
                        Pd_EditMainActivity.getDragDetector(Pd_EditMainActivity.this).onTouchEvent(motionEvent);
                        Pd_EditMainActivity.getAlphaDetector(Pd_EditMainActivity.this).onTouchEvent(motionEvent);
                        float i = (((float) Pd_EditMainActivity.getImageWidth(Pd_EditMainActivity.this)) * Pd_EditMainActivity.getScaleFactor(Pd_EditMainActivity.this)) / 2.0f;
                        float j = (((float) Pd_EditMainActivity.getFilterIndex(Pd_EditMainActivity.this)) * Pd_EditMainActivity.getScaleFactor(Pd_EditMainActivity.this)) / 2.0f;
                        Pd_EditMainActivity.getTransformMatrix(Pd_EditMainActivity.this).reset();
                        Pd_EditMainActivity.getTransformMatrix(Pd_EditMainActivity.this).postScale(Pd_EditMainActivity.getScaleFactor(Pd_EditMainActivity.this), Pd_EditMainActivity.getScaleFactor(Pd_EditMainActivity.this));
                        Pd_EditMainActivity.getTransformMatrix(Pd_EditMainActivity.this).postRotate(Pd_EditMainActivity.getRotation(Pd_EditMainActivity.this), i, j);
                        Pd_EditMainActivity.getTransformMatrix(Pd_EditMainActivity.this).postTranslate(Pd_EditMainActivity.getTranslateX(Pd_EditMainActivity.this) - i, Pd_EditMainActivity.getTranslateY(Pd_EditMainActivity.this) - j);
                        break;
                }
                return false;
            }
        };
        seekBarLayout = (RelativeLayout) findViewById(R.id.seekbarlayout);
        this.backgroundScroll = (ScrollView) findViewById(R.id.horizontalScrollView2);
        sideScrollThree = (ScrollView) findViewById(R.id.horizontalScrollView3);
        this.effectScroll = (ScrollView) findViewById(R.id.horizontalScrollView4);
        // Shrinks the view to 90% about its own centre, since type 1 is Animation.RELATIVE_TO_SELF
        // and 0.5f is the midpoint on each axis. With a repeat count of 3 the animation runs four
        // times. Reverse mode (2) makes those passes shrink, grow, shrink and grow, 4 × 150 ms =
        // 600 ms in all, so the view ends back at full size.
        this.fadeAnimation = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, 1, 0.5f, 1, 0.5f);
        this.fadeAnimation.setDuration(150);
        this.fadeAnimation.setInterpolator(new LinearInterpolator());
        this.fadeAnimation.setRepeatCount(3);
        this.fadeAnimation.setRepeatMode(2);
    }


}
