/*
 * Runs the crop screen of the photo editor. It takes the image held in the shared EditorState,
 * either a bitmap or a URI decoded down to about 1.2 million pixels, and shows it in two views: a
 * SimpleCropView CropImageView, and a plain ImageView that can be dragged, pinched and twisted.
 * The user can pick a crop ratio or rotate by 90 degrees. Done passes the library's cropped bitmap
 * on through EditorState.currentBitmap and opens Pd_EditMainActivity, and the two close buttons
 * offer a dialog that can first save the crop as a JPEG. EditorState's static fields are the only
 * channel to other screens, so the order in which imageUri, currentBitmap and the flags are set
 * and cleared decides what the next screen sees.
 */
package com.Selvedex.Develop.HoliPhotoEditorFrame.Pd_Ui;

import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Selvedex.Develop.HoliPhotoEditorFrame.R;
import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerAdRequest;
import com.isseiaoki.simplecropview.CropImageView;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.EditorState;

/**
 * Every field is public and most are view references bound in onCreate. The touch fields are
 * shared between the mainImage touch listener and the helpers computeMidPoint, getAngle and
 * getSpacing, and they describe one gesture at a time.
 */
public class Pd_CropActivity extends AppCompatActivity {

    /**
     * Horizontal offset last computed by a ratio button so that the button's centre lands in the
     * middle of ratioScroll; each tap overwrites it.
     */
    public int scrollX;

    /**
     * The listeners swap these icons between the drawables ending in nc and ng, and the labels
     * between btntextcolor2 and graytextcolor, to mark the button last used.
     */
    public ImageView doneImage, close1Image, rotateLeftImage, rotateRightImage, closeImage;
    public LinearLayout closeLayout, rotateLeftLayout, rotateRightLayout, doneLayout, close1Layout;
    public TextView rotateLeftText, rotateRightText, closeText, doneText, close1Text;

    /**
     * The shown code only ever sets this to false. While it is false, the close buttons open the
     * save dialog instead of finishing at once.
     */
    public boolean saved = false;
    /**
     * Static, so it keeps a reference to this activity's view tree after the activity ends, until
     * the next onCreate reassigns it. It is visible only while an image is loaded.
     */
    public static RelativeLayout mainLayout;
    public LinearLayout topMenuLayout;

    /**
     * Bound inside loadBannerAd, so it stays null when there was no network at start.
     */
    public LinearLayout bottomBannerLayout;

    /**
     * Created by loadBannerAd. If it fails to load, appnextBanner is shown in its place.
     */
    public BannerView unityBanner;
    public Interstitial interstitial;
    public com.appnext.banners.BannerView appnextBanner;

    /**
     * Owns the crop frame, the ratio and the 90-degree rotation. Done and saveCroppedImage both
     * read their result from it.
     */
    public CropImageView cropView;

    public Button crop1Button, crop2Button, crop3Button, crop4Button, crop5Button, crop6Button, crop7Button, crop8Button,
            crop9Button, crop10Button;
    /**
     * Holds the ratio buttons. Each ratio listener scrolls it so the tapped button sits in the
     * middle.
     */
    public HorizontalScrollView ratioScroll;
    /**
     * The bitmap saveCroppedImage writes to disk. It is set either from cropView or by maskBitmap,
     * depending on which branch the save takes.
     */
    public Bitmap croppedBitmap;
    /**
     * Overlay whose opaque pixels maskBitmap cuts out of the image when cropView is hidden.
     */
    public ImageView shapeImage;
    public RelativeLayout cropShapeLayout;

    /**
     * Angle in degrees between the two pointers at the moment the second finger went down. Each
     * move measures rotation from it.
     */
    public float startAngle = 0;

    public Paint paint;
    /**
     * Replaced on every touch event by a fresh RGB_565 snapshot of mainImage, which uses two bytes
     * per pixel and has no alpha channel.
     */
    public Bitmap touchBitmap;
    /**
     * Screen-sized ARGB_8888 bitmap made in onCreate at four bytes per pixel, so a 1080 by 1920
     * display costs about 8.3 MB.
     */
    public Bitmap screenBitmap;
    /**
     * Draws into screenBitmap. The touch listener uses its own local Canvas rather than this one.
     */
    public Canvas canvas;
    public ImageView mainImage;

    /**
     * Pointer positions saved when the second finger goes down, in the order x0, x1, y0, y1. It is
     * null outside a two-finger gesture, and the rotation check tests it.
     */
    public float[] pointerCoords = null;
    /**
     * The matrix applied to mainImage. Each move rebuilds it from savedMatrix, so changes are
     * measured from the gesture start instead of adding up frame by frame.
     */
    public Matrix imageMatrix = new Matrix();
    /**
     * Pivot for pinch scaling, filled by computeMidPoint.
     */
    public PointF midPoint = new PointF();
    /**
     * Gesture state: 0 is idle, 1 is a one-finger drag and 2 is a pinch. Only 1 and 2 change the
     * matrix on a move.
     */
    public int touchMode = 0;
    /**
     * Latest two-pointer angle in degrees, from getAngle. It is only read in the same move that
     * sets it.
     */
    public float currentAngle = 0;
    /**
     * Finger spacing in pixels when the pinch began. The scale factor is the current spacing
     * divided by this value.
     */
    public float startSpacing = 1f;
    /**
     * Copy of imageMatrix taken when a gesture or pinch starts. Drag and scale are applied on top
     * of it.
     */
    public Matrix savedMatrix = new Matrix();
    /**
     * Where the first finger went down. Drag offsets are measured from this point.
     */
    public PointF lastTouch = new PointF();

    public Animation zoomInAnimation;
    public Animation blinkAnimation;
    public Animation blink1Animation;
    /**
     * Wrapper that onCreate shows or hides once, depending on network state.
     */
    public RelativeLayout bannerLayout;

    /**
     * Returns true when the system reports an active network that is connected or connecting, and
     * false when there is no active network at all.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Binds the views, requests ads, loads the image from EditorState into both image views and
     * wires every listener. cropView and mainImage must be bound before the image is put into
     * them, and the ten ratio buttons before any listener that recolours them can run.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById below, or every lookup returns null.
        setContentView(R.layout.pd_activity_crop);

        bannerLayout = findViewById(R.id.baannnerbottom);
        appnextBanner = findViewById(R.id.banner);

        // The banner area is shown only when a network is up. Without one it is GONE, so it takes
        // no space and no banner request is made.
        if (isNetworkAvailable()) {

            loadBannerAd();
            bannerLayout.setVisibility(View.VISIBLE);

        } else {

            bannerLayout.setVisibility(View.GONE);

        }

        // Starts loading the Unity Ads placement named by the interstitial string resource.
        UnityAds.load(getString(R.string.interstitial));

        // The appnext interstitial is built with the placement id from resources and starts
        // loading at once.
        interstitial = new Interstitial(Pd_CropActivity.this, getResources().getString(R.string.placement_id_appnext));
        interstitial.loadAd();


        // Fade animations replace the default transition when this screen opens.
        this.overridePendingTransition(R.anim.pd_fade_in, R.anim.pd_fade_out);
        mainLayout = (RelativeLayout) findViewById(R.id.mainlayout);
        close1Layout = findViewById(R.id.close1);

        zoomInAnimation = AnimationUtils.loadAnimation(this,R.anim.pd_zoom_in);
        blinkAnimation = AnimationUtils.loadAnimation(this,R.anim.pd_blink);
        blink1Animation = AnimationUtils.loadAnimation(this,R.anim.pd_blink1);

        rotateLeftImage = findViewById(R.id.cropRotatelIV);
        rotateRightImage = findViewById(R.id.cropRotateRIV);
        closeImage = findViewById(R.id.cropCloseIV);
        doneImage = findViewById(R.id.cropDoneIV);
        close1Image = findViewById(R.id.close1IV);

        rotateLeftText = findViewById(R.id.cropRotatelTV);
        rotateRightText = findViewById(R.id.cropRotateRTV);
        closeText = findViewById(R.id.cropCloseTV);
        doneText = findViewById(R.id.cropDoneTV);
        close1Text = findViewById(R.id.close1TV);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            builder.detectFileUriExposure();
        }
        // The Display's getWidth and getHeight give the usable display size in pixels, which sizes
        // screenBitmap.
        Display display = getWindowManager().getDefaultDisplay();

        screenBitmap = Bitmap.createBitmap(display.getWidth(), display.getHeight(), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(screenBitmap);
        paint = new Paint();

        cropView = findViewById(R.id.cropImageView);

        mainImage = (ImageView) findViewById(R.id.mainimg);

        System.out.println("Const.bmp_view");
        // With no URI and no bitmap in EditorState there is nothing to crop, so the editing area
        // is hidden.
        if (EditorState.imageUri == null && EditorState.currentBitmap == null) {
            mainLayout.setVisibility(View.GONE);

        } else {

            // pickedFlag 1 marks that an image is on this screen, and Done sets it back to 0.
            EditorState.pickedFlag = 1;
            mainLayout.setVisibility(View.VISIBLE);
            System.out.println("Const.imguri" + EditorState.imageUri);
            // When there is no URI, the bitmap already in EditorState is used as it is. When both
            // are set, the URI wins and replaces the bitmap with a fresh decode.
            if (EditorState.imageUri == null) {
                System.out.println("Const.bmp_view1" + EditorState.currentBitmap);
                cropView.setImageBitmap(EditorState.currentBitmap);
                mainImage.setImageBitmap(EditorState.currentBitmap);
            } else {
                System.out.println("Const.bmp_view2" + EditorState.currentBitmap);
                // Decoded through loadScaledBitmap. If the URI cannot be read, that method returns
                // null, and the null is stored in EditorState and passed to both views.
                EditorState.currentBitmap = loadScaledBitmap(EditorState.imageUri);
                cropView.setImageBitmap(EditorState.currentBitmap);
                mainImage.setImageBitmap(EditorState.currentBitmap);

            }

        }
        // The ten ratio buttons. Each listener below highlights its own button, greys the other
        // nine and sets one crop mode on cropView.
        crop1Button = (Button) findViewById(R.id.crop1);
        crop2Button = findViewById(R.id.crop2);
        crop3Button = findViewById(R.id.crop3);
        crop4Button = findViewById(R.id.crop4);
        crop5Button = findViewById(R.id.crop5);
        crop6Button = findViewById(R.id.crop6);
        crop7Button = findViewById(R.id.crop7);
        crop8Button = findViewById(R.id.crop8);
        crop9Button = findViewById(R.id.crop9);
        crop10Button = findViewById(R.id.crop10);

        ImageView cameraImage = findViewById(R.id.camera);
        ImageView galleryImage = findViewById(R.id.gallery);

        cropShapeLayout = (RelativeLayout) findViewById(R.id.cropshape);
        shapeImage = (ImageView) findViewById(R.id.shape);

        // Free transform of mainImage: one finger drags, and two fingers scale about the view
        // centre and rotate. Every branch starts from savedMatrix, taken at the gesture's start.
        // The listener returns true so that it keeps receiving the rest of the gesture.
        mainImage.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();

                // ACTION_MASK strips the pointer-index bits, so a second finger's down event
                // matches ACTION_POINTER_DOWN whatever index it has.
                switch (action & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        // Snapshots the matrix and the finger position so that each move can
                        // rebuild the drag from here.
                        savedMatrix.set(imageMatrix);
                        lastTouch.set(event.getX(), event.getY());
                        touchMode = 1;
                        pointerCoords = null;
                        break;

                    case MotionEvent.ACTION_POINTER_DOWN: // Multiple touch
                        // A pinch only starts when the fingers are more than 10 pixels apart. If
                        // they are closer, touchMode stays 1 and later moves keep dragging by the
                        // first pointer.
                        startSpacing = getSpacing(event);
                        if (startSpacing > 10f) {
                            savedMatrix.set(imageMatrix);
                            computeMidPoint(midPoint, event);

                            touchMode = 2;
                        }

                        // Pointer positions are stored even when no pinch started. They only gate
                        // the rotation check further down.
                        pointerCoords = new float[4];
                        pointerCoords[0] = event.getX(0);
                        pointerCoords[1] = event.getX(1);
                        pointerCoords[2] = event.getY(0);
                        pointerCoords[3] = event.getY(1);

                        // Example: pointer 0 at (100,100) and pointer 1 at (0,0) give
                        // atan2(100,100), so startAngle is 45 degrees.
                        startAngle = getAngle(event);

                        break;

                    // Lifting any finger ends the gesture, whether it is the last finger or one of
                    // two. A remaining finger then does nothing until all fingers are lifted and a
                    // new gesture starts.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_POINTER_UP:
                        touchMode = 0;
                        pointerCoords = null;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // The offset runs from lastTouch and is applied to savedMatrix, so it is
                        // the total movement since the finger went down. A finger down at (50,80)
                        // and now at (70,60) shifts the image by (20,-20).
                        if (touchMode == 1) {
                            imageMatrix.set(savedMatrix);
                            imageMatrix.postTranslate(event.getX() - lastTouch.x,
                                    event.getY() - lastTouch.y);

                        } else if (touchMode == 2) {
                            // When the fingers are 10 pixels apart or closer, the matrix is not
                            // reset from savedMatrix and keeps the scale from the previous move.
                            float endDistance = getSpacing(event);
                            if (endDistance > 10f) {
                                imageMatrix.set(savedMatrix);
                                // Example: fingers 100 pixels apart at the start and 150 now scale
                                // the image by 1.5 about midPoint.
                                float scale = endDistance / startSpacing; // scale
                                imageMatrix.postScale(scale, scale,
                                        midPoint.x, midPoint.y);

                            }

                            // Java binds && tighter than ||. Rotation therefore runs with exactly
                            // two pointers while pointerCoords is set, or with any three pointers
                            // whatever pointerCoords holds.
                            if (pointerCoords != null && event.getPointerCount() == 2
                                    || event.getPointerCount() == 3) {

                                currentAngle = getAngle(event); // current angle
                                // The change since the second finger went down, so 45 then 75
                                // degrees gives 30. The full change is applied each move because,
                                // when the spacing is over 10, the matrix was just reset to
                                // savedMatrix.
                                float deltaAngle = currentAngle - startAngle; // change in angle

                                float[] matrixValues = new float[9];
                                imageMatrix.getValues(matrixValues);
                                float tx = matrixValues[Matrix.MTRANS_X]; // get x
                                float ty = matrixValues[Matrix.MTRANS_Y]; // get y
                                float sx = matrixValues[Matrix.MSCALE_X];

                                // The pivot is the translation plus half the view size times
                                // MSCALE_X, which is used for both axes. The halves use integer
                                // division, so a width of 301 gives 150 before scaling.
                                imageMatrix.postRotate(deltaAngle, tx + v.getWidth() / 2 * sx,
                                        ty + v.getHeight() / 2 * sx);

                            }

                        }

                        break;

                    case MotionEvent.ACTION_OUTSIDE:
                    default:
                        touchMode = 0;
                        pointerCoords = null;
                        break;
                }

                // Applied after every event, idle ones included, so the view always shows the
                // latest matrix.
                mainImage.setImageMatrix(imageMatrix); // display the image

                // A new view-sized bitmap is allocated and the view drawn into it on every event,
                // moves included. RGB_565 has no alpha, so areas the view leaves transparent stay
                // black.
                touchBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                        Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(touchBitmap);
                v.draw(canvas);

                return true;
            }
        });

        topMenuLayout = findViewById(R.id.topmenu);
        ratioScroll = findViewById(R.id.ratioscroll);
        close1Layout = findViewById(R.id.close1);
        // Leave flow for the close1 button. It greys the ratio buttons and tints the close labels,
        // then either finishes at once or asks whether to save.
        close1Layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                crop1Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop2Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop3Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop4Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop5Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop6Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop7Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop8Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop9Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop10Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                close1Text.setTextColor(getResources().getColor(R.color.btntextcolor2));
                rotateLeftImage.setImageDrawable(getResources().getDrawable(R.drawable.pd_rotateleftng));
                rotateRightImage.setImageDrawable(getResources().getDrawable(R.drawable.pd_rotaterightng));
                doneImage.setImageDrawable(getResources().getDrawable(R.drawable.pd_check_btn));

                rotateLeftText.setTextColor(getResources().getColor(R.color.graytextcolor));
                rotateRightText.setTextColor(getResources().getColor(R.color.graytextcolor));
                closeText.setTextColor(getResources().getColor(R.color.btntextcolor2));
                doneText.setTextColor(getResources().getColor(R.color.graytextcolor));

                // With nothing loaded there is nothing to lose, so the screen closes without
                // asking.
                if (EditorState.imageUri == null && EditorState.currentBitmap == null) {
                        finish();
                        overridePendingTransition(R.anim.pd_fade_in, R.anim.pd_fade_out);
                } else {
                    if (saved) {
                        finish();
                    } else {

                        // pd_exit_dialog supplies three buttons by id: button saves, button1
                        // discards and button2 goes back to cropping.
                        final Dialog dialog = new Dialog(Pd_CropActivity.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.pd_exit_dialog);
                        TextView text = (TextView) dialog.findViewById(R.id.textView);
                        text.setText("Do you want to save this image ?");
                        text.setGravity(Gravity.CENTER);
                        // set some transparency to dialog layout
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.setCancelable(true);

                        Button yes = dialog.findViewById(R.id.button);
                        yes.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                // The save runs before the saveMode check, so the JPEG is written
                                // whatever saveMode holds. The screen only closes, and the
                                // editor's background only changes, when saveMode is 1.
                                saveCroppedImage();
                                dialog.cancel();

                                if (EditorState.saveMode == 1) {

                                    // Pd_EditMainActivity.backgroundImage is a static view
                                    // reference. It receives the bitmap that saveCroppedImage left
                                    // in EditorState.currentBitmap.
                                    Pd_EditMainActivity.backgroundImage.setImageBitmap(EditorState.currentBitmap);
                                    dialog.cancel();
                                    finish();

                                    // finish() only schedules the close, so this reset still runs
                                    // afterwards.
                                    EditorState.saveMode = 0;
                                }
                            }
                        });

                        Button no = dialog.findViewById(R.id.button1);
                        no.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                saved = false;
                                dialog.cancel();

                                // Clearing imageUri and cropState means the next screen has no URI
                                // to reload this image from. EditorState.currentBitmap is left as
                                // it was.
                                EditorState.imageUri = null;
                                overridePendingTransition(R.anim.pd_fade_in, R.anim.pd_fade_out);
                                EditorState.cropState = 0;
                                finish();

                            }
                        });
                        Button cancel = dialog.findViewById(R.id.button2);
                        cancel.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                // Cancel restores the idle icons and marks crop1Button as the
                                // chosen ratio. The crop mode on cropView is not changed here.
                                crop1Button.setTextColor(getApplication().getResources()
                                        .getColor(R.color.btntextcolor2));
                                crop2Button.setTextColor(getApplication().getResources()
                                        .getColor(R.color.graytextcolor));
                                crop3Button.setTextColor(getApplication().getResources()
                                        .getColor(R.color.graytextcolor));
                                crop4Button.setTextColor(getApplication().getResources()
                                        .getColor(R.color.graytextcolor));
                                crop5Button.setTextColor(getApplication().getResources()
                                        .getColor(R.color.graytextcolor));
                                crop6Button.setTextColor(getApplication().getResources()
                                        .getColor(R.color.graytextcolor));
                                crop7Button.setTextColor(getApplication().getResources()
                                        .getColor(R.color.graytextcolor));
                                crop8Button.setTextColor(getApplication().getResources()
                                        .getColor(R.color.graytextcolor));
                                crop9Button.setTextColor(getApplication().getResources()
                                        .getColor(R.color.graytextcolor));
                                crop10Button.setTextColor(getApplication().getResources()
                                        .getColor(R.color.graytextcolor));
                                close1Image.setImageDrawable(getResources().getDrawable(R.drawable.pd_closeng));
                                close1Text.setTextColor(getResources().getColor(R.color.graytextcolor));

                                rotateLeftImage.setImageDrawable(getResources()
                                        .getDrawable(R.drawable.pd_rotateleftng));
                                rotateRightImage.setImageDrawable(getResources()
                                        .getDrawable(R.drawable.pd_rotaterightng));
                                closeImage.setImageDrawable(getResources().getDrawable(R.drawable.pd_closeng));
                                doneImage.setImageDrawable(getResources().getDrawable(R.drawable.pd_check_btn));

                                rotateLeftText.setTextColor(getResources().getColor(R.color.graytextcolor));
                                rotateRightText.setTextColor(getResources().getColor(R.color.graytextcolor));
                                closeText.setTextColor(getResources().getColor(R.color.graytextcolor));
                                doneText.setTextColor(getResources().getColor(R.color.graytextcolor));

                                dialog.cancel();

                            }
                        });
                        dialog.show();
                    }

                }

            }

        });
        closeLayout = findViewById(R.id.close);
        // Second leave flow, with the same three-way dialog as close1. A save here also sets
        // refreshFlag and reloadFlag, puts the bitmap into Pd_EditMainActivity.backImageView and
        // clears resultFlag. A discard also clears saveMode.
        closeLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                rotateLeftImage.setImageDrawable(getResources().getDrawable(R.drawable.pd_rotateleftng));
                rotateRightImage.setImageDrawable(getResources().getDrawable(R.drawable.pd_rotaterightng));
                doneImage.setImageDrawable(getResources().getDrawable(R.drawable.pd_check_btn));
                rotateLeftText.setTextColor(getResources().getColor(R.color.graytextcolor));
                rotateRightText.setTextColor(getResources().getColor(R.color.graytextcolor));
                closeText.setTextColor(getResources().getColor(R.color.btntextcolor2));
                doneText.setTextColor(getResources().getColor(R.color.graytextcolor));

                // Same early exit as close1 when neither a URI nor a bitmap is loaded.
                if (EditorState.imageUri == null && EditorState.currentBitmap == null) {
                        finish();
                        overridePendingTransition(R.anim.pd_fade_in, R.anim.pd_fade_out);

                } else {

                    // When saved is true, this listener does nothing beyond the recolouring above,
                    // whereas close1 finishes in that case.
                    if (!saved) {
                        final Dialog dialog = new Dialog(Pd_CropActivity.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.pd_exit_dialog);
                        TextView text = (TextView) dialog.findViewById(R.id.textView);
                        text.setText("Do you want to save this image ?");
                        text.setGravity(Gravity.CENTER);
                        // set some transparency to dialog layout
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.setCancelable(true);

                        Button yes = dialog.findViewById(R.id.button);
                        yes.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Same order as close1: the file is written first, and the screen
                                // closes only when saveMode is 1. The flags are set before
                                // finish(), in the same call.
                                saveCroppedImage();
                                if (EditorState.saveMode == 1) {

                                    dialog.cancel();
                                    EditorState.refreshFlag = 1;
                                    EditorState.reloadFlag = 1;

                                    Pd_EditMainActivity.backImageView.setImageBitmap(EditorState.currentBitmap);
                                    finish();

                                    EditorState.saveMode = 0;
                                    EditorState.resultFlag = 0;
                                }
                            }
                        });

                        Button no = (Button) dialog.findViewById(R.id.button1);
                        no.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                // Unlike close1's discard, this one also resets saveMode to 0.
                                saved = false;
                                dialog.cancel();
                                EditorState.saveMode = 0;
                                EditorState.imageUri = null;
                                overridePendingTransition(R.anim.pd_fade_in, R.anim.pd_fade_out);
                                EditorState.cropState = 0;
                                finish();

                            }
                        });
                        Button cancel = (Button) dialog.findViewById(R.id.button2);
                        cancel.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                // Restores the idle icons and greys the four bottom labels. The
                                // ratio buttons are left as they were.
                                rotateLeftImage.setImageDrawable(getResources()
                                        .getDrawable(R.drawable.pd_rotateleftng));
                                rotateRightImage.setImageDrawable(getResources()
                                        .getDrawable(R.drawable.pd_rotaterightng));
                                closeImage.setImageDrawable(getResources().getDrawable(R.drawable.pd_closeng));
                                doneImage.setImageDrawable(getResources().getDrawable(R.drawable.pd_check_btn));
                                rotateLeftText.setTextColor(getResources().getColor(R.color.graytextcolor));
                                rotateRightText.setTextColor(getResources().getColor(R.color.graytextcolor));
                                closeText.setTextColor(getResources().getColor(R.color.graytextcolor));
                                doneText.setTextColor(getResources().getColor(R.color.graytextcolor));

                                dialog.cancel();

                            }
                        });
                        dialog.show();
                    }

                }

            }

        });
        rotateLeftLayout = (LinearLayout) findViewById(R.id.rotateleft);
        rotateLeftLayout.setVisibility(View.VISIBLE);
        rotateLeftLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Taps have effect only while EditorState.rotateLock is 0. Any other value makes
                // the tap do nothing, not even recolouring.
                if (EditorState.rotateLock == 0) {

                    rotateLeftImage.setImageDrawable(getResources().getDrawable(R.drawable.pd_rotateleftnc));
                    rotateRightImage.setImageDrawable(getResources().getDrawable(R.drawable.pd_rotaterightng));
                    closeImage.setImageDrawable(getResources().getDrawable(R.drawable.pd_closeng));
                    doneImage.setImageDrawable(getResources().getDrawable(R.drawable.pd_check_btn));
                    rotateLeftText.setTextColor(getResources().getColor(R.color.btntextcolor2));
                    rotateRightText.setTextColor(getResources().getColor(R.color.graytextcolor));
                    closeText.setTextColor(getResources().getColor(R.color.graytextcolor));
                    doneText.setTextColor(getResources().getColor(R.color.graytextcolor));

                    // Only cropView turns, by minus 90 degrees, and only when an image is loaded.
                    // mainImage's matrix is untouched.
                    if (EditorState.imageUri != null || EditorState.currentBitmap != null)
                        cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);

                }
            }
        });

        rotateRightLayout = (LinearLayout) findViewById(R.id.rotateright);
        rotateRightLayout.setVisibility(View.VISIBLE);

        rotateRightLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Mirror of rotate left: the same rotateLock gate, with a turn of plus 90 degrees.
                if (EditorState.rotateLock == 0) {

                    rotateLeftImage.setImageDrawable(getResources().getDrawable(R.drawable.pd_rotateleftng));
                    rotateRightImage.setImageDrawable(getResources().getDrawable(R.drawable.pd_rotaterightnc));
                    closeImage.setImageDrawable(getResources().getDrawable(R.drawable.pd_closeng));
                    doneImage.setImageDrawable(getResources().getDrawable(R.drawable.pd_check_btn));
                    rotateLeftText.setTextColor(getResources().getColor(R.color.graytextcolor));
                    rotateRightText.setTextColor(getResources().getColor(R.color.btntextcolor2));
                    closeText.setTextColor(getResources().getColor(R.color.graytextcolor));
                    doneText.setTextColor(getResources().getColor(R.color.graytextcolor));

                    if (EditorState.imageUri != null || EditorState.currentBitmap != null)
                        cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                }

            }
        });

        crop1Button.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Centres the tapped button in ratioScroll. With the button's left at 600, its
                // width 100 and the scroll view 400 wide, 600 - 200 + 50 = 450. The button's
                // centre at 650 then sits at 450 + 200, the middle of the view.
                scrollX = (crop1Button.getLeft() - ratioScroll.getWidth() / 2)
                        + (crop1Button.getWidth() / 2);
                ratioScroll.smoothScrollTo(scrollX, 0);
                crop1Button.setTextColor(getApplication().getResources().getColor(R.color.btntextcolor2));
                crop2Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop3Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop4Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop5Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop6Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop7Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop8Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop9Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop10Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                // FIT_IMAGE makes the frame follow the image's own aspect ratio.
                cropView.setCropMode(CropImageView.CropMode.FIT_IMAGE);

            }
        });
        crop2Button.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                scrollX = (crop2Button.getLeft() - ratioScroll.getWidth() / 2)
                        + (crop2Button.getWidth() / 2);
                ratioScroll.smoothScrollTo(scrollX, 0);
                crop2Button.setTextColor(getApplication().getResources().getColor(R.color.btntextcolor2));
                crop1Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop3Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop4Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop5Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop6Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop7Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop8Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop9Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop10Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                // SQUARE gives a 1:1 frame.
                cropView.setCropMode(CropImageView.CropMode.SQUARE);

            }
        });
        crop3Button.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                scrollX = (crop3Button.getLeft() - ratioScroll.getWidth() / 2)
                        + (crop3Button.getWidth() / 2);
                ratioScroll.smoothScrollTo(scrollX, 0);
                crop3Button.setTextColor(getApplication().getResources().getColor(R.color.btntextcolor2));
                crop1Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop2Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop4Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop5Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop6Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop7Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop8Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop9Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop10Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                cropView.setCropMode(CropImageView.CropMode.RATIO_3_4);

            }
        });
        crop4Button.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                scrollX = (crop4Button.getLeft() - ratioScroll.getWidth() / 2)
                        + (crop4Button.getWidth() / 2);
                ratioScroll.smoothScrollTo(scrollX, 0);
                crop4Button.setTextColor(getApplication().getResources().getColor(R.color.btntextcolor2));
                crop2Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop3Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop1Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop5Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop6Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop7Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop8Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop9Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop10Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                cropView.setCropMode(CropImageView.CropMode.RATIO_4_3);

            }
        });
        crop5Button.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                scrollX = (crop5Button.getLeft() - ratioScroll.getWidth() / 2)
                        + (crop5Button.getWidth() / 2);
                ratioScroll.smoothScrollTo(scrollX, 0);
                crop5Button.setTextColor(getApplication().getResources().getColor(R.color.btntextcolor2));
                crop1Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop3Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop4Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop2Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop6Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop7Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop8Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop9Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop10Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                cropView.setCropMode(CropImageView.CropMode.RATIO_9_16);
            }
        });
        crop6Button.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                scrollX = (crop6Button.getLeft() - ratioScroll.getWidth() / 2)
                        + (crop6Button.getWidth() / 2);
                ratioScroll.smoothScrollTo(scrollX, 0);
                crop6Button.setTextColor(getApplication().getResources().getColor(R.color.btntextcolor2));
                crop2Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop3Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop4Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop5Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop1Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop7Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop8Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop9Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop10Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                cropView.setCropMode(CropImageView.CropMode.RATIO_9_16);

            }
        });
        crop7Button.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                scrollX = (crop7Button.getLeft() - ratioScroll.getWidth() / 2)
                        + (crop7Button.getWidth() / 2);
                ratioScroll.smoothScrollTo(scrollX, 0);
                crop7Button.setTextColor(getApplication().getResources().getColor(R.color.btntextcolor2));
                crop1Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop3Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop2Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop4Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop5Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop6Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop8Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop9Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop10Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                cropView.setCropMode(CropImageView.CropMode.CIRCLE);
            }
        });
        crop8Button.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                scrollX = (crop8Button.getLeft() - ratioScroll.getWidth() / 2)
                        + (crop8Button.getWidth() / 2);
                ratioScroll.smoothScrollTo(scrollX, 0);
                crop8Button.setTextColor(getApplication().getResources().getColor(R.color.btntextcolor2));
                crop2Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop3Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop4Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop5Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop6Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop7Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop1Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop9Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop10Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                cropView.setCropMode(CropImageView.CropMode.CUSTOM);

            }
        });
        crop9Button.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                scrollX = (crop9Button.getLeft() - ratioScroll.getWidth() / 2)
                        + (crop9Button.getWidth() / 2);
                ratioScroll.smoothScrollTo(scrollX, 0);
                crop9Button.setTextColor(getApplication().getResources().getColor(R.color.btntextcolor2));
                crop1Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop3Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop4Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop5Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop7Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop8Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop2Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop6Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop10Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                cropView.setCropMode(CropImageView.CropMode.RATIO_9_16);

            }
        });
        crop10Button.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                scrollX = (crop10Button.getLeft() - ratioScroll.getWidth() / 2)
                        + (crop10Button.getWidth() / 2);
                ratioScroll.smoothScrollTo(scrollX, 0);
                crop10Button.setTextColor(getApplication().getResources().getColor(R.color.btntextcolor2));
                crop1Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop2Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop3Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop4Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop5Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop6Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop7Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop8Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                crop9Button.setTextColor(getApplication().getResources().getColor(R.color.graytextcolor));
                // RATIO_16_9 gives a wide landscape frame.
                cropView.setCropMode(CropImageView.CropMode.RATIO_16_9);

            }
        });

        doneLayout = (LinearLayout) findViewById(R.id.done);

        // Done takes the library crop, not the transformed mainImage, as the image the editor
        // works on next.
        doneLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Tints the button as feedback. The activity finishes right after, so the tint is
                // never reset.
                doneLayout.setBackgroundColor(getResources().getColor(R.color.btntextcolor2));

                EditorState.currentBitmap = cropView.getCroppedBitmap();
                // pickedFlag 0 and a null imageUri leave currentBitmap as the only source. This
                // class's own onCreate likewise uses the bitmap whenever imageUri is null.
                EditorState.pickedFlag = 0;
                EditorState.imageUri = null;

                Intent editScreen = new Intent(Pd_CropActivity.this, Pd_EditMainActivity.class);

                // On API 16 and up the editor opens with the zoom animations through
                // ActivityOptions, and older versions get the default transition. Both branches
                // finish this screen, so Back does not return to it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

                    startActivity(editScreen, ActivityOptions.makeCustomAnimation(Pd_CropActivity.this, R.anim.pd_zoom_in,
                            R.anim.pd_zoom_out).toBundle());
                    finish();
                } else {

                    startActivity(editScreen);
                    finish();
                }

            }


        });


    }


    /**
     * Writes the current crop to Pictures/<app name> as a timestamped JPEG and returns its
     * absolute path. It returns null when that directory cannot be created or the file cannot be
     * written. With the crop view visible, the crop comes from the library. Otherwise the drawn
     * image is masked by the shape overlay.
     */
    public String saveCroppedImage() {
        // cropView's visibility picks the source: the library crop when it is visible, otherwise
        // the masked ImageView drawing. This method never changes that visibility.
        if (cropView.getVisibility() == View.VISIBLE) {
            croppedBitmap = cropView.getCroppedBitmap();

            // Passing the bitmap's longer side keeps every crop at its size.
            EditorState.currentBitmap = croppedBitmap = resizeKeepRatio(croppedBitmap, Math.max(croppedBitmap
                    .getWidth(), croppedBitmap.getHeight()));
        } else {
            // The drawing caches hold each view's pixels as drawn, including mainImage's current
            // matrix. Copies are taken because the cache bitmaps belong to the views.
            mainImage.setDrawingCacheEnabled(true);
            mainImage.buildDrawingCache();
            Bitmap imageCache = mainImage.getDrawingCache();
            Bitmap imageCopy = Bitmap.createBitmap(imageCache, 0, 0, imageCache.getWidth(), imageCache.getHeight());
            cropShapeLayout.destroyDrawingCache();

            shapeImage.setDrawingCacheEnabled(true);
            shapeImage.buildDrawingCache();
            Bitmap shapeCache = shapeImage.getDrawingCache();
            Bitmap shapeCopy = Bitmap.createBitmap(shapeCache, 0, 0, shapeCache.getWidth(), shapeCache
                    .getHeight());

            shapeImage.destroyDrawingCache();

            // maskBitmap sets croppedBitmap and EditorState.currentBitmap itself and returns
            // nothing.
            maskBitmap(imageCopy, shapeCopy);
        }

        // The target folder is named after the app and sits under the shared Pictures directory.
        // If it cannot be made, null is returned before anything is written.
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath(), getString(R.string.app_name));
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {

                return null;
            }
        }
        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        // The name has one-second resolution, so two saves within the same second share a name and
        // the second overwrites the first file.
        File f = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
        try {
            // insertImage adds its own copy to the MediaStore before the file is written, so one
            // save can yield two gallery entries: this one and the scanned file.
            MediaStore.Images.Media.insertImage(getContentResolver(), croppedBitmap, "IMG_" + Calendar.getInstance().getTime(), null);
            try (FileOutputStream fo = new FileOutputStream(f)) {
                // Quality 100 is the highest JPEG setting. JPEG keeps no alpha, so pixels a mask
                // made transparent do not stay transparent in the file.
                croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fo);
                fo.flush();
            }

        } catch (IOException e) {
            // An IOException from opening or writing the file returns null, and by then the
            // MediaStore copy may already exist.
            return null;
        }

        // Scanning the written path makes it appear in media queries. The callback is empty, so
        // the method returns without waiting for the scan.
        MediaScannerConnection.scanFile(this, new String[]{f.getAbsolutePath(),}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {

                    }
                });
        // Both callers in this class ignore the returned path.
        return f.getAbsolutePath();
    }

    /**
     * Cuts stencil out of bm. bm is first stretched to the stencil's size and drawn, then the
     * stencil is drawn with DST_OUT, which keeps each image pixel scaled by one minus the
     * stencil's alpha. A stencil pixel at alpha 255 leaves a hole, alpha 0 leaves the image
     * unchanged, and alpha 128 roughly halves it. The result goes to both
     * EditorState.currentBitmap and croppedBitmap.
     */
    public final void maskBitmap(Bitmap bm, Bitmap stencil) {
        int targetWidth = stencil.getWidth();
        int targetHeight = stencil.getHeight();
        // Stretching rather than fitting, so a bm whose aspect ratio differs from the stencil's
        // comes out distorted.
        bm = Bitmap.createScaledBitmap(bm, targetWidth, targetHeight, true);
        // ARGB_8888 is needed so the holes DST_OUT makes can hold alpha 0.
        Bitmap result = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas maskCanvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // Draw order matters: DST_OUT only removes what is already on the canvas, so bm must be
        // drawn first, with a null paint so it lands as it is.
        maskCanvas.drawBitmap(bm, 0, 0, null);
        maskCanvas.drawBitmap(stencil, 0, 0, paint);
        paint.setXfermode(null);
        EditorState.currentBitmap = result;
        // Requires EditorState.currentBitmap to be non-null. Both are sized to the longer side, so
        // neither shrinks.
        EditorState.currentBitmap = resizeKeepRatio(result, Math.max(EditorState.currentBitmap.getWidth(), EditorState.currentBitmap.getHeight()));
        croppedBitmap = result;

        // Both outputs end at result's own size, since resizeKeepRatio is given the longer side
        // each time.
        croppedBitmap = resizeKeepRatio(result, Math.max(result.getWidth(), result.getHeight()));
    }

    /**
     * Decodes imageUri to at most about 1.2 million pixels. A first pass reads only the bounds,
     * and the loop finds the smallest whole sampleSize whose square brings the pixel count under
     * the cap. A second stream then does the real decode. Returns null on IOException, including
     * when the URI cannot be opened.
     */
    public final Bitmap loadScaledBitmap(Uri imageUri) {
        try {
            InputStream is = getContentResolver().openInputStream(imageUri);

            BitmapFactory.Options bo = new BitmapFactory.Options();
            // inJustDecodeBounds fills outWidth and outHeight without allocating pixels, and the
            // stream has then been consumed, so it is opened again for the real decode.
            bo.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(is, null, bo);
            is.close();
            int max_size = 1200000;
            int sampleSize = 1;
            // Example: 4000 by 3000 is 12,000,000 pixels. At sampleSize 3, 12,000,000 / 9 is about
            // 1,333,333, still over 1,200,000, while 4 gives 750,000, so the loop stops at 4.
            while (true) {
                int pixel_size = bo.outWidth * bo.outHeight;
                double bitmap_scale = 1.0 / Math.pow(sampleSize, 2);

                if ((pixel_size * bitmap_scale) <= max_size)
                    break;
                sampleSize++;
            }
            is = getContentResolver().openInputStream(imageUri);
            Bitmap decodedBitmap;
            // Images already under the cap, with sampleSize 1, are decoded at full size with no
            // rescale.
            if (sampleSize > 1) {
                BitmapFactory.Options o2 = new BitmapFactory.Options();
                // Decoding uses one step less than the loop found, so 3 for a result of 4. By the
                // loop's own check that keeps the sampled bitmap above the cap, and the rescale
                // below shrinks it.
                o2.inSampleSize = sampleSize - 1;
                Bitmap sampledBitmap = BitmapFactory.decodeStream(is, null, o2);

                // scale down to about max_size pixels, keeping the aspect ratio
                double height = sampledBitmap.getHeight();
                double width = sampledBitmap.getWidth();
                // y and x are chosen so that x * y equals max_size and x / y equals width /
                // height. A 4:3 bitmap gives y = sqrt(900,000), about 948, and x about 1264.
                double y = Math.sqrt(max_size / (width / height));
                double x = (y / height) * width;
                decodedBitmap = Bitmap.createScaledBitmap(sampledBitmap, (int) x, (int) y, true);
                // The scaled copy has a different size, so the sampled bitmap can be recycled at
                // once to free its pixels.
                sampledBitmap.recycle();
                System.gc();

            } else {
                decodedBitmap = BitmapFactory.decodeStream(is);
            }
            // Closes the second stream. The first was closed after the bounds pass.
            is.close();
            return decodedBitmap;
        } catch (IOException e) {
        }

        return null;
    }

    /**
     * Scales bm so that its longer side equals the given length. The parameter is named newHeight,
     * but for a landscape bitmap it sets the width. Example: 400 by 200 with 400 keeps width 400
     * and gets height 400 / 2 = 200. Portrait 200 by 400 with 400 gets width 400 * 0.5 = 200. A
     * square bitmap takes the portrait branch.
     */
    public Bitmap resizeKeepRatio(Bitmap bm, int newHeight) {
        float bitmapRatio = (float) bm.getWidth() / (float) bm.getHeight();
        System.out.println("bitmapRatio" + bitmapRatio);
        int newWidth = 0;
        if (bitmapRatio > 1) {
            // landscape
            newWidth = newHeight;
            newHeight = (int) (newWidth / bitmapRatio);
        } else {
            // portrait
            newWidth = (int) (newHeight * bitmapRatio);
        }

        return Bitmap.createScaledBitmap(bm, newWidth,
                newHeight, true);
    }

    public final Uri createCacheImageUri() {
        final File cacheDir = this.getExternalCacheDir();
        if (cacheDir != null) {
            final File file = new File(cacheDir.getPath(), " img.jpg");
            return Uri.fromFile(file);
        }
        return null;
    }

    /**
     * Picks the image URI from an activity result: the intent's data when there is data and an
     * action other than ACTION_IMAGE_CAPTURE, otherwise the cache-file URI. A null intent, or one
     * without data, counts as a camera result. The ternary then never calls intent.getData(), so a
     * null intent safely yields createCacheImageUri().
     */
    public Uri resolveImageUri(Intent intent) {
        boolean isCamera = true;
        if (intent != null) {
            if (intent.getData() != null) {
                String action = intent.getAction();
                if (action != null && action.equals(MediaStore.ACTION_IMAGE_CAPTURE)) {
                    isCamera = true;
                } else {
                    isCamera = false;
                }
            }
        }
        return isCamera ? createCacheImageUri() : intent.getData();
    }

    /**
     * Handles a result for any request code, but acts only on RESULT_OK. The resolved URI is
     * stored in EditorState and given straight to both views with setImageURI. The image therefore
     * skips loadScaledBitmap, and EditorState.currentBitmap keeps its old value.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            Uri uri = resolveImageUri(data);

            EditorState.pickedFlag = 1;

            EditorState.imageUri = uri;

            System.out.println("result" + EditorState.imageUri);
            System.out
                    .println("Bitmap1234");

            // onCreate hid mainLayout when nothing was loaded, so it is shown now that an image
            // has arrived.
            mainLayout.setVisibility(View.VISIBLE);
            System.out.println("Bitmap12");

            cropView.setImageURI(EditorState.imageUri);
            mainImage.setImageURI(EditorState.imageUri);
        }
    }

    /**
     * Shows a 320 by 50 Unity banner in bottomBanner and hides appnextBanner. If the Unity banner
     * fails to load, the two views swap places and an appnext banner request is made. The loaded,
     * click and left-application callbacks do nothing.
     */
    public final void loadBannerAd() {
        unityBanner = new BannerView(this, getString(R.string.banner_id), new
                UnityBannerSize(320, 50));
        bottomBannerLayout = (LinearLayout) findViewById(R.id.bottomBanner);
        bottomBannerLayout.setVisibility(View.VISIBLE);
        appnextBanner.setVisibility(View.GONE);
        // The view is added before load(), so the banner space is laid out even before an ad
        // arrives.
        bottomBannerLayout.addView(unityBanner);
        unityBanner.load();
        unityBanner.setListener(new BannerView.IListener() {
            @Override
            public void onBannerLoaded(BannerView bannerView) {

            }

            @Override
            public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo bannerErrorInfo) {
                bottomBannerLayout.setVisibility(View.GONE);
                appnextBanner.setVisibility(View.VISIBLE);
                appnextBanner.loadAd(new BannerAdRequest());
            }

            @Override
            public void onBannerClick(BannerView bannerView) {
            }

            @Override
            public void onBannerLeftApplication(BannerView bannerView) {

            }
        });
    }

    /**
     * Sets point to the centre of mainImage in view pixels, using integer halves, so a 1081 by
     * 1600 view gives (540, 800). Pinch zoom therefore pivots on the view centre, not between the
     * fingers.
     */
    public final void computeMidPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);

        point.set(mainImage.getWidth() / 2, mainImage.getHeight() / 2);

    }

    /**
     * Returns the angle in degrees of the line from pointer 1 to pointer 0, between -180 and 180
     * as atan2 gives. With pointer 0 at (0,100) and pointer 1 at (0,0), deltaX is 0 and deltaY is
     * 100, giving 90 degrees. The event needs at least two pointers.
     */
    public final float getAngle(MotionEvent event) {
        double deltaX = (event.getX(0) - event.getX(1));
        double deltaY = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(deltaY, deltaX);

        return (float) Math.toDegrees(radians);
    }

    /**
     * Returns the straight-line distance between the first two pointers, so (0,0) and (30,40) give
     * 50. The event needs at least two pointers.
     */
    public final float getSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * super writes the view state into the bundle and clear() then empties it. A recreated
     * activity therefore gets an empty bundle and rebuilds only from EditorState.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.clear();

    }


}
