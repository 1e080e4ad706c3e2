package com.Selvedex.Develop.HoliPhotoEditorFrame.Pd_Ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Log;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;

import com.Selvedex.Develop.HoliPhotoEditorFrame.R;
import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerAdRequest;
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
import unnamed.BaseActivity;
import unnamed.ContextColorResolver;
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
    public static ImageView backImageView;
    public static TextView textLabel;
    public static ImageView tabIcon;
    public static TextView tabLabel;
    public static ImageView stickerIcon;
    public static TextView stickerLabel;
    public static EditableTextView activeText;
    public static EditableImageView activeSticker;
    public static ArrayList<View> stickerViews;
    public static ImageView backgroundImage;
    public LinearLayout captureLayout;
    public LinearLayout bottomBar;
    public TextStyleManager stickerDialog;
    public MoveGestureDetector dragDetector;
    public int screenUnit;
    public ValueGestureDetector blurDetector;
    public ScaleGestureDetector scaleDetector;
    public ScaleGestureHelper alphaDetector;
    public Animation fadeAnimation;
    public int selectedTool;
    public Bitmap originalBitmap;
    public Bitmap previewBitmap;
    public int selectedPosition;
    public WallpaperManager wallpaperManager;
    public AlertDialog.Builder alertBuilder;
    public Bitmap cropBitmap;
    public RecyclerView colorRecycler;
    public BackgroundItem backgroundCategory;
    public ToolItem currentFilter;
    public LinearLayout colorLayout;
    public int scrollTarget;
    public LinearLayout adjustBar;
    public Bitmap originalBitmap2;
    public ToolAdapter menuAdapter;
    public HorizontalScrollView toolScroll;
    public LinearLayout bottomBar3;
    public LinearLayout adjustLayout;
    public LinearLayout effectsLayout2;
    public ViewGroup canvasLayer;
    public BannerView adBanner;
    public LinearLayout bannerContainer;
    public LinearLayout centerTab;
    public com.appnext.banners.BannerView appnextBanner;
    public Interstitial interstitialAd;
    public LinearLayout backgroundLayout;
    public LinearLayout backgroundTab;
    public LinearLayout borderRow;
    public LinearLayout cropTab;
    /**
     * -1 as an ARGB int is 0xFFFFFFFF, which is opaque white.
     */
    public int backgroundColor = -1;
    public List<Object> itemList = new ArrayList<>();
    public float imageRotation = 0.0F;
    public float scaleFactor = 1.0F;
    public List<Object> backgroundItems = new ArrayList<>();

    public final void saveAndExit() {
        // Scroll offset that centres colorLayout in toolScroll. For example, left 600, scroll
        // width 400 and item width 100 give 600 - 200 + 50 = 450.
        final int centerX = colorLayout.getLeft() - (toolScroll.getWidth() / 2) + (colorLayout.getWidth() / 2);
        scrollTarget = centerX;
        toolScroll.smoothScrollTo(centerX, 0);
        backgroundTab.setBackgroundResource(0);
        cropTab.setBackgroundResource(0);
        bottomBar.setBackgroundResource(0);
        borderRow.setBackgroundResource(0);
        colorLayout.setBackgroundResource(R.drawable.pd_save_btn_fill);
        backgroundLayout.setBackgroundResource(0);
        effectsLayout2.setBackgroundResource(0);
        adjustBar.setBackgroundResource(0);
        bottomBar3.setBackgroundResource(0);
        centerTab.setBackgroundResource(0);
        adjustLayout.setBackgroundResource(0);
        // Edit mode is switched off before any capture so that selection frames and handles are
        // not drawn into the saved image or the result bitmap.
        if (activeSticker != null) {
            activeSticker.setInEdit(false);
        }
        if (activeText != null) {
            activeText.setInEdit(false);
        }
        // The gallery copy is written before the result bitmap is captured. Both read the same
        // captureLayout drawing cache.
        saveImageToGallery();
        captureLayout.setDrawingCacheEnabled(true);
        captureLayout.buildDrawingCache();
        Bitmap bmp = captureLayout.getDrawingCache();
        // The drawing cache is reused and freed by destroyDrawingCache(), so it is copied into a
        // separate bitmap first. EditorState.resultBitmap must not point at the cache itself.
        EditorState.resultBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight());
        captureLayout.destroyDrawingCache();
        EditorState.stickerImage = null;
        EditorState.position = 0;
        finish();
    }

    public void addImageSticker(Bitmap bitmap) {
        final EditableImageView sticker = new EditableImageView(this);
        sticker.setOnTouchListener(null);
        sticker.setBitmap(bitmap);
        Log.d("mViews: " + stickerViews, "mViews: " + stickerViews);
        sticker.setOperationListener(new EditableImageView.OperationListener() {
            @Override
            public void onDeleteClick() {
                // The sticker is removed from the list as well as from its views, so stickerViews
                // holds only stickers still on screen.
                stickerViews.remove(sticker);
                ((ViewGroup) backImageView.getParent()).removeView(sticker);
                getCanvasLayout(Pd_EditMainActivity.this).removeView(sticker);
            }

            @Override
            public void onEdit(EditableImageView sticker) {
                if (activeText != null) {
                    activeText.setInEdit(false);
                }
                activeSticker.setInEdit(false);
                activeSticker = sticker;
                sticker.setInEdit(true);
            }

            @Override
            public void onTop(EditableImageView sticker) {
                // Moves the sticker to the end of stickerViews unless it is already last. Only the
                // list order changes here.
                int position = stickerViews.indexOf(sticker);
                if (position != stickerViews.size() - 1) {
                    stickerViews.add(stickerViews.size(), (EditableImageView) stickerViews.remove(position));
                }
            }
        });
        // Each overlay fills the canvas layer and is added to the list in the same order as the
        // layer's children.
        canvasLayer.addView(sticker, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        stickerViews.add(sticker);
        setSelectedOverlay(sticker);
        EditableImageView.editMode = false;
        backImageView.setOnTouchListener(new ImageTouchListener());
    }

    public final void applyBackgroundColor(int selectedColor) {
        // The colour is set as the view's background, behind whatever bitmap the view shows.
        backgroundColor = selectedColor;
        previewBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pd_transclr);
        backgroundImage.setImageBitmap(previewBitmap);
        backgroundImage.setBackgroundColor(backgroundColor);
    }

    public final boolean hasCameraAndStoragePermission() {
        // Both permissions must be granted; one alone returns false.
        int storageResult = ContextColorResolver.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int cameraResult = ContextColorResolver.checkSelfPermission(this, Manifest.permission.CAMERA);
        return storageResult == PackageManager.PERMISSION_GRANTED
                && cameraResult == PackageManager.PERMISSION_GRANTED;
    }

    public final Bitmap blurBitmap(Bitmap source, float radius) {
        // ScriptIntrinsicBlur accepts only radii in (0, 25], so the value is clamped. A radius of
        // 0 or less becomes 0.1, and 40 becomes 25.
        if (radius <= 0) {
            radius = 0.1F;
        } else if (radius > 25) {
            radius = 25.0F;
        }
        Bitmap smallBitmap = source;
        Bitmap outputBitmap = Bitmap.createBitmap(
                smallBitmap.getWidth(), smallBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        RenderScript rsScript = RenderScript.create(this);
        Allocation inputAllocation = Allocation.createFromBitmap(rsScript, smallBitmap);
        Allocation outputAllocation = Allocation.createFromBitmap(rsScript, outputBitmap);
        ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(rsScript,
                Element.U8_4(rsScript));
        scriptIntrinsicBlur.setInput(inputAllocation);
        scriptIntrinsicBlur.setRadius(radius);
        scriptIntrinsicBlur.forEach(outputAllocation);
        outputAllocation.copyTo(outputBitmap);
        // The RenderScript context is destroyed on every call. Each blur creates and releases its
        // own context.
        rsScript.destroy();
        return outputBitmap;
    }

    public final void addTextSticker() {
        System.out.println("textview sticker");
        final EditableTextView stickerView = new EditableTextView(this, Color.BLACK, 0L);
        stickerView.setImageResource(R.drawable.pd_tr);
        stickerView.setOperationListener(new EditableTextView.OperationListener() {
            @Override
            public void onDeleteClick() {
                stickerViews.remove(stickerView);
                ((ViewGroup) backImageView.getParent()).removeView(stickerView);
            }

            @Override
            public void onTop(EditableTextView sticker) {
                int index = stickerViews.indexOf(sticker);
                if (index != stickerViews.size() - 1) {
                    stickerViews.add(stickerViews.size(), (EditableTextView) stickerViews.remove(index));
                }
            }

            @Override
            public void onEdit(EditableTextView sticker) {
                if (activeSticker != null) {
                    activeSticker.setInEdit(false);
                }
                activeText.setInEdit(false);
                activeText = sticker;
                sticker.setInEdit(true);
            }

            @Override
            public void onTextEdit(EditableTextView sticker) {
                getStickerPanel(Pd_EditMainActivity.this).setSticker(sticker);
                getStickerPanel(Pd_EditMainActivity.this).show();
            }
        });
        // The font index is reset so that each new text sticker starts with the first font when
        // the dialog opens.
        EditorState.fontTypeIndex = 0;
        stickerDialog.setSticker(stickerView);
        stickerDialog.show();
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        stickerViews.add(stickerView);
        canvasLayer.addView(stickerView, params);
        setSelectedItem(stickerView);
    }

    public void clearCache(Context context) {
        try {
            // Clearing is best effort. Any exception, including one from a failed directory
            // listing, is swallowed.
            deleteRecursive(context.getCacheDir());
        } catch (Exception e) {
        }
    }

    /**
     * Stops at the first entry that cannot be deleted and leaves the rest in place. Null or
     * non-existent paths return false.
     */
    public boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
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
        Bitmap bitmap = sentBitmap;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // The blur works in place on one pixel array. Later pixels in a pass read neighbours that
        // were already averaged in that pass.
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int div = radius;
        // With radius 8 the passes use distances 8, 4, 2 and 1. A radius of 0 or less runs no pass
        // and returns an unblurred copy.
        while (div >= 1) {
            // A border of width div is skipped on each pass, so every neighbour index stays inside
            // the array.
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
                    // Each channel is summed under its own mask, so the sums cannot spill into
                    // each other. Eight red values total at most 8 * 0xFF0000 = 0x7F80000, which
                    // is 0xFF0000 after >> 3.
                    int blue = ((color1 & 0x0000FF) + (color2 & 0x0000FF) + (color3 & 0x0000FF)
                            + (color4 & 0x0000FF) + (color5 & 0x0000FF) + (color6 & 0x0000FF)
                            + (color7 & 0x0000FF) + (color8 & 0x0000FF)) >> 3 & 0x0000FF;
                    int green = ((color1 & 0x00FF00) + (color2 & 0x00FF00) + (color3 & 0x00FF00)
                            + (color4 & 0x00FF00) + (color5 & 0x00FF00) + (color6 & 0x00FF00)
                            + (color7 & 0x00FF00) + (color8 & 0x00FF00)) >> 3 & 0x00FF00;
                    int red = ((color1 & 0xFF0000) + (color2 & 0xFF0000) + (color3 & 0xFF0000)
                            + (color4 & 0xFF0000) + (color5 & 0xFF0000) + (color6 & 0xFF0000)
                            + (color7 & 0xFF0000) + (color8 & 0xFF0000)) >> 3 & 0xFF0000;
                    // The alpha channel is forced to fully opaque, whatever the source alpha was.
                    pixels[y * w + x] = 0xff000000 | red | green | blue;
                }
            }
            div /= 2;
        }
        bitmap = Bitmap.createBitmap(w, h, sentBitmap.getConfig());
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    public void runGarbageCollection() {
        // These calls are only requests; the runtime may defer or ignore them.
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    public final Uri createImageUri() {
        File cacheDir = getExternalCacheDir();
        if (cacheDir != null) {
            return Uri.fromFile(new File(cacheDir.getPath(), " img.jpg"));
        }
        return null;
    }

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
            // EXTRA_OUTPUT is added only when an external cache directory exists. Otherwise the
            // camera app decides where the image goes.
            if (outputUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            }
            intents.add(intent);
        }

        // Needs at least one activity that handles the intent. With an empty list, get(-1) throws.
        // The system documents UI is preferred as the main target if present; otherwise the last
        // match is used.
        Intent mainIntent = intents.get(intents.size() - 1);
        for (Intent intent : intents) {
            if (intent.getComponent().getClassName().equals("com.android.documentsui.DocumentsActivity")) {
                mainIntent = intent;
                break;
            }
        }

        // The main intent is removed so that it does not appear twice in the chooser. The
        // remaining intents are offered as extra entries.
        intents.remove(mainIntent);
        final Intent chooserIntent = Intent.createChooser(mainIntent, "Select source");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toArray(new Parcelable[intents.size()]));
        return chooserIntent;
    }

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

        // The same selection rule as createCameraIntent applies here, with the same need for at
        // least one matching activity.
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
        // A result with no data counts as a camera capture, because the image was written to the
        // EXTRA_OUTPUT file. Only a non-capture action with a data URI counts as a pick.
        if (data == null || data.getData() == null) {
            isCamera = true;
        } else {
            String action = data.getAction();
            isCamera = action != null && action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
        }

        // createImageUri() can return null when external cache storage is unavailable.
        return isCamera ? createImageUri() : data.getData();
    }

    public final int getStatusBarHeight() {
        // Reads the platform's status_bar_height dimension by name. Returns 0 when the resource is
        // not found.
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            return getResources().getDimensionPixelSize(resId);
        }
        return 0;
    }

    public final boolean hasReadStoragePermission() {
        int result = ContextColorResolver.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    public final boolean hasWriteStoragePermission() {
        int result = ContextColorResolver.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    public String saveImageToGallery() {
        captureLayout.setDrawingCacheEnabled(true);
        File dir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).getAbsolutePath(),
                getString(R.string.app_name));

        // Returns null only when the folder cannot be created. After an IOException the path is
        // still returned, even though the file may be incomplete.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }

        String imageFileName = "IMG_" +
                new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
        File file = new File(dir.getPath() + File.separator + imageFileName);
        captureLayout.setDrawingCacheEnabled(true);
        originalBitmap = captureLayout.getDrawingCache();
        try {
            // The capture is stored twice: once through MediaStore and once as a JPEG at quality
            // 100 in Pictures/<app name>/IMG_yyyyMMdd_HHmmss.jpg.
            MediaStore.Images.Media.insertImage(getContentResolver(),
                    originalBitmap, "IMG_" + Calendar.getInstance().getTime(), null);
            FileOutputStream fos = new FileOutputStream(file);
            originalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            // The drawing cache is disabled only after compress(), because disabling it may
            // release the bitmap being written.
            captureLayout.setDrawingCacheEnabled(false);
            fos.flush();
            fos.close();
        } catch (IOException e) {
        }
        return file.getAbsolutePath();
    }

    public final void setAsWallpaper() {
        if (originalBitmap2 != null) {
            originalBitmap2 = null;
        }
        final View content = captureLayout;
        content.setDrawingCacheEnabled(true);
        originalBitmap2 = content.getDrawingCache();
        new BitmapDrawable(originalBitmap2);
        if (wallpaperManager != null) {
            wallpaperManager = null;
        }
        wallpaperManager = WallpaperManager.getInstance(this);
        // Offset steps of 1 by 1 mean a single page with no scrolling. The desired size is set to
        // the captured bitmap so it is used at its own dimensions.
        wallpaperManager.setWallpaperOffsetSteps(1, 1);
        wallpaperManager.suggestDesiredDimensions(originalBitmap2.getWidth(), originalBitmap2.getHeight());
        try {
            // The cache stays enabled until setBitmap() has read it.
            wallpaperManager.setBitmap(originalBitmap2);
            content.setDrawingCacheEnabled(false);
            Toast.makeText(this, "Setwall Done", Toast.LENGTH_SHORT).show();
        } catch (IOException ignored) {
        }
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A connection that is still being set up counts as available.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public final void loadUnityBanner() {
        // 320x50 is the standard banner size.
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
        for (int i = 0; i < BackgroundAdapter.backgroundResIds.length; i++) {
            int colorRes = BackgroundAdapter.backgroundResIds[i];
            String name = "Backgrounds";
            Log.d("contdada " + i, "k:asasas " + colorRes);
            // The array index serves as both id and position. The list is appended to, so a second
            // call adds duplicates.
            backgroundCategory = new BackgroundItem(i, name, colorRes, i);
            backgroundItems.add(backgroundCategory);
        }
    }

    public final void setupStickerPicker() {
        menuAdapter.setOnItemClickListener(new ToolAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, int id) {
                // The sticker tab icon and label return to their unselected look before the chosen
                // sticker is added.
                stickerIcon.setImageDrawable(getResources().getDrawable(R.drawable.pd_sticker_btn));
                stickerLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
                Log.d("ImagesPng+ " + position, "ids," + id);
                Pd_EditMainActivity.addStickerResource(Pd_EditMainActivity.this, position);
            }
        });
    }

    public void openImagePicker() {
        Intent chooserIntent = createCameraIntent();
        // Request code 1 identifies this chooser's result.
        startActivityForResult(chooserIntent, 1);
    }

    public class MoveListener extends MoveGestureDetector.SimpleOnMoveGestureListener {
        @Override
        public boolean onMove(MoveGestureDetector detector) {
            // The focus delta is in pixels since the last event, so the translation accumulates
            // step by step.
            PointF delta = detector.getFocusDelta();
            addTranslateX(Pd_EditMainActivity.this, delta.x);
            addTranslateY(Pd_EditMainActivity.this, delta.y);
            return true;
        }
    }

    public class BlurGestureListener extends ValueGestureDetector.SimpleOnValueGestureListener {
        @Override
        public boolean onRotate(ValueGestureDetector detector) {
            // The rotation delta is subtracted, not added, from the current rotation.
            subtractRotation(Pd_EditMainActivity.this, detector.getRotationDelta());
            return true;
        }
    }
}
