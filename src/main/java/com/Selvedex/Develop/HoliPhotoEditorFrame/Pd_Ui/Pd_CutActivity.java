/*
 * Lets the user trace a freehand outline over the shared editor image, cut it out, and hand the
 * result back to the main editing screen. onCreate reads the bitmap from EditorState and rescales
 * it in 10% steps to fit the display. It then places a CropView in a container sized to that
 * bitmap. The Cut, Reset and Zoom buttons replace that view or change its touch handling, while
 * Done and the save choice in the back dialog turn the points in the static CropView.points list
 * into a feathered mask through applyCutMask. The masked bitmap is written back to
 * EditorState.currentBitmap and shown in Pd_EditMainActivity.backImageView before the activity
 * finishes; a Unity banner is tried first, with the Appnext banner shown if it fails.
 */
package com.Selvedex.Develop.HoliPhotoEditorFrame.Pd_Ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Selvedex.Develop.HoliPhotoEditorFrame.R;
import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerAdRequest;
import com.google.android.material.snackbar.Snackbar;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.io.File;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.CropTouchListener;
import unnamed.EditorState;
import unnamed.CropView;


public class Pd_CutActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static copy of the shared editor bitmap taken in onCreate before any scaling; the cut itself
     * works on the scaled field bitmap, not on this one.
     */
    public static Bitmap originalImage;
    /**
     * Read only by the back button: while false, pressing back with an image loaded opens the save
     * dialog; the don't-save choice sets it to false again.
     */
    public boolean exitDialogShown = false;


    /**
     * Preview whose bitmap the Cut button clears before a new CropView is built; it is looked up
     * only when an image is present.
     */
    public ImageView previewImage;
    /**
     * Width and height of the working bitmap after the fit-to-screen scaling in onCreate; they
     * start at the source size and the grow and shrink loops change them in place.
     */
    public int imageWidth;
    public int imageHeight;
    /**
     * Output of applyCutMask, a screen-sized bitmap with the cut applied, which the Done and save
     * paths copy into EditorState.currentBitmap.
     */
    public Bitmap resultBitmap;

    /**
     * Icons and labels that every toolbar handler repaints: the chosen action gets a filled icon
     * or the btntextcolor2 label, and the others are set to gray.
     */
    public ImageView cancelImage,cutImage,doneImage,resetImage,zoomImage;
    public TextView cancelText,cutText,doneText,resetText,zoomText;

    public LinearLayout doneButton, zoomButton, resetButton, cutButton;


    public RelativeLayout imageLayout;
    public RelativeLayout rootLayout;
    /**
     * The CropView a toolbar handler acts on. Each handler reloads it from cropView first, so
     * after Cut it still points at the view that was just removed.
     */
    public CropView activeCutView;
    /**
     * The CropView currently in cropContainer. fitCropView replaces it each time it runs, and it
     * stays null when no editor bitmap was present at startup.
     */
    public CropView cropView;
    public RelativeLayout cropContainer;
    public RelativeLayout closeLayout;
    /**
     * Working copy of the image scaled to fit the screen; CropView is built from it, and
     * applyCutMask draws it at the origin of the result.
     */
    public Bitmap bitmap;
    /**
     * Display size in pixels, used both as the bound for fitting the image and as the size of the
     * bitmap applyCutMask produces.
     */
    public int screenHeight, screenWidth;
    /**
     * Result of CropView.hasCropArea, passed to applyCutMask to choose between keeping the inside
     * and the outside of the traced shape.
     */
    public boolean keepInside;
    public BannerView unityBanner;
    /**
     * Fallback banner from the layout; it stays hidden while the Unity banner is tried and is
     * shown only when that banner fails to load.
     */
    public com.appnext.banners.BannerView appnextBanner;
    public RelativeLayout bannerLayout;
    public Interstitial interstitialAd;
    public LinearLayout bottomBannerLayout;


    // Static accessors used by the listeners below
    public static ImageView getCancelImage(Pd_CutActivity activity) {return activity.cancelImage;}
    public static ImageView getCutImage(Pd_CutActivity activity) {return activity.cutImage;}
    public static ImageView getZoomImage(Pd_CutActivity activity) {return activity.zoomImage;}
    public static ImageView getDoneImage(Pd_CutActivity activity) {return activity.doneImage;}
    public static ImageView getResetImage(Pd_CutActivity activity) {return activity.resetImage;}

    public static TextView getCancelText(Pd_CutActivity activity) {return activity.cancelText;}
    public static TextView getDoneText(Pd_CutActivity activity) {return activity.doneText;}
    public static TextView getResetText(Pd_CutActivity activity) {return activity.resetText;}
    public static TextView getZoomText(Pd_CutActivity activity) {
        return activity.zoomText;
    }
    public static TextView getCutText(Pd_CutActivity activity) {
        return activity.cutText;
    }

    public static ImageView getPreviewImage(Pd_CutActivity activity) {
        return activity.previewImage;
    }
    public static RelativeLayout getCropContainer(Pd_CutActivity activity) {
        return activity.cropContainer;
    }
    public static CropView getCropView(Pd_CutActivity activity) { return activity.cropView;}

    public static RelativeLayout getRootLayout(Pd_CutActivity activity) {
        return activity.rootLayout;
    }

    /**
     * Static wrapper around fitCropView, called from the Cut handler after the container has been
     * emptied.
     */
    public static void fitCropViewOf(Pd_CutActivity activity) {
        activity.fitCropView();
    }

    /**
     * Builds the cut image in two passes on one canvas. First the outline from CropView.points is
     * filled with a blurred paint, giving a shape whose alpha fades out toward its edge. Then the
     * working bitmap is drawn over it with a Porter-Duff mode that uses that alpha as a mask. At
     * least one point is required, because the path starts from points.get(0); the Done and save
     * handlers check for an empty list before calling.
     */
    public void applyCutMask(boolean keepInside) {

        System.out.println("ImageCrop=-=-=-=-=-");



        // The result is screen-sized rather than bitmap-sized. Because the working bitmap was
        // scaled to fit within the screen and is drawn at 0,0, the strip to its right and below
        // has a transparent source and stays transparent in either mode.
        Bitmap result = Bitmap.createBitmap(screenWidth,
                screenHeight, this.bitmap.getConfig());
        Canvas canvas = new Canvas(result);

        Paint paint = new Paint();
        // A normal blur of radius 60 feathers the filled path, so the cut edge fades over roughly
        // that distance instead of ending sharply.
        paint.setMaskFilter(new BlurMaskFilter(60, BlurMaskFilter.Blur.NORMAL));
        paint.setAntiAlias(true);

        Path path = new Path();
        // Points are used as-is as pixel coordinates of the result, so they must share the
        // coordinate space of the scaled bitmap; fitCropView sizes the container to that bitmap to
        // keep the two in step.
        path.moveTo(CropView.points.get(0).x, CropView.points.get(0).y);
        // Filling a path closes it implicitly, so the shape runs from the last traced point
        // straight back to the first even though close() is never called.
        for(int i=0;i<CropView.points.size();i++) {
            path.lineTo(CropView.points.get(i).x, CropView.points.get(i).y);
        }
        System.out.println("points"+CropView.points.size());
        // With the default fill style and opaque default color, this paints the enclosed area.
        // Only its alpha matters, because the next draw uses the destination alpha as the mask.
        canvas.drawPath(path, paint);

        // The path drawn above now acts as a mask. SRC_IN keeps the image only where the shape was
        // drawn (keepInside true). SRC_OUT keeps it only outside the shape (keepInside false).
        if (keepInside) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        } else {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        }

        // Worked case: a pixel deep inside the traced shape has destination alpha 255, so SRC_IN
        // keeps it fully and SRC_OUT drops it. A pixel halfway through the feathered edge keeps
        // about half its alpha in either mode.
        canvas.drawBitmap(this.bitmap, 0, 0, paint);

        resultBitmap = result;
    }

    /**
     * Target file for a camera capture, placed in the app's external cache directory; returns null
     * when that directory is unavailable.
     */
    public final Uri getTempImageUri() {
        File cacheDir = getExternalCacheDir();
        if (cacheDir != null) {
            return Uri.fromFile(new File(cacheDir.getPath(), " img.jpg"));
        }
        return null;
    }

    /**
     * Chooses the image source from an activity result. A null intent, a missing data URI or an
     * ACTION_IMAGE_CAPTURE action means the camera wrote to the temp file. Otherwise the returned
     * data URI is the picked image; for example, a gallery result with a data URI and no capture
     * action returns that URI unchanged.
     */
    public Uri resolveImageUri(Intent intent) {
        boolean isCameraImage = false;
        if (intent == null || intent.getData() == null) {
            isCameraImage = true;
        } else {
            String action = intent.getAction();
            isCameraImage = action != null && action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
        }

        if (isCameraImage) {
            return getTempImageUri();
        } else {
            return intent.getData();
        }
    }
    /**
     * getActiveNetworkInfo returns null when there is no active network, which counts as offline;
     * a network that is still connecting counts as available.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
    /**
     * Must run after appnextBanner is looked up in onCreate, because it hides that banner before
     * any failure callback can show it again. The 320x50 Unity banner is placed in the
     * bottomBanner layout.
     */
    public final void setupUnityBanner() {
        // Initialize the Unity BannerView with a placement ID and size
        unityBanner = new BannerView(this, getString(R.string.banner_id), new UnityBannerSize(320, 50));
        bottomBannerLayout = findViewById(R.id.bottomBanner);
        bottomBannerLayout.setVisibility(View.VISIBLE);
        appnextBanner.setVisibility(View.GONE);
        bottomBannerLayout.addView(unityBanner);

        unityBanner.load();

        // Set a listener for the Unity banner loading
        unityBanner.setListener(new BannerView.IListener() {
            @Override
            public void onBannerLoaded(BannerView bannerAdView) {
            }

            @Override
            public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {

                // Failed to load the Unity banner ad, so set up the Appnext banner
                bottomBannerLayout.setVisibility(View.GONE);
                appnextBanner.setVisibility(View.VISIBLE);
                BannerAdRequest adRequest = new BannerAdRequest();
                appnextBanner.loadAd(adRequest);
            }

            @Override
            public void onBannerClick(BannerView bannerAdView) {
            }

            @Override
            public void onBannerLeftApplication(BannerView bannerAdView) {
            }
        });
    }

    /**
     * Sizes cropContainer to the working bitmap and adds a fresh CropView built from it, storing
     * that view in cropView. Callers that reuse the container must remove the old view first, as
     * the Cut handler does, or the views end up stacked.
     */
    public final void fitCropView() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cropContainer.getLayoutParams();
        params.height = bitmap.getHeight();
        params.width = bitmap.getWidth();

        cropContainer.setLayoutParams(params);

        cropView = new CropView(Pd_CutActivity.this, bitmap);
        cropContainer.addView(cropView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        // Only a successful result is handled. The URI goes to Pd_CropActivity through the static
        // EditorState fields, with pendingMode set to 3, and not through intent extras.
        if (resultCode == RESULT_OK) {
            Uri selectedImage = resolveImageUri(imageReturnedIntent);
            EditorState.pendingMode = 3;
            EditorState.pendingUri = selectedImage;
            Intent intent = new Intent(Pd_CutActivity.this, Pd_CropActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        }

    }

    @Override
    public void onClick(View v) {
        // closeView gets this listener only when an image was loaded in onCreate; a click on it
        // hides the close layout.
        if (v.getId() == R.id.closeView) {
            closeLayout.setVisibility(View.GONE);
        }
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both orientations recreate the activity, so onCreate runs again and rescales the current
        // EditorState bitmap to the new screen size. Because onSaveInstanceState empties its
        // bundle, no view state carries over.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape orientation
            recreate();
        } else {
            // Portrait orientation
            recreate();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pd_activity_cut);

        // The banner views are looked up before setupUnityBanner, which needs appnextBanner to be
        // non-null. When offline, the whole banner area is hidden and no banner is requested.
        bannerLayout = findViewById(R.id.baannnerbottom);
        appnextBanner = findViewById(R.id.banner);
        if (isNetworkAvailable()) {
            setupUnityBanner();
            bannerLayout.setVisibility(View.VISIBLE);
        } else {
            bannerLayout.setVisibility(View.GONE);
        }

        UnityAds.load(getString(R.string.interstitial));
        interstitialAd = new Interstitial(this, getResources().getString(R.string.placement_id_appnext));
        interstitialAd.loadAd();

        originalImage =EditorState.currentBitmap;

        doneButton = findViewById(R.id.done);

        cancelImage = findViewById(R.id.cancelIV);
        cutImage = findViewById(R.id.cutIV);
        doneImage = findViewById(R.id.doneIV);
        resetImage = findViewById(R.id.resetIV);
        zoomImage = findViewById(R.id.zoomIV);

        cancelText = findViewById(R.id.cancelTV);
        cutText = findViewById(R.id.cutTV);
        doneText = findViewById(R.id.doneTV);
        resetText = findViewById(R.id.resetTV);
        zoomText = findViewById(R.id.zoomTV);



        overridePendingTransition(R.anim.pd_fade_in, R.anim.pd_fade_out);

        imageLayout = findViewById(R.id.rl1);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            builder.detectFileUriExposure();
        }

        // The cut tab on the main screen is reset to its plain icon and gray label as soon as this
        // screen opens, and again on each exit path below.
        Pd_EditMainActivity.cutIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_cut_btn));
        Pd_EditMainActivity.cutLabel.setTextColor(getResources().getColor(R.color.graytextcolor));

        zoomButton = findViewById(R.id.zoom);
        zoomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zoom highlights its own button, removes the crop view's touch listener and puts
                // CropTouchListener on the container instead, so touches on the image go to that
                // listener.
                activeCutView = getCropView(Pd_CutActivity.this);
                getCancelImage(Pd_CutActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_closeng));
                getCutImage(Pd_CutActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_cut_btn));
                getZoomImage(Pd_CutActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_zoomnc));
                getDoneImage(Pd_CutActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_check_btn));
                getResetImage(Pd_CutActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_resetng));

                getCancelText( Pd_CutActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));
                getCutText( Pd_CutActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));
                getDoneText( Pd_CutActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));
                getZoomText( Pd_CutActivity.this).setTextColor(getResources().getColor(R.color.btntextcolor2));
                getResetText( Pd_CutActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));

                // This check must stay ahead of the listener calls, because cropView is only
                // created when EditorState.currentBitmap was set in onCreate; the toolbar repaint
                // above runs in either case.
                if (EditorState.currentBitmap == null) {
                    return;
                }
                activeCutView.setOnTouchListener(null);

                getCropContainer(Pd_CutActivity.this).setOnTouchListener(new CropTouchListener());
            }


        });


        resetButton = findViewById(R.id.reset);
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears the traced outline and then installs a listener that returns true
                // for every event, so the crop view's own onTouchEvent never runs while that
                // listener is attached. Cut replaces the view, and this listener with it.
                activeCutView = getCropView(Pd_CutActivity.this);


                getCancelImage(Pd_CutActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_closeng));
                getCutImage(Pd_CutActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_cut_btn));
                getZoomImage(Pd_CutActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_zoomng));
                getDoneImage(Pd_CutActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_check_btn));
                getResetImage(Pd_CutActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_resetnc));

                getCancelText( Pd_CutActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));
                getCutText( Pd_CutActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));
                getDoneText( Pd_CutActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));
                getZoomText( Pd_CutActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));
                getResetText( Pd_CutActivity.this).setTextColor(getResources().getColor(R.color.btntextcolor2));

                if (EditorState.currentBitmap == null) {
                    return;
                }
                activeCutView.clearPath();

                getCropView(Pd_CutActivity.this).setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                // A press with no recorded points shows the prompt; every branch
                                // still consumes the event.
                                if (CropView.points.size() == 0) {
                                    Snackbar snackbar = Snackbar
                                            .make(getRootLayout(Pd_CutActivity.this), "Please Cut it", Snackbar.LENGTH_SHORT);
                                    TextView snackbarText = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
                                    snackbarText.setTextColor(Color.WHITE);
                                    snackbar.show();

                                    return true;
                                }
                        }
                        return true;
                    }
                });
            }
        });

        cutButton = findViewById(R.id.cut);
        cutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cut starts over with a fresh outline: the container is emptied, the preview is
                // cleared, the old view's path is cleared, and fitCropView adds a new CropView
                // built from the same scaled bitmap. activeCutView still refers to the removed
                // view afterward.
                activeCutView = getCropView(Pd_CutActivity.this);

                getCancelImage(Pd_CutActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_closeng));
                getCutImage(Pd_CutActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_cut_btn_fill));
                getZoomImage(Pd_CutActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_zoomng));
                getDoneImage(Pd_CutActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_check_btn));
                getResetImage(Pd_CutActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_resetng));

                getCancelText( Pd_CutActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));
                getCutText( Pd_CutActivity.this).setTextColor(getResources().getColor(R.color.btntextcolor2));
                getDoneText( Pd_CutActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));
                getZoomText( Pd_CutActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));
                getResetText( Pd_CutActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));

                if (EditorState.currentBitmap == null) {
                    return;
                }

                // Emptying the container first keeps fitCropView from adding a second view on top
                // of the old one.
                getCropContainer(Pd_CutActivity.this).removeAllViews();
                getPreviewImage(Pd_CutActivity.this).setImageBitmap(null);
                activeCutView.clearPath();
                fitCropViewOf(Pd_CutActivity.this);
            }
        });


        LinearLayout imgBack = (LinearLayout) findViewById(R.id.imgBack);
        // Back button: with no image it finishes at once; with an image it asks whether to save,
        // unless exitDialogShown is set, in which case the press does nothing.
        imgBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Pd_EditMainActivity.cutIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_cut_btn));
                Pd_EditMainActivity.cutLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                getCutImage(Pd_CutActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_cut_btn));
                getZoomImage(Pd_CutActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_zoomng));
                getDoneImage(Pd_CutActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_check_btn));
                getResetImage(Pd_CutActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_resetng));

                getCancelText( Pd_CutActivity.this).setTextColor(getResources().getColor(R.color.btntextcolor2));
                getCutText( Pd_CutActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));
                getDoneText( Pd_CutActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));
                getZoomText( Pd_CutActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));
                getResetText( Pd_CutActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));


                if (EditorState.currentBitmap == null) {
                    // In this branch currentBitmap is null, so the main screen's back image is
                    // cleared before finishing.
                    Pd_EditMainActivity.backImageView.setImageBitmap(EditorState.currentBitmap);
                    finish();
                    return;
                } else {

                    if (!exitDialogShown) {
                        final Dialog dialog = new Dialog(Pd_CutActivity.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.pd_exit_dialog);
                        TextView text = (TextView) dialog.findViewById(R.id.textView);
                        text.setText("Do you want to save this image ?");
                        text.setGravity(Gravity.CENTER);
                        dialog.getWindow()
                                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.setCancelable(true);

                        Button saveButton = (Button) dialog.findViewById(R.id.button);
                        // Save follows the Done path, but the dialog is closed first. An empty
                        // outline therefore leaves only the prompt and the repainted toolbar with
                        // the activity still open; otherwise the mask is applied and the result
                        // replaces the shared bitmap.
                        saveButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Pd_EditMainActivity.cutIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_cut_btn));
                                Pd_EditMainActivity.cutLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                                dialog.cancel();
                                // selectedIndex and pendingFlag are set before the point check, so
                                // they change even when saving is refused because there is no
                                // outline.
                                EditorState.selectedIndex = 0;
                                EditorState.pendingFlag = 1;

                                getRootLayout(Pd_CutActivity.this).setVisibility(View.VISIBLE);

                                activeCutView = getCropView(Pd_CutActivity.this);
                                if (CropView.points.size() == 0) {

                                    getCancelImage(Pd_CutActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_closeng));
                                    getCutImage(Pd_CutActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_cut_btn));
                                    getZoomImage(Pd_CutActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_zoomng));
                                    getDoneImage(Pd_CutActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_check_btn));
                                    getResetImage(Pd_CutActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_resetng));

                                    getCancelText( Pd_CutActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));
                                    getCutText( Pd_CutActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));
                                    getDoneText( Pd_CutActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));
                                    getZoomText( Pd_CutActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));
                                    getResetText( Pd_CutActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));

                                    Snackbar snackbar = Snackbar
                                            .make(getRootLayout(Pd_CutActivity.this), "Please Cut it", Snackbar.LENGTH_SHORT);
                                    TextView snackbarText = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
                                    snackbarText.setTextColor(Color.WHITE);
                                    snackbar.show();

                                    return;
                                } else {
                                    activeCutView = getCropView(Pd_CutActivity.this);

                                    keepInside = CropView.hasCropArea();
                                    System.out.println("boolean_value"+keepInside);
                                    applyCutMask(keepInside);
                                    EditorState.currentBitmap = resultBitmap;
                                    dialog.cancel();
                                    Pd_EditMainActivity.backImageView.setImageBitmap(EditorState.currentBitmap);
                                    finish();
                                }

                            }
                        });

                        Button dontSaveButton = (Button) dialog.findViewById(R.id.button1);
                        // Leaves EditorState.currentBitmap untouched and only clears pendingUri
                        // before finishing, so the main screen keeps the image it had.
                        dontSaveButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Pd_EditMainActivity.cutIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_cut_btn));
                                Pd_EditMainActivity.cutLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                                exitDialogShown = false;
                                dialog.cancel();
                                EditorState.pendingUri = null;
                                finish();
                            }
                        });

                        Button cancelButton = (Button) dialog.findViewById(R.id.button2);
                        // Cancel only closes the dialog and grays every toolbar item; the outline
                        // and the activity stay as they were.
                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                getCancelImage(Pd_CutActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_closeng));
                                getCutImage(Pd_CutActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_cut_btn));
                                getZoomImage(Pd_CutActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_zoomng));
                                getDoneImage(Pd_CutActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_check_btn));
                                getResetImage(Pd_CutActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_resetng));

                                getCancelText( Pd_CutActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));
                                getCutText( Pd_CutActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));
                                getDoneText( Pd_CutActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));
                                getZoomText( Pd_CutActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));
                                getResetText( Pd_CutActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));
                                dialog.cancel();
                            }
                        });
                        dialog.show();
                    } else {
                        return;
                    }
                }
            }
        });

        // The layout steps below run only when there is an image. Otherwise the image area is
        // hidden and cropContainer, rootLayout, previewImage and cropView stay null, which is why
        // each toolbar handler returns on a null bitmap before it uses them.
        if ( EditorState.currentBitmap != null) {

            bitmap =  EditorState.currentBitmap;
            imageWidth = bitmap.getWidth();
            imageHeight = bitmap.getHeight();
            System.out.println("width.height"+imageWidth+"ff"+imageHeight);
            cropContainer = findViewById(R.id.crop_it);

            closeLayout = findViewById(R.id.closeView);
            closeLayout.setOnClickListener(this);
            previewImage = findViewById(R.id.our_image);
            rootLayout = findViewById(R.id.rootRelative);
            // rootLayout starts invisible; the Done and save handlers make it visible before
            // showing their Snackbar on it.
            rootLayout.setVisibility(View.INVISIBLE);

            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;
            // Grow a small image by 10% steps until it reaches the screen size
            if(imageWidth < screenWidth && imageHeight < screenHeight) {

                // Example on a 1080x2160 screen with a 500x400 image: each step truncates to int,
                // giving widths 550, 605, 665, 731, 804, 884, 972, 1069 and 1175. The loop stops
                // at 1175x939 because the width has reached the screen, and the shrink loop then
                // brings it back to 1057x845.
                while (imageWidth < screenWidth && imageHeight < screenHeight) {
                    imageWidth = (int) (imageWidth * 1.1);
                    imageHeight = (int) (imageHeight * 1.1);
                    System.out.println("mImageWidth"+imageWidth+"mImageHeight"+imageHeight);
                }
                // Scaling happens here only for an image that grew; the shrink step below then
                // scales this already enlarged bitmap a second time to its final size.
                bitmap = Bitmap.createScaledBitmap(bitmap, imageWidth, imageHeight, true);
                System.out.println("mImageWidth"+imageWidth+"mImageHeight"+imageHeight);

            }
            // Shrink by 10% steps until the image fits on the screen
            while(imageWidth>screenWidth||imageHeight>screenHeight){
                // Both sides use the same factor, so the aspect ratio is kept apart from
                // truncation. Each step truncates toward zero, so the sizes keep dropping until
                // both fit. An image already within the screen skips the loop and is rescaled to
                // its current size.
                imageWidth = (int) (imageWidth * 0.9);
                imageHeight = (int) (imageHeight * 0.9);
                System.out.println("mImageWidth"+imageWidth+"mImageHeight"+imageHeight);
            }
            bitmap = Bitmap.createScaledBitmap(bitmap, imageWidth, imageHeight, true);
            System.out.println("mImageWidth"+imageWidth+"mImageHeight"+imageHeight);

            cropView = new CropView(Pd_CutActivity.this, bitmap);
            // fitCropView sizes the container and adds the CropView that the toolbar handlers use
            // later, replacing the cropView assigned just above.
            fitCropView();
            imageLayout.setVisibility(View.VISIBLE);

        } else {
            imageLayout.setVisibility(View.GONE);
        }


        doneButton.setOnClickListener(new View.OnClickListener() {
            // Done applies the cut and returns to the main screen. With no traced points it only
            // shows the prompt and stays open, because applyCutMask needs a first point. The
            // repaint after the check repeats the one before it.
            public void onClick(View v) {

                getCancelImage(Pd_CutActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_closeng));
                getCutImage(Pd_CutActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_cut_btn));
                getZoomImage(Pd_CutActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_zoomng));
                getResetImage(Pd_CutActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_resetng));

                getDoneText( Pd_CutActivity.this).setTextColor(getResources().getColor(R.color.btntextcolor2));
                getCancelText( Pd_CutActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));
                getCutText( Pd_CutActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));
                getZoomText( Pd_CutActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));
                getResetText( Pd_CutActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));

                if (EditorState.currentBitmap == null) {
                    return;
                }
                // As in the save path, these flags are set before the empty-outline check, so they
                // change even when Done is refused.
                EditorState.selectedIndex = 0;
                EditorState.pendingFlag = 1;

                getRootLayout(Pd_CutActivity.this).setVisibility(View.VISIBLE);
                if (CropView.points.size() == 0) {
                    Snackbar snackbar = Snackbar
                            .make(getRootLayout(Pd_CutActivity.this), "Please Cut it", Snackbar.LENGTH_SHORT);
                    TextView snackbarText = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
                    snackbarText.setTextColor(Color.WHITE);
                    snackbar.show();
                    return;
                }
                getCancelImage(Pd_CutActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_closeng));
                getCutImage(Pd_CutActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_cut_btn));
                getZoomImage(Pd_CutActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_zoomng));
                getResetImage(Pd_CutActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.pd_resetng));

                getDoneText( Pd_CutActivity.this).setTextColor(getResources().getColor(R.color.btntextcolor2));
                getCancelText( Pd_CutActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));
                getCutText( Pd_CutActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));
                getZoomText( Pd_CutActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));
                getResetText( Pd_CutActivity.this).setTextColor(getResources().getColor(R.color.graytextcolor));



                keepInside = CropView.hasCropArea();
                System.out.println("boolean_value"+keepInside);
                applyCutMask(keepInside);
                // The shared bitmap is replaced by the screen-sized masked result rather than a
                // bitmap of the original size, and resultFlag is reset before the main screen's
                // back image shows it.
                EditorState.currentBitmap = resultBitmap;

                EditorState.resultFlag = 0;
                Pd_EditMainActivity.backImageView.setImageBitmap(EditorState.currentBitmap);
                finish();
            }
        });

    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing after super drops everything the framework just saved, so a recreated activity
        // restores no view state and rebuilds from EditorState in onCreate.
        outState.clear();
    }


}
