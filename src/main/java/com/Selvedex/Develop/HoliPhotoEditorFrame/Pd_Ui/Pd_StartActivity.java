/*
 * Runs the start screen of a photo editor: it sets up Unity Ads and Appnext banners and
 * interstitials, wires buttons that lead to the frame, background and saved-creations screens, and
 * asks for camera and storage permissions. The navigation buttons and the gallery button go
 * through the same ad gate. It tries a ready Unity interstitial first, then a loaded Appnext one,
 * and otherwise goes straight on. Camera and gallery results both come back with request code 1.
 * onActivityResult decodes and EXIF-rotates the picked image into Const.backgroundBitmap, records
 * its URI in EditorState and opens the crop screen. Each resume rescans the app's folder under the
 * public Pictures directory into the static imagePaths list, which a horizontal RecyclerView
 * shows.
 */
package com.Selvedex.Develop.HoliPhotoEditorFrame.Pd_Ui;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.Selvedex.Develop.HoliPhotoEditorFrame.R;
import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerAdRequest;
import com.appnext.core.callbacks.OnAdClosed;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.ImagePathAdapter;
import unnamed.Const;
import unnamed.EditorState;

public class Pd_StartActivity extends AppCompatActivity {

    /**
     * Static, so it outlives this activity instance. An item tap sets it to the tapped position in
     * imagePaths just before the creations screen opens.
     */
    public static int selectedIndex;

    /**
     * Static list of saved image paths, shared with the adapter built in onResume. It is cleared
     * and refilled on every resume, so it reflects the folder's contents at the last resume.
     */
    public static ArrayList<String> imagePaths = new ArrayList<>();
    public ImagePathAdapter adapter;
    /**
     * Opened in a browser by the first entry of the overflow menu.
     */
    public String privacyPolicyUrl = "https://studio.example/privacy-policy.html";
    public LinearLayout bottomBannerContainer;
    public RelativeLayout bannerLayout;
    public com.appnext.banners.BannerView appnextBannerView;
    /**
     * Appnext interstitial, loaded once in onCreate. It is used only when the Unity interstitial
     * is not ready.
     */
    public Interstitial interstitialAd;
    public BannerView unityBannerView;



    /**
     * Passed to UnityAds.initialize as its test-mode flag.
     */
    public Boolean testMode = false;

    public List<Object> items = new ArrayList<>();
    public ImageView moreButton;
    public LinearLayout cameraButton;
    public LinearLayout galleryButton;
    public LinearLayout myCreationsButton;




    public ScrollView mainScroll;
    public RecyclerView recyclerView;
    /**
     * Kept so that onResume can remove the listener it added on the previous resume before it adds
     * a new one.
     */
    private RecyclerView.OnItemTouchListener itemClickListener;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pd_activity_frame1);

        //////////////     unity ADS///// ////////

        UnityAds.initialize(this,getString(R.string.unity_id), testMode);
        // Start-up listener with empty callbacks. Each tap on a gated button replaces it with a
        // listener that navigates when an ad finishes.
        UnityAds.setListener(new IUnityAdsListener() {
            @Override
            public void onUnityAdsStart(String s) {
            }
            @Override
            public void onUnityAdsReady(String s) {
            }
            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
            }
            @Override
            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
            }
        });

        //////////////  Banner loading///// ////////
        bannerLayout = findViewById(R.id.baannnerbottom);
        appnextBannerView = findViewById(R.id.banner);

        // Connectivity is checked only here. When offline, no banner is requested and the whole
        // banner area is hidden, so it takes no space.
        if (isNetworkAvailable()) {
            loadBannerAd();
            bannerLayout.setVisibility(View.VISIBLE);
        } else {
            bannerLayout.setVisibility(View.GONE);
        }
        //////////////  Interstitial loading///// ////////
        UnityAds.load(getString(R.string.interstitial));

        // The placement id comes from resources. loadAd starts loading in the background, and
        // isAdLoaded in the click handlers reports whether it has finished.
        interstitialAd = new Interstitial(Pd_StartActivity.this, getResources().getString(R.string.placement_id_appnext));

        interstitialAd.loadAd();

        //////// garbage collection....///////////

        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread so that the GC request and the recursive delete of the
                // internal cache directory do not block screen setup.
                forceGarbageCollection();
                clearCache(Pd_StartActivity.this);
            }
        });
        //////// Main Scroll......///////////
        mainScroll = findViewById(R.id.mainscroll);
        mainScroll.setSmoothScrollingEnabled(true);

        cameraButton = findViewById(R.id.camera);
        galleryButton = findViewById(R.id.gallery);
        myCreationsButton = findViewById(R.id.bgsmore);



        initItems();


        // Opens the frame screen behind the ad gate. When a Unity ad shows, navigation waits for
        // its finish callback. When an Appnext ad shows, navigation waits for its close callback.
        // Otherwise the screen opens at once.
        findViewById(R.id.frame).setOnClickListener(view -> {

            if (UnityAds.isReady(getString(R.string.interstitial)))
            {
                UnityAds.show(Pd_StartActivity.this, getString(R.string.interstitial));
            }


            else if (interstitialAd.isAdLoaded()) {
                interstitialAd.showAd();
                // Registered right after showAd. The frame screen opens only when the user closes
                // the Appnext ad.
                interstitialAd.setOnAdClosedCallback(new OnAdClosed() {
                    @Override
                    public void onAdClosed() {
                        startActivity(new Intent(Pd_StartActivity.this, Pd_FrameActivity.class));
                    }
                });
            } else {
                startActivity(new Intent(Pd_StartActivity.this, Pd_FrameActivity.class));
            }

                // Set on every tap, whichever branch ran, and it replaces any earlier Unity
                // listener. Any later Unity finish event therefore opens the frame screen.
                UnityAds.setListener(new IUnityAdsExtendedListener() {
                    @Override
                    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                        startActivity(new Intent(Pd_StartActivity.this, Pd_FrameActivity.class));
                    }
                    @Override
                    public void onUnityAdsStart(String s) {
                    }

                    @Override
                    public void onUnityAdsPlacementStateChanged(String s, UnityAds.PlacementState placementState, UnityAds.PlacementState placementState1) {
                    }

                    @Override
                    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                    }

                    @Override
                    public void onUnityAdsClick(String s) {

                    }

                    @Override
                    public void onUnityAdsReady(String s) {
                    }
                });


        });

        // Same ad gate as the frame button, but the destination is the background screen.
        findViewById(R.id.backgound_ll).setOnClickListener(view -> {

            if (UnityAds.isReady(getString(R.string.interstitial)))
            {
                UnityAds.show(Pd_StartActivity.this, getString(R.string.interstitial));
            }


            else if (interstitialAd.isAdLoaded()) {
                interstitialAd.showAd();
                interstitialAd.setOnAdClosedCallback(new OnAdClosed() {
                    @Override
                    public void onAdClosed() {

                        startActivity(new Intent(Pd_StartActivity.this, Pd_BgActivity.class));
                    }
                });
            } else {
                startActivity(new Intent(Pd_StartActivity.this, Pd_BgActivity.class));
            }

            // Replaces the global Unity listener so that a finished Unity ad opens the background
            // screen.
            UnityAds.setListener(new IUnityAdsExtendedListener() {
                @Override
                public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                    startActivity(new Intent(Pd_StartActivity.this, Pd_BgActivity.class));
                }
                @Override
                public void onUnityAdsStart(String s) {
                }

                @Override
                public void onUnityAdsPlacementStateChanged(String s, UnityAds.PlacementState placementState, UnityAds.PlacementState placementState1) {
                }

                @Override
                public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                }

                @Override
                public void onUnityAdsClick(String s) {

                }

                @Override
                public void onUnityAdsReady(String s) {
                }
            });


        });

        moreButton = findViewById(R.id.more);
        moreButton.setOnClickListener(view -> {



           // Anchored to the more button, centred, and styled by R.style.PopupMenu. The menu items
           // come from R.menu.menu.
           PopupMenu popupMenu = new PopupMenu(Pd_StartActivity.this, moreButton, Gravity.CENTER, 0, R.style.PopupMenu);
           popupMenu.getMenuInflater().inflate(R.menu.menu, popupMenu.getMenu());

            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                @SuppressLint("WrongConstant")
                public boolean onMenuItemClick(MenuItem item) {
                   // Every branch and the fall-through return true, so the popup treats each click
                   // as handled.
                   switch(item.getItemId()) {


                            case R.id.item1:
                                // A plain VIEW intent on the policy URL. No chooser is used, so
                                // the system picks the handler.
                                Intent privacyPolicy = new Intent("android.intent.action.VIEW");
                                privacyPolicy.setData(Uri.parse(privacyPolicyUrl));
                                Pd_StartActivity.this.startActivity(privacyPolicy);
                                return true;

                            case R.id.item2:
                                shareAppLink();
                                return true;

                            case R.id.item3:

                                // A market: URI opens the store app page for this package. The
                                // flags keep the store out of this task's back stack and let it
                                // open as a separate document.
                                Intent intent = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=" + getPackageName()));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    // Thrown when no app handles market: URIs. In that case the
                                    // same listing opens as a web page on the Play Store.
                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                                }
                                return true;


                        }

                    return true;
                }
            });

            popupMenu.show();
        });


        // Goes straight to the creations screen without the ad gate.
        myCreationsButton.setOnClickListener(view -> {

                startActivity(new Intent(Pd_StartActivity.this, Pd_MyCreationActivity.class));

        });



        // Runtime permission prompts exist only from API 23. Earlier versions grant these
        // permissions at install time. Only one request can be pending, so the storage request
        // follows here, on the main thread, only when this one is not needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !this.hasStorageAndCameraPermission()) {
            this.requestCameraAndStoragePermissions();
        } else {
            requestStoragePermission();
        }


        // The camera button goes straight to the permission check and capture, with no ad gate.
        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onCameraClick();

            }
        });

        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same ad gate as the navigation buttons. Each path ends in pickImageFromGallery,
                // which checks permissions again before it launches the picker.
                if (UnityAds.isReady(getString(R.string.interstitial)))
                {
                    UnityAds.show(Pd_StartActivity.this, getString(R.string.interstitial));
                }


                else if (interstitialAd.isAdLoaded()) {
                    interstitialAd.showAd();
                    interstitialAd.setOnAdClosedCallback(new OnAdClosed() {
                        @Override
                        public void onAdClosed() {

                            pickImageFromGallery();
                        }
                    });
                } else {
                    pickImageFromGallery();
                }


                // A finished Unity ad launches the gallery picker. The listener replaces whatever
                // an earlier tap registered.
                UnityAds.setListener(new IUnityAdsExtendedListener() {
                    @Override
                    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                        pickImageFromGallery();
                    }
                    @Override
                    public void onUnityAdsStart(String s) {
                    }

                    @Override
                    public void onUnityAdsPlacementStateChanged(String s, UnityAds.PlacementState placementState, UnityAds.PlacementState placementState1) {
                    }

                    @Override
                    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                    }

                    @Override
                    public void onUnityAdsClick(String s) {

                    }

                    @Override
                    public void onUnityAdsReady(String s) {
                    }
                });



            }
        });

    }

    /**
     * Asks the runtime to run pending finalizers and then to collect. These are requests, and the
     * runtime may defer them.
     */
    public void forceGarbageCollection() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * Deletes the app's internal cache directory, including the directory itself, and swallows any
     * exception. It is called from a background thread at start-up and after an image is decoded.
     */
    public static void clearCache(Context context) {
        try {
            deleteRecursively(context.getCacheDir());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only if the whole tree was deleted. Example: a directory holding a.tmp and
     * sub/b.tmp deletes a.tmp, recurses into sub, deletes b.tmp and then sub, and finally deletes
     * the directory. The first failed delete stops the walk and returns false, which can leave
     * later children in place.
     */
    public static boolean deleteRecursively(File file) {
        if (file != null && file.isDirectory()) {
            for (String child : file.list()) {
                if (!deleteRecursively(new File(file, child))) {
                    return false;
                }
            }
            // A directory can be deleted only once it is empty, so this runs after every child has
            // been removed.
            return file.delete();
        } else if (file == null || !file.isFile()) {
            // Covers a null argument and a path that is neither a directory nor a regular file,
            // such as one that does not exist.
            return false;
        } else {
            return file.delete();
        }
    }

    public final boolean hasStorageAndCameraPermission() {
        // Both permissions must be granted for this to return true.
        return ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Shares request code 112 with the storage request and the fallbacks in the click handlers. No
     * permission-result callback exists here, so the grant is picked up on the next tap.
     */
    public final void requestCameraAndStoragePermissions() {
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"}, 112);
    }

    /**
     * Returns null when external storage is unavailable, so getExternalCacheDir returns null. Each
     * call yields the same file, so the camera writes where resolveResultUri later reads. The
     * authority string must match a FileProvider authority declared for the app.
     */
    public final Uri createCaptureUri() {
        File capturePhotoDir = getExternalCacheDir();
        if (capturePhotoDir != null) {
            return FileProvider.getUriForFile(this, "com.Selvedex.Develop.HoliPhotoEditorFrame", new File(capturePhotoDir.getPath(), " img.jpg"));
        }
        return null;
    }

    /**
     * EXIF orientation 3 gives 180 degrees, 6 gives 90 and 8 gives 270. Orientation 1, which is
     * also the default when the tag is absent, any other value, or a read failure gives 0.
     */
    public static int getExifRotation(InputStream in) {
        try {
            // A missing tag falls back to ORIENTATION_NORMAL, which, like flips and transposes,
            // reaches the final return 0.
            switch (new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * The IMAGE_CAPTURE action and the "output" extra tell the camera app to write the full image
     * to the capture URI rather than return a thumbnail.
     */
    public Intent createCameraIntent() {
        Uri output = createCaptureUri();
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra("output", output);
        return intent;
    }

    /**
     * A PICK intent on the external images collection. The chosen image comes back as the result
     * intent's data URI.
     */
    public Intent createPickIntent() {
        return new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    // Camera results carry no data of their own; the photo was written to the capture URI.
    public Uri resolveResultUri(Intent data) {
        boolean useCamera = true;
        if (data != null) {
            if (data.getData() != null) {
                String action = data.getAction();
                if (action == null || !action.equals("android.media.action.IMAGE_CAPTURE")) {
                    useCamera = false;
                }
            }
        }
        return useCamera ? createCaptureUri() : data.getData();
    }

    /**
     * Counts a connection that is still being set up as available. It returns false when there is
     * no active network.
     */
    public boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Requests both permissions when either is missing. Once both are granted, the camera starts
     * with request code 1, the same code the gallery uses.
     */
    public void onCameraClick() {
        if (!hasStorageAndCameraPermission()) {
            requestCameraAndStoragePermissions();
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED)) {
            startActivityForResult(createCameraIntent(), 1);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"}, 112);
        }
    }

    /**
     * Same permission gate as onCameraClick, but it launches the image picker with request code 1.
     */
    public void pickImageFromGallery() {
        if (!hasStorageAndCameraPermission()) {

            requestCameraAndStoragePermissions();
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED)) {
            startActivityForResult(createPickIntent(), 1);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"}, 112);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or picker does nothing. The request code is not
        // checked because camera and gallery both use 1.
        if (resultCode == RESULT_OK) {
            // onActivityResult cannot tell camera from gallery by request code, so the intent
            // contents decide which URI to read.
            Uri resultUri = resolveResultUri(data);
            // The URI is stored for the crop screen, which opens only when the image can be read.
            // Otherwise the URI is cleared again and a message shows.
            EditorState.imageUri = resultUri;
            // Two streams are opened because ExifInterface and BitmapFactory each read their
            // stream through, and one stream cannot be read twice. Try-with-resources closes both
            // on every path.
            try (InputStream in = getContentResolver().openInputStream(resultUri);
                 InputStream exif = getContentResolver().openInputStream(resultUri)) {
                Bitmap decoded = BitmapFactory.decodeStream(in);
                Matrix matrix = new Matrix();
                // Example: EXIF orientation 6 gives a 90 degree turn, so a 4000x3000 decode
                // becomes a 3000x4000 bitmap. With orientation 1 the matrix is the identity.
                matrix.postRotate(getExifRotation(exif));
                Const.backgroundBitmap = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
            } catch (IOException e) {
                System.out.println(e);
                EditorState.imageUri = null;
                Toast.makeText(this, "The image could not be opened", Toast.LENGTH_SHORT).show();
                return;
            }
            // Runs only after a successful decode, so the cache is cleared after the new bitmap is
            // already in memory.
            forceGarbageCollection();
            clearCache(this);
            // Edit mode is reset to 0 before the crop screen opens, alongside the new bitmap and
            // URI.
            EditorState.editMode = 0;
            startActivity(new Intent(this, Pd_CropActivity.class));
        }
    }

    /**
     * Below API 21 it returns without asking. Otherwise it asks for read and write storage
     * together whenever either is missing, using code 112.
     */
    public final void requestStoragePermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        if (!hasReadPermission() || !hasWritePermission()) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 112);
        }
    }

    public final boolean hasReadPermission() {
        return ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
    }

    public final boolean hasWritePermission() {
        return ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Sends text directly with no chooser. Example: an app named Holi gives "create amazing  Holi
     * and Download from Play Store …details?id=" followed by the package name. The subject is the
     * app name.
     */
    public final void shareAppLink() {
        Intent sendIntent = new Intent("android.intent.action.SEND");
        sendIntent.putExtra("android.intent.extra.SUBJECT", getString(R.string.app_name));
        sendIntent.putExtra("android.intent.extra.TEXT", "create amazing  " + getString(R.string.app_name) + " and Download from Play Store https://play.google.com/store/apps/details?id=" + getPackageName());
        sendIntent.setType("text/*");
        sendIntent.putExtra("android.intent.extra.SUBJECT", getResources().getString(R.string.app_name));
        startActivity(sendIntent);
    }

    @Override
    public void onResume() {

        // Cleared first because the list is static and loadImagePaths only appends. Without the
        // clear, each resume would duplicate every entry.
        imagePaths.clear();
        // Scans Pictures/<app name>/ under public external storage. A new adapter is built on each
        // resume so that it holds the freshly filled list.
        loadImagePaths(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath() + "/" + getString(R.string.app_name) + "/"));
        this.adapter = new ImagePathAdapter(this, imagePaths);
        this.recyclerView = findViewById(R.id.recyclerView);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The listener of the last resume is taken off, so a tap is reported once.
        this.recyclerView.removeOnItemTouchListener(itemClickListener);
        // The click listener class is borrowed from Pd_FrameActivity. A tap records the position
        // and opens the creations screen. A long press does nothing.
        this.recyclerView.addOnItemTouchListener(itemClickListener = new Pd_FrameActivity.RecyclerItemClickListener(this, this.recyclerView, new Pd_FrameActivity.RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectedIndex = position;
                startActivity(new Intent(Pd_StartActivity.this, Pd_MyCreationActivity.class));


            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));


        super.onResume();
    }



    /**
     * Walks the listFiles array from its last entry to its first, so paths are appended in reverse
     * of that array's order. A null array, such as for a missing or unreadable folder, leaves the
     * list empty.
     */
    public final void loadImagePaths(File loadDirectory) {
        File[] files = loadDirectory.listFiles();
        if (files != null) {
            for (int i = files.length - 1; i >= 0; i--) {
                String path = files[i].toString();
                File file = new File(path);
                // Keeps files larger than 1024 bytes whose path contains .jpg, .png or .jpeg
                // anywhere. Example: an 800-byte photo.jpg is skipped, while a 50 KB x.png is
                // kept.
                if (file.length() > 1024 && (file.toString().contains(".jpg") || file.toString().contains(".png") || file.toString().contains(".jpeg"))) {
                    imagePaths.add(path);
                }
                // Prints every path, whether it was kept or skipped.
                System.out.println(path);
            }
            return;
        }
        System.out.println("Empty Folder");
    }



    /**
     * The Unity banner is shown first and the Appnext banner is hidden. If the Unity banner fails
     * to load, its container is hidden and an Appnext banner loads in its place.
     */
    public final void loadBannerAd() {
        // 320 by 50 is the standard phone banner size. The placement id comes from resources.
        unityBannerView = new BannerView(this, getString(R.string.banner_id), new UnityBannerSize(320, 50));
        bottomBannerContainer = findViewById(R.id.bottomBanner);
        bottomBannerContainer.setVisibility(View.VISIBLE);
        appnextBannerView.setVisibility(View.GONE);

        bottomBannerContainer.addView(unityBannerView);

        unityBannerView.load();

        unityBannerView.setListener(new BannerView.IListener() {
            @Override
            public void onBannerLoaded(BannerView bannerAdView) {

            }

            @Override
            public void onBannerClick(BannerView bannerAdView) {

            }

            @Override
            public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {

                // Fallback path. The Unity container is hidden, so the empty space goes away, and
                // the Appnext banner becomes visible before its ad request is sent.
                bottomBannerContainer.setVisibility(View.GONE);
                appnextBannerView.setVisibility(View.VISIBLE);

                appnextBannerView.loadAd(new BannerAdRequest());
            }

            @Override
            public void onBannerLeftApplication(BannerView bannerAdView) {

            }
        });
    }

    /**
     * Called once in onCreate. getItems returns the current list, so items keeps the same empty
     * list it was created with.
     */
    public final void initItems() {
        items = getItems();
    }
    public List<Object> getItems() {
        return items;
    }




}
