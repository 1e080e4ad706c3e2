/*
 * Hosts the eraser screen for one image and bridges it to the main editor through static fields on
 * Pd_EditMainActivity and EditorState. After the first layout pass it loads profile.png from a
 * directory, either the "cropfile" extra or the app's private "imageDir". It scales the image to
 * fit the measured layout, builds an EraseView over it, and opens in zoom mode. The erase, repair,
 * magic and zoom buttons switch the view's mode, touch routing and visible panels, and record the
 * chosen tool in EditorState.eraseMode so that undo and redo can re-highlight it. The seek bars
 * forward their values to the view. Done, or Yes in the exit dialog, writes the view's result into
 * EditorState.currentBitmap, shows it on the main screen and finishes.
 */
package com.Selvedex.Develop.HoliPhotoEditorFrame.Pd_Ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.Selvedex.Develop.HoliPhotoEditorFrame.R;
import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerAdRequest;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import unnamed.CropTouchListener;
import unnamed.EditorState;
import unnamed.EraseView;

/**
 * Screen for erasing, repairing and magic-erasing the image held in EditorState.currentBitmap. It
 * writes to Pd_EditMainActivity's static eraser icon, label and back image view on entry and exit,
 * so those must already be set when it starts.
 */
public class Pd_EraseActivity extends AppCompatActivity {

    /**
     * Static fields are shared by every instance of this activity, and each onCreate reassigns
     * them. The anonymous listeners reach the reset, undo and redo controls and the EraseView
     * through these fields.
     */
    public static ImageView resetIcon;
    public static TextView resetText;
    /**
     * Stays null until the runnable posted by initEraseViewCanvas runs after the first layout. It
     * is only built when EditorState.currentBitmap was non-null at creation, which is why the tool
     * handlers check that field before touching the view.
     */
    public static EraseView eraseView;
    public static LinearLayout redoLayout;
    public static LinearLayout undoLayout;
    public static LinearLayout resetLayout;
    /**
     * Width of the scaled working bitmap, derived from EditorState.scaledHeight so that the aspect
     * ratio is kept.
     */
    public int scaledWidth = 0;
    /**
     * Measured height of mainLayout, captured in the first global-layout callback.
     * initEraseViewCanvas copies it into viewHeight.
     */
    public int layoutHeight = 0;
    /**
     * Set to 60dp in pixels by initEraseViewCanvas.
     */
    public int iconSize;
    public BannerView unityBanner;
    /**
     * Width and height of the EraseView, used both for its layout params and for its constructor.
     */
    public int viewWidth;
    public int viewHeight;
    public LinearLayout bottomBannerLayout;
    public RelativeLayout bannerLayout;
    public com.appnext.banners.BannerView appnextBanner;
    public Interstitial interstitialAd;
    public ImageView eraseIcon;
    public TextView eraseText;
    public LinearLayout zoomLayout;
    public ImageView zoomIcon;
    public TextView zoomText;
    public LinearLayout eraseLayout;
    public LinearLayout magicLayout;
    public TextView magicText;
    public ImageView magicIcon;
    public LinearLayout repairLayout;
    public TextView repairText;
    public ImageView repairIcon;
    public SeekBar offsetSeekBar;
    public SeekBar eraseSizeSeekBar;
    public SeekBar smoothSeekBar;
    public SeekBar autoEraseSeekBar;
    public LinearLayout firstPanel;
    public LinearLayout secondPanel;
    public ImageView closeIcon;
    public TextView closeText;
    public ImageView doneIcon;
    public TextView doneText;
    public ImageView undoIcon;
    public TextView undoText;
    public ImageView redoIcon;
    public TextView redoText;
    public ImageView seekIcon;
    public LinearLayout barsLayout;
    public LinearLayout arrowLayout;
    /**
     * Set to 110dp in pixels by initEraseViewCanvas.
     */
    public int panelHeight;
    /**
     * Starts as EditorState.currentBitmap in onCreate. It is then replaced by the bitmap decoded
     * from profile.png, and later by the scaled copy passed to EraseView.
     */
    public Bitmap bitmap;
    /**
     * Display density factor, for example 2.0 on a screen with 320 dpi. It converts the dp sizes
     * in initEraseViewCanvas to pixels.
     */
    public double density;
    public RelativeLayout mainLayout;
    /**
     * While this is true, confirmExit returns before building the dialog. The No button sets it
     * back to false.
     */
    public boolean exitDialogShown = false;

    /**
     * Saves the default state and then clears every entry, so a recreated instance gets an empty
     * bundle. The image is instead rebuilt from EditorState and the saved file.
     */
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.clear();
    }

    /**
     * Defers loading until mainLayout has been measured, because the fit calculation needs its
     * height. mainLayout must already be assigned, which onCreate does before calling this.
     */
    public final void loadBitmapOnLayout() {
        ViewTreeObserver vto = this.mainLayout.getViewTreeObserver();
        // Adding a listener to an observer that is no longer alive throws an
        // IllegalStateException, so the load is simply skipped in that case.
        if (vto.isAlive()) {
            OnGlobalLayoutListener listener = new OnGlobalLayoutListener() {

                public void onGlobalLayout() {
                    // The whole body runs only on API 16 and above, where
                    // removeOnGlobalLayoutListener exists. On older versions no image is loaded.
                    if (VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN) {
                        // Global layout fires on every layout pass, and adding the EraseView later
                        // causes another pass. Removing the listener first makes the load and the
                        // view creation happen once.
                        Pd_EraseActivity.getMainLayout(Pd_EraseActivity.this).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        Pd_EraseActivity.this.layoutHeight = Pd_EraseActivity.getMainLayout(Pd_EraseActivity.this).getMeasuredHeight();
                        // When the intent carries "cropfile", its string value is a directory that
                        // holds profile.png.
                        if (Pd_EraseActivity.this.getIntent().hasExtra("cropfile")) {
                            // If the file is missing or unreadable, the IOException is caught and
                            // this.bitmap keeps the EditorState.currentBitmap value assigned in
                            // onCreate, which runs before this callback.
                            try (FileInputStream in = new FileInputStream(new File(Pd_EraseActivity.this.getIntent().getStringExtra("cropfile"), "profile.png"))) {
                                Pd_EraseActivity.this.bitmap = BitmapFactory.decodeStream(in);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            Pd_EraseActivity.initEraseView(Pd_EraseActivity.this);
                            // Returning here skips the second load from the private directory.
                            return;
                        }
                        // Fallback source: profile.png inside the app-private "imageDir"
                        // directory. getDir creates this directory if it does not exist.
                        try (FileInputStream in = new FileInputStream(new File(new ContextWrapper(Pd_EraseActivity.this.getApplicationContext()).getDir("imageDir", Context.MODE_PRIVATE), "profile.png"))) {
                            Pd_EraseActivity.this.bitmap = BitmapFactory.decodeStream(in);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Pd_EraseActivity.initEraseView(Pd_EraseActivity.this);
                    }
                }
            };
            vto.addOnGlobalLayoutListener(listener);
        }
    }

    /**
     * Static accessors used by the anonymous listeners. Each returns the field as it stands, so it
     * gives null if called before onCreate has run findViewById.
     */
    public static ImageView getZoomIcon(Pd_EraseActivity pd_eraseActivity) {
        return pd_eraseActivity.zoomIcon;
    }

    public static ImageView getEraseIcon(Pd_EraseActivity pd_eraseActivity) {
        return pd_eraseActivity.eraseIcon;
    }

    public static TextView getRepairText(Pd_EraseActivity pd_eraseActivity) {
        return pd_eraseActivity.repairText;
    }

    public static TextView getUndoText(Pd_EraseActivity pd_eraseActivity) {
        return pd_eraseActivity.undoText;
    }

    public static TextView getRedoText(Pd_EraseActivity pd_eraseActivity) {
        return pd_eraseActivity.redoText;
    }

    public static TextView getDoneText(Pd_EraseActivity pd_eraseActivity) {
        return pd_eraseActivity.doneText;
    }

    public static TextView getCloseText(Pd_EraseActivity pd_eraseActivity) {
        return pd_eraseActivity.closeText;
    }

    public static TextView getMagicText(Pd_EraseActivity pd_eraseActivity) {
        return pd_eraseActivity.magicText;
    }

    public static LinearLayout getArrowLayout(Pd_EraseActivity pd_eraseActivity) {
        return pd_eraseActivity.arrowLayout;
    }

    public static LinearLayout getFirstPanel(Pd_EraseActivity pd_eraseActivity) {
        return pd_eraseActivity.firstPanel;
    }

    public static LinearLayout getBarsLayout(Pd_EraseActivity pd_eraseActivity) {
        return pd_eraseActivity.barsLayout;
    }

    public static LinearLayout getSecondPanel(Pd_EraseActivity pd_eraseActivity) {
        return pd_eraseActivity.secondPanel;
    }

    public static ImageView getRepairIcon(Pd_EraseActivity pd_eraseActivity) {
        return pd_eraseActivity.repairIcon;
    }

    public static SeekBar getAutoEraseSeekBar(Pd_EraseActivity activity) {
        return activity.autoEraseSeekBar;
    }

    public static SeekBar getEraseSizeSeekBar(Pd_EraseActivity activity) {
        return activity.eraseSizeSeekBar;
    }

    public static SeekBar getOffsetSeekBar(Pd_EraseActivity activity) {
        return activity.offsetSeekBar;
    }

    public static SeekBar getSmoothSeekBar(Pd_EraseActivity activity) {
        return activity.smoothSeekBar;
    }

    public static ImageView getSeekIcon(Pd_EraseActivity activity) {
        return activity.seekIcon;
    }

    /**
     * Static entry point that the layout listener uses to start building the canvas.
     */
    public static void initEraseView(Pd_EraseActivity pd_eraseActivity) {
        pd_eraseActivity.initEraseViewCanvas();
    }


    public static ImageView getMagicIcon(Pd_EraseActivity pd_eraseActivity) {
        return pd_eraseActivity.magicIcon;
    }

    public static ImageView getDoneIcon(Pd_EraseActivity pd_eraseActivity) {
        return pd_eraseActivity.doneIcon;
    }

    public static ImageView getCloseIcon(Pd_EraseActivity pd_eraseActivity) {
        return pd_eraseActivity.closeIcon;
    }

    public static ImageView getUndoIcon(Pd_EraseActivity pd_eraseActivity) {
        return pd_eraseActivity.undoIcon;
    }

    public static ImageView getRedoIcon(Pd_EraseActivity pd_eraseActivity) {
        return pd_eraseActivity.redoIcon;
    }

    public static RelativeLayout getMainLayout(Pd_EraseActivity pd_eraseActivity) {
        return pd_eraseActivity.mainLayout;
    }

    public static TextView getEraseText(Pd_EraseActivity pd_eraseActivity) {
        return pd_eraseActivity.eraseText;
    }

    public static TextView getZoomText(Pd_EraseActivity pd_eraseActivity) {
        return pd_eraseActivity.zoomText;
    }

    /**
     * Uses the system resources' display metrics, not the activity's. The fit calculation in
     * initEraseViewCanvas takes its width from here.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * Converts the fixed dp sizes to pixels, then posts the EraseView build to mainLayout's
     * message queue.
     */
    public final void initEraseViewCanvas() {
        this.density = getResources().getDisplayMetrics().density;
        // Worked example: with density 2.0, panelHeight is 220 px and iconSize is 120 px; the int
        // cast truncates any fraction.
        this.panelHeight = (int) (this.density * 110.0d);
        this.iconSize = (int) (this.density * 60.0d);
        // Posting makes the build run after the current layout pass has finished, so layoutHeight
        // is already set when it runs.
        mainLayout.post(new Runnable() {
            public void run() {
                viewWidth = getResources().getDisplayMetrics().widthPixels;
                viewHeight = Pd_EraseActivity.this.layoutHeight;
                // Height the image would need at full screen width, using integer division.
                // Example: screen width 1080 and a bitmap of 800x1200 give 1080*1200/800 = 1620. A
                // bitmap of 1200x800 gives 720.
                int heightCal = (Pd_EraseActivity.getScreenWidth() * bitmap.getHeight()) / bitmap.getWidth();
                // The image keeps its full-width height when that fits, otherwise it is capped at
                // the view height. With viewHeight 1500, 720 is kept and 1620 becomes 1500.
                if (heightCal <= viewHeight) {
                    System.out.println("Height n" + heightCal);
                    EditorState.scaledHeight = heightCal;
                } else {
                    System.out.println("Height m" + viewHeight);
                    EditorState.scaledHeight = viewHeight;
                }
                // Width follows from the chosen height, computed in float and rounded up.
                // 1500*800/1200 gives 1000, so a tall image ends up 1000x1500. 720*1200/800 gives
                // 1080.
                scaledWidth = (int) Math.ceil((float) EditorState.scaledHeight * bitmap.getWidth() / bitmap.getHeight());
                // Filtering is off, so the resize uses nearest-neighbour sampling. The result
                // replaces this.bitmap.
                bitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, EditorState.scaledHeight, false);
                // The view receives both the scaled image size and the full view size, and it is
                // stored in the static eraseView field.
                eraseView = new EraseView(Pd_EraseActivity.this, bitmap, scaledWidth, EditorState.scaledHeight, viewWidth, viewHeight);
                RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(viewWidth,
                        viewHeight);
                // The view fills viewWidth by viewHeight and is centred in mainLayout.
                p.addRule(RelativeLayout.CENTER_IN_PARENT);
                eraseView.setLayoutParams(p);
                getMainLayout(Pd_EraseActivity.this).addView(eraseView);
                // enterZoomMode below switches to zoom mode, so the screen always opens in zoom
                // with no tool panel showing.
                eraseView.setMode(EraseView.MODE_MAGIC);
                // Initial circle space. The offset bar replaces this value later, but only while
                // the view is in erase or repair mode.
                eraseView.setCircleSpace(20);
                enterZoomMode();
            }
        });
    }

    /**
     * Puts the view in zoom mode. It sets both the view's own mode and the static
     * EraseView.activeMode, hides the tool panels, routes touch to a CropTouchListener and stores
     * the current result back in EditorState.currentBitmap. The zoom button repeats the same steps.
     */
    public final void enterZoomMode() {
        eraseView.setMode(EraseView.MODE_ZOOM);
        EraseView.activeMode = EraseView.MODE_ZOOM;
        arrowLayout.setVisibility(View.GONE);
        secondPanel.setVisibility(View.GONE);
        firstPanel.setVisibility(View.GONE);
        // Replaces the view's own touch handling with crop-style panning and zooming. The tool
        // buttons set the listener to null, which hands touches back to the view's own
        // onTouchEvent.
        eraseView.setOnTouchListener(new CropTouchListener());
        EditorState.currentBitmap = eraseView.getResultBitmap();
        EditorState.isDragging = false;
        EditorState.isZooming = false;
    }

    /**
     * Returns a file URI inside the external cache directory. It returns null when that directory
     * is unavailable, for example when shared storage is not mounted.
     */
    public final Uri getCacheImageUri() {
        File cacheDir = getExternalCacheDir();
        if (cacheDir != null) {
            return Uri.fromFile(new File(cacheDir.getPath(), " img.jpg"));
        }
        return null;
    }

    /**
     * Uses the returned intent's data URI unless there is no data or the action is
     * ACTION_IMAGE_CAPTURE. In those cases it falls back to the cache file URI, which can be null.
     */
    public Uri resolveImageUri(Intent data) {
        if (data != null && data.getData() != null) {
            String action = data.getAction();
            if (!(action != null && action.equals(MediaStore.ACTION_IMAGE_CAPTURE))) {
                return data.getData();
            }
        }
        return getCacheImageUri();
    }

    /**
     * Acts only on RESULT_OK, and the request code is not checked. It records the source code and
     * the resolved URI in EditorState without loading anything here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            final Uri imageUri = resolveImageUri(data);
            EditorState.imageSource = 4;
            EditorState.imageUri = imageUri;
        }
    }

    /**
     * Back always goes through confirmExit, so the save dialog appears instead of an immediate
     * finish.
     */
    public void onBackPressed() {
        confirmExit();
    }

    /**
     * This callback runs only for configuration changes that the activity is declared to handle
     * itself. Both orientations recreate the activity, and because the saved bundle is cleared,
     * the image is reloaded from scratch.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            recreate();
        } else {
            recreate();
        }
    }

    /**
     * Order matters here. Views must be found before their listeners are set, and mainLayout must
     * be assigned before loadBitmapOnLayout. The panels and seek bars found later are ready in
     * time because the image build runs only after layout.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pd_activity_erase);

        bannerLayout = findViewById(R.id.baannnerbottom);
        appnextBanner = findViewById(R.id.banner);

        // The banner is set up only when a network is active or connecting. Otherwise the whole
        // banner container is hidden.
        if (isNetworkAvailable()) {
            setupUnityBanner();
            bannerLayout.setVisibility(View.VISIBLE);
        } else {
            bannerLayout.setVisibility(View.GONE);
        }

        // Starts loading both interstitials at creation. Nothing in this class shows them.
        UnityAds.load(getString(R.string.interstitial));

        interstitialAd = new Interstitial(this, getResources().getString(R.string.placement_id_appnext));
        interstitialAd.loadAd();

        UnityAds.load(getString(R.string.interstitial));
        interstitialAd = new Interstitial(this, getResources().getString(R.string.placement_id_appnext));
        interstitialAd.loadAd();

        this.arrowLayout = findViewById(R.id.arrwlay);
        this.eraseLayout = findViewById(R.id.erase);
        this.seekIcon = findViewById(R.id.seekid);

        this.eraseText = findViewById(R.id.eraseTV);
        this.zoomText = findViewById(R.id.eraseZoomTV);
        this.repairText = findViewById(R.id.eraseRepairTV);
        this.resetText = findViewById(R.id.eraseResetTV);
        this.undoText = findViewById(R.id.eraseUndoTV);
        this.redoText = findViewById(R.id.eraseRedoTV);
        this.doneText = findViewById(R.id.eraseDoneTV);
        this.closeText = findViewById(R.id.eraseCloseTV);
        this.magicText = findViewById(R.id.eraseMagicTV);

        this.eraseIcon = findViewById(R.id.eraseIV);
        this.zoomIcon = findViewById(R.id.eraseZoomIV);
        this.repairIcon = findViewById(R.id.eraseRepairIV);
        this.magicIcon = findViewById(R.id.eraseMagicIV);
        this.closeIcon = findViewById(R.id.eraseCloseIV);
        this.undoIcon = findViewById(R.id.eraseUndoIV);
        this.redoIcon = findViewById(R.id.eraseRedoIV);
        this.resetIcon = findViewById(R.id.eraseResetIV);
        this.doneIcon = findViewById(R.id.eraseDoneIV);

        // Requires the main editor's static eraser icon and label to be non-null, so this screen
        // must be opened after Pd_EditMainActivity has set them.
        Pd_EditMainActivity.eraseIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_eraser_btn));
        Pd_EditMainActivity.eraserLabel.setTextColor(getResources().getColor(R.color.graytextcolor));

        // Erase tool: records eraseMode 0 and highlights only the erase button. With an image
        // present, it hands touch back to the view, sets mode 0, and shows the first panel and the
        // bars.
        this.eraseLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                EditorState.eraseMode = 0;
                getZoomIcon(Pd_EraseActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_zoomng));
                getEraseIcon(Pd_EraseActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_eraser_btn_fill));
                getRepairIcon(Pd_EraseActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_repairng));
                getMagicIcon(Pd_EraseActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_effect_btn));
                getDoneIcon(Pd_EraseActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_check_btn));
                getCloseIcon(Pd_EraseActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_closeng));
                getUndoIcon(Pd_EraseActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_undong));
                getRedoIcon(Pd_EraseActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_redong));
                resetIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_resetng));
                getEraseText(Pd_EraseActivity.this).setTextColor(getResources().getColor(R.color.btntextcolor2));
                getZoomText(Pd_EraseActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));
                getRepairText(Pd_EraseActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));
                resetText.setTextColor(getResources().getColor(R.color.graytextcolor));
                getUndoText(Pd_EraseActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));
                getRedoText(Pd_EraseActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));
                getDoneText(Pd_EraseActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));
                getCloseText(Pd_EraseActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));
                getMagicText(Pd_EraseActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));
                getArrowLayout(Pd_EraseActivity.this).setVisibility(View.VISIBLE);
                // Without an image no EraseView exists, so only the button highlighting changes.
                if (EditorState.currentBitmap != null) {
                    eraseView.setOnTouchListener(null);
                    // The literal 0 is the erase mode. The offset bar listener checks for the same
                    // value.
                    eraseView.setMode(0);
                    getFirstPanel(Pd_EraseActivity.this).setVisibility(View.VISIBLE);
                    getBarsLayout(Pd_EraseActivity.this).setVisibility(View.VISIBLE);
                    getSecondPanel(Pd_EraseActivity.this).setVisibility(View.GONE);
                }
            }
        });
        this.magicLayout = findViewById(R.id.magic);
        // Magic tool: records eraseMode 2, highlights magic, and shows the second panel in place
        // of the first.
        this.magicLayout.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                EditorState.eraseMode = 2;
                getZoomIcon(Pd_EraseActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_zoomng));
                getEraseIcon(Pd_EraseActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_eraser_btn));
                getRepairIcon(Pd_EraseActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_repairng));
                getMagicIcon(Pd_EraseActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_effect_btn_fill));
                getDoneIcon(Pd_EraseActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_check_btn));
                getCloseIcon(Pd_EraseActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_closeng));
                getUndoIcon(Pd_EraseActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_undong));
                getRedoIcon(Pd_EraseActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_redong));
                resetIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_resetng));
                getMagicText(Pd_EraseActivity.this).setTextColor(getResources().getColor(R.color.btntextcolor2));
                getZoomText(Pd_EraseActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));
                getRepairText(Pd_EraseActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));
                resetText.setTextColor(getResources().getColor(R.color.graytextcolor));
                getUndoText(Pd_EraseActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));
                getRedoText(Pd_EraseActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));
                getDoneText(Pd_EraseActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));
                getCloseText(Pd_EraseActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));
                getEraseText(Pd_EraseActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));

                getArrowLayout(Pd_EraseActivity.this).setVisibility(View.VISIBLE);
                if (EditorState.currentBitmap != null) {
                    eraseView.setOnTouchListener(null);
                    eraseView.setMode(EraseView.MODE_MAGIC);
                    getSecondPanel(Pd_EraseActivity.this).setVisibility(View.VISIBLE);
                    getBarsLayout(Pd_EraseActivity.this).setVisibility(View.VISIBLE);
                    getFirstPanel(Pd_EraseActivity.this).setVisibility(View.GONE);
                    // Entering magic mode greys out and disables undo and redo, whatever history
                    // the view holds.
                    undoLayout.setEnabled(false);
                    undoLayout.setAlpha(0.5f);
                    redoLayout.setEnabled(false);
                    redoLayout.setAlpha(0.5f);
                }
            }
        });

        this.repairLayout = findViewById(R.id.repair);
        // Repair tool: records eraseMode 1 and switches the view to MODE_REPAIR, with the same
        // panel layout as erase.
        this.repairLayout.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                EditorState.eraseMode = 1;
                getArrowLayout(Pd_EraseActivity.this).setVisibility(View.VISIBLE);
                getZoomIcon(Pd_EraseActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_zoomng));
                getRepairIcon(Pd_EraseActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_repairnc));
                getEraseIcon(Pd_EraseActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_eraser_btn));
                getMagicIcon(Pd_EraseActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_effect_btn));
                getDoneIcon(Pd_EraseActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_check_btn));
                getCloseIcon(Pd_EraseActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_closeng));
                getUndoIcon(Pd_EraseActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_undong));
                getRedoIcon(Pd_EraseActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_redong));
                resetIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_resetng));
                getRepairText(Pd_EraseActivity.this).setTextColor(getResources().getColor(R.color.btntextcolor2));
                getZoomText(Pd_EraseActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));
                getEraseText(Pd_EraseActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));
                resetText.setTextColor(getResources().getColor(R.color.graytextcolor));
                getUndoText(Pd_EraseActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));
                getRedoText(Pd_EraseActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));
                getDoneText(Pd_EraseActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));
                getCloseText(Pd_EraseActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));
                getMagicText(Pd_EraseActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));

                if (EditorState.currentBitmap != null) {
                    eraseView.setOnTouchListener(null);
                    eraseView.setMode(EraseView.MODE_REPAIR);
                    getFirstPanel(Pd_EraseActivity.this).setVisibility(View.VISIBLE);
                    getBarsLayout(Pd_EraseActivity.this).setVisibility(View.VISIBLE);
                    getSecondPanel(Pd_EraseActivity.this).setVisibility(View.GONE);
                }
            }
        });
        this.zoomLayout = findViewById(R.id.zoom);
        // Zoom button: it always hides the arrow layout and highlights zoom. With an image
        // present, it repeats the steps of enterZoomMode.
        this.zoomLayout.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                getArrowLayout(Pd_EraseActivity.this).setVisibility(View.GONE);
                getZoomIcon(Pd_EraseActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_zoomnc));
                getEraseIcon(Pd_EraseActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_eraser_btn));
                getRepairIcon(Pd_EraseActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_repairng));
                getMagicIcon(Pd_EraseActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_effect_btn));
                getDoneIcon(Pd_EraseActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_check_btn));
                getCloseIcon(Pd_EraseActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_closeng));
                getUndoIcon(Pd_EraseActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_undong));
                getRedoIcon(Pd_EraseActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_redong));
                resetIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_resetng));
                getZoomText(Pd_EraseActivity.this).setTextColor(getResources().getColor(R.color.btntextcolor2));
                getEraseText(Pd_EraseActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));
                getRepairText(Pd_EraseActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));
                resetText.setTextColor(getResources().getColor(R.color.graytextcolor));
                getUndoText(Pd_EraseActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));
                getRedoText(Pd_EraseActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));
                getDoneText(Pd_EraseActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));
                getCloseText(Pd_EraseActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));
                getMagicText(Pd_EraseActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));

                if (EditorState.currentBitmap != null) {
                    eraseView.setMode(EraseView.MODE_ZOOM);
                    EraseView.activeMode = EraseView.MODE_ZOOM;
                    getFirstPanel(Pd_EraseActivity.this).setVisibility(View.GONE);
                    getSecondPanel(Pd_EraseActivity.this).setVisibility(View.GONE);
                    eraseView.setOnTouchListener(new CropTouchListener());
                    // Leaving an editing mode stores the current result, so EditorState.currentBitmap
                    // holds the edits made so far.
                    EditorState.currentBitmap = eraseView.getResultBitmap();
                    EditorState.isDragging = false;
                    EditorState.isZooming = false;
                }
            }
        });
        this.mainLayout = findViewById(R.id.mainLayout);
        // Starts the repair icon in its unselected look.
        repairIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_repairng));
        // Replaces the VM policy with an empty one
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN_MR2) {
            builder.detectFileUriExposure();
        }

        // Undo and redo start disabled and half-transparent until the view reports history through
        // canUndo or canRedo.
        Pd_EraseActivity.redoLayout = findViewById(R.id.redolayout);
        Pd_EraseActivity.undoLayout = findViewById(R.id.undolayout);
        Pd_EraseActivity.resetLayout = findViewById(R.id.ireset);
        Pd_EraseActivity.undoLayout.setEnabled(false);
        Pd_EraseActivity.undoLayout.setAlpha(0.5f);
        Pd_EraseActivity.redoLayout.setEnabled(false);
        Pd_EraseActivity.redoLayout.setAlpha(0.5f);

        offsetSeekBar = findViewById(R.id.sb_Offset);
        eraseSizeSeekBar = findViewById(R.id.sbEraseSize);
        smoothSeekBar = findViewById(R.id.sb_Smooth);
        autoEraseSeekBar = findViewById(R.id.sb_AutoErasePortion);

        this.barsLayout = (LinearLayout) findViewById(R.id.bars);

        // Redo re-highlights the tool recorded in eraseMode, marks redo as pressed, performs the
        // redo, and then refreshes both buttons.
        Pd_EraseActivity.redoLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // eraseMode 0 means erase, 1 means repair and 2 means magic, as set by the tool
                // buttons. Any other value leaves every tool button as it was.
                int mode = EditorState.eraseMode;
                if (mode == 0) {
                    getEraseIcon(Pd_EraseActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_eraser_btn_fill));
                    getEraseText(Pd_EraseActivity.this).setTextColor(getResources().getColor(R.color.btntextcolor2));
                }
                if (mode == 1) {
                    getRepairIcon(Pd_EraseActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_repairnc));
                    getRepairText(Pd_EraseActivity.this).setTextColor(getResources().getColor(R.color.btntextcolor2));
                }
                if (mode == 2) {
                    getMagicIcon(Pd_EraseActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_effect_btn_fill));
                    getMagicText(Pd_EraseActivity.this).setTextColor(getResources().getColor(R.color.btntextcolor2));
                }
                getZoomIcon(Pd_EraseActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_zoomng));
                getDoneIcon(Pd_EraseActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_check_btn));
                getCloseIcon(Pd_EraseActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_closeng));
                getUndoIcon(Pd_EraseActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_undong));
                getRedoIcon(Pd_EraseActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_redonc));
                resetIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_resetng));
                getZoomText(Pd_EraseActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));
                resetText.setTextColor(getResources().getColor(R.color.graytextcolor));
                getUndoText(Pd_EraseActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));
                getRedoText(Pd_EraseActivity.this).setTextColor(getResources().getColor(R.color.btntextcolor2));
                getDoneText(Pd_EraseActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));
                getCloseText(Pd_EraseActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));

                eraseView.redo();
                // Both buttons are refreshed because a redo can make undo available and use up the
                // redo history.
                updateRedoState();
                updateUndoState();
            }
        });

        // Undo mirrors redo: it re-highlights the current tool, marks undo as pressed, undoes one
        // step, and then sets both buttons from canUndo and canRedo.
        Pd_EraseActivity.undoLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                int mode = EditorState.eraseMode;
                if (mode == 0) {
                    getEraseIcon(Pd_EraseActivity.this).setImageDrawable(getResources()
                            .getDrawable(R.drawable.pd_eraser_btn_fill));
                    getEraseText(Pd_EraseActivity.this)
                            .setTextColor(getResources().getColor(R.color.btntextcolor2));
                }
                if (mode == 1) {
                    getRepairIcon(Pd_EraseActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_repairnc));
                    getRepairText(Pd_EraseActivity.this).setTextColor(getResources().getColor(R.color.btntextcolor2));
                }
                if (mode == 2) {
                    getMagicIcon(Pd_EraseActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_effect_btn_fill));
                    getMagicText(Pd_EraseActivity.this).setTextColor(getResources().getColor(R.color.btntextcolor2));
                }
                getZoomIcon(Pd_EraseActivity.this).setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.pd_zoomng, null));
                getDoneIcon(Pd_EraseActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_check_btn));
                getCloseIcon(Pd_EraseActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_closeng));
                getUndoIcon(Pd_EraseActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_undonc));
                getRedoIcon(Pd_EraseActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_redong));
                resetIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_resetng));
                getZoomText(Pd_EraseActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));
                resetText.setTextColor(getResources().getColor(R.color.graytextcolor));
                getUndoText(Pd_EraseActivity.this).setTextColor(getResources().getColor(R.color.btntextcolor2));
                getRedoText(Pd_EraseActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));
                getDoneText(Pd_EraseActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));
                getCloseText(Pd_EraseActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));
                eraseView.undo();
                if (eraseView.canUndo()) {
                    Pd_EraseActivity.undoLayout.setEnabled(true);
                    Pd_EraseActivity.undoLayout.setAlpha(1.0f);
                } else {
                    Pd_EraseActivity.undoLayout.setEnabled(false);
                    Pd_EraseActivity.undoLayout.setAlpha(0.5f);
                }
                updateUndoState();
                updateRedoState();
            }
        });

        // Reset highlights only the reset button. With an image present, it hides both panels,
        // puts the view in magic mode, resets it, disables undo and redo, and returns the bars to
        // their defaults.
        Pd_EraseActivity.resetLayout.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                getZoomIcon(Pd_EraseActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_zoomng));
                getEraseIcon(Pd_EraseActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_eraser_btn));
                getRepairIcon(Pd_EraseActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_repairng));
                getMagicIcon(Pd_EraseActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_effect_btn));
                getDoneIcon(Pd_EraseActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_check_btn));
                getCloseIcon(Pd_EraseActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_closeng));
                getUndoIcon(Pd_EraseActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_undong));
                getRedoIcon(Pd_EraseActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_redong));
                resetIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_resetnc));
                getEraseText(Pd_EraseActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));
                getZoomText(Pd_EraseActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));
                getRepairText(Pd_EraseActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));
                resetText.setTextColor(getResources().getColor(R.color.btntextcolor2));
                getUndoText(Pd_EraseActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));
                getRedoText(Pd_EraseActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));
                getDoneText(Pd_EraseActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));
                getCloseText(Pd_EraseActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));
                getMagicText(Pd_EraseActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));

                if (EditorState.currentBitmap != null) {
                    getFirstPanel(Pd_EraseActivity.this).setVisibility(View.GONE);
                    getSecondPanel(Pd_EraseActivity.this).setVisibility(View.GONE);
                    eraseView.setMode(EraseView.MODE_MAGIC);
                    eraseView.reset();
                    undoLayout.setEnabled(false);
                    undoLayout.setAlpha(0.5f);
                    redoLayout.setEnabled(false);
                    redoLayout.setAlpha(0.5f);
                    // setProgress calls the bar's listener when the value actually changes. For
                    // example, moving the auto-erase bar from 40 to 0 calls setMagicThreshold(0),
                    // then applyMagicErase because the mode is now magic, then refresh. Resetting
                    // the offset bar does not reach setCircleSpace, because magic mode fails its
                    // mode check.
                    getAutoEraseSeekBar(Pd_EraseActivity.this).setProgress(0);
                    getEraseSizeSeekBar(Pd_EraseActivity.this).setProgress(30);
                    getOffsetSeekBar(Pd_EraseActivity.this).setProgress(0);
                    getSmoothSeekBar(Pd_EraseActivity.this).setProgress(0);
                }
            }
        });
        // Without an image no EraseView is ever built, which is why the handlers above check
        // EditorState.currentBitmap.
        if (EditorState.currentBitmap != null) {
            // The image is loaded and the EraseView built only when the main editor has supplied a
            // bitmap.
            loadBitmapOnLayout();
        }
        // Runs synchronously, before the layout callback, so it is the value kept when the file
        // load fails.
        this.bitmap = EditorState.currentBitmap;
        LinearLayout backLayout = findViewById(R.id.imgback);
        // The on-screen back button takes the same route as the system back key.
        backLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        LinearLayout doneLayout = findViewById(R.id.done);

        // Stores the result in EditorState.currentBitmap, shows it on the main screen and closes.
        // With no image, it only resets the main screen's eraser button and stays open.
        doneLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Pd_EditMainActivity.eraseIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_eraser_btn));
                Pd_EditMainActivity.eraserLabel.setTextColor(getResources().getColor(R.color.graytextcolor));

                if (EditorState.currentBitmap != null) {
                    EditorState.selectedTool = 0;
                    EditorState.editResult = 1;
                    Bitmap bitmap = eraseView.getResultBitmap();
                    // Builds a bitmap from the full area of the view's result, stores it, and
                    // shows it on the main screen's back image before closing.
                    EditorState.currentBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
                    Pd_EditMainActivity.backImageView.setImageBitmap(EditorState.currentBitmap);
                    finish();
                }
            }
        });

        // Collapses or expands the bars layout and swaps the arrow icon to match. It does nothing
        // when there is no image.
        this.seekIcon.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                if (EditorState.currentBitmap == null) {
                    return;
                }
                if (getBarsLayout(Pd_EraseActivity.this).getVisibility() == View.VISIBLE) {
                    getBarsLayout(Pd_EraseActivity.this).setVisibility(View.GONE);
                    getSeekIcon(Pd_EraseActivity.this).setImageResource(R.drawable.pd_up1);
                    return;
                } else {
                    getSeekIcon(Pd_EraseActivity.this).setImageResource(R.drawable.pd_down1);
                    getBarsLayout(Pd_EraseActivity.this).setVisibility(View.VISIBLE);
                    return;
                }
            }
        });
        this.firstPanel = findViewById(R.id.main1);
        this.secondPanel = findViewById(R.id.main2);

        // Offset changes apply only in erase mode (0) or repair mode. In other modes the value is
        // ignored until the bar moves again.
        this.offsetSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (eraseView.getMode() == 0 || EraseView.MODE_REPAIR == eraseView.getMode()) {
                    eraseView.setCircleSpace(progress);
                }
            }
        });


        this.eraseSizeSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            // The size bar drives setEraseSize.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Unlike the offset bar, this applies in every mode, including zoom.
                eraseView.setEraseSize(progress);
            }
        });

        this.smoothSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Smoothing is forwarded in every mode, with no mode check.
                eraseView.setEraseSmooth(progress);
            }
        });
        this.autoEraseSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // seekBar.getProgress() equals progress here. The threshold is stored in every
                // mode, applied at once only in magic or magic-restore mode, and the view is
                // redrawn in every case.
                eraseView.setMagicThreshold(seekBar.getProgress());
                if (eraseView.getMode() == EraseView.MODE_MAGIC) {
                    eraseView.applyMagicErase();
                } else if (eraseView.getMode() == EraseView.MODE_MAGIC_RESTORE) {
                    eraseView.applyMagicRestore();
                }
                eraseView.refresh();
            }
        });
    }

    /**
     * Returns true if a network is available, otherwise false.
     */
    public boolean isNetworkAvailable() {
        // isConnectedOrConnecting also counts a network that is still connecting, so the banner
        // may be attempted before the connection is usable.
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    /**
     * Puts a 320x50 Unity banner in the bottom container and hides the Appnext banner.
     */
    public final void setupUnityBanner() {
        unityBanner = new BannerView(this, getString(R.string.banner_id), new UnityBannerSize(320, 50));

        bottomBannerLayout = findViewById(R.id.bottomBanner);

        bottomBannerLayout.setVisibility(View.VISIBLE);

        appnextBanner.setVisibility(View.GONE);

        bottomBannerLayout.addView(unityBanner);
        unityBanner.load();

        // Listener to track banner events
        unityBanner.setListener(new BannerView.IListener() {
            @Override
            public void onBannerLoaded(BannerView bannerView) {
            }

            @Override
            public void onBannerClick(BannerView bannerView) {
            }

            @Override
            public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo) {
                bottomBannerLayout.setVisibility(View.GONE);
                appnextBanner.setVisibility(View.VISIBLE);
                appnextBanner.loadAd(new BannerAdRequest());

            }

            @Override
            public void onBannerLeftApplication(BannerView bannerView) {
            }
        });
    }

    /**
     * Resets the main screen's eraser button and this screen's highlights, with close highlighted.
     * When there is an image, it then asks whether to save.
     */
    public final void confirmExit() {

        Pd_EditMainActivity.eraseIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_eraser_btn));
        Pd_EditMainActivity.eraserLabel.setTextColor(getResources().getColor(R.color.graytextcolor));

        zoomIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_zoomng));
        eraseIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_eraser_btn));
        repairIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_repairng));
        magicIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_effect_btn));
        doneIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_check_btn));
        undoIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_undong));
        redoIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_redong));

        resetIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_resetng));

        eraseText.setTextColor(getResources().getColor(R.color.gray));
        zoomText.setTextColor(getResources().getColor(R.color.graytextcolor));
        repairText.setTextColor(getResources().getColor(R.color.graytextcolor));
        resetText.setTextColor(getResources().getColor(R.color.graytextcolor));
        undoText.setTextColor(getResources().getColor(R.color.graytextcolor));
        redoText.setTextColor(getResources().getColor(R.color.graytextcolor));
        doneText.setTextColor(getResources().getColor(R.color.graytextcolor));
        closeText.setTextColor(getResources().getColor(R.color.btntextcolor2));
        magicText.setTextColor(getResources().getColor(R.color.graytextcolor));


        // With no image, or while the flag is set, it only restyles the buttons and the activity
        // stays open.
        if (EditorState.currentBitmap == null || exitDialogShown) {
            return;
        }

        final Dialog dialog1 = new Dialog(Pd_EraseActivity.this);
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog1.setContentView(R.layout.pd_exit_dialog);

        final TextView textView = dialog1.findViewById(R.id.textView);
        // Single prompt line, centred in the dialog's text view.
        textView.setText("Do you want to save this image ?");
        textView.setGravity(Gravity.CENTER);

        // below line is for making transparent background.
        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        //below line is for making our dialog cancelable.
        dialog1.setCancelable(true);

        //getting the id of our button and initializing variable.
        final Button ButtonYes = dialog1.findViewById(R.id.button);
        final Button ButtonNo = dialog1.findViewById(R.id.button1);
        final Button ButtonCancel = dialog1.findViewById(R.id.button2);

        // Yes saves the same way as the Done button, then closes the dialog and the activity.
        ButtonYes.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                EditorState.selectedTool = 0;
                EditorState.editResult = 1;
                Bitmap bitmap = eraseView.getResultBitmap();
                EditorState.currentBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
                dialog1.cancel();
                Pd_EditMainActivity.backImageView.setImageBitmap(EditorState.currentBitmap);
                finish();
            }
        });

        // No clears the flag and finishes without writing the result, so EditorState.currentBitmap
        // keeps whatever zoom mode last stored in it.
        ButtonNo.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                exitDialogShown = false;
                dialog1.cancel();
                finish();
            }
        });

        // Cancel clears every highlight, including close, and only dismisses the dialog, so
        // editing continues.
        ButtonCancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                getZoomIcon(Pd_EraseActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_zoomng));
                getEraseIcon(Pd_EraseActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_eraser_btn));
                getRepairIcon(Pd_EraseActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_repairng));
                getMagicIcon(Pd_EraseActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_effect_btn));
                getDoneIcon(Pd_EraseActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_check_btn));
                getCloseIcon(Pd_EraseActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_closeng));
                getUndoIcon(Pd_EraseActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_undong));
                getRedoIcon(Pd_EraseActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_redong));
                resetIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_resetng));
                getEraseText(Pd_EraseActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));
                getZoomText(Pd_EraseActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));
                getRepairText(Pd_EraseActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));
                resetText.setTextColor(getResources().getColor(R.color.graytextcolor));
                getUndoText(Pd_EraseActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));
                getRedoText(Pd_EraseActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));
                getDoneText(Pd_EraseActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));
                getCloseText(Pd_EraseActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));
                getMagicText(Pd_EraseActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));
                dialog1.cancel();
            }
        });
        dialog1.show();
    }

    /**
     * Enables and fully shows redo while the view has redo history. Otherwise redo is disabled and
     * drawn at half opacity.
     */
    public void updateRedoState() {
        if (eraseView.canRedo()) {
            redoLayout.setEnabled(true);
            redoLayout.setAlpha(1.0f);
        } else {
            redoLayout.setEnabled(false);
            redoLayout.setAlpha(0.5f);
        }
    }

    /**
     * Same rule for undo, based on canUndo.
     */
    public void updateUndoState() {
        if (eraseView.canUndo()) {
            undoLayout.setEnabled(true);
            undoLayout.setAlpha(1.0f);
        } else {
            undoLayout.setEnabled(false);
            undoLayout.setAlpha(0.5f);
        }
    }

}
