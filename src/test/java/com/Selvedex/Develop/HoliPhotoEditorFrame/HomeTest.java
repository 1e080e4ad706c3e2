/*
 * Robolectric tests drive the home screen, Pd_StartActivity, and the screens it opens: the
 * creations list, my-creations, the more-menu popup, frames, backgrounds, camera and gallery, and
 * the network-dependent banner. Each test builds real activities and fires clicks or synthetic
 * touch taps. It then reads both the views and static state that outlives an activity, such as
 * Pd_StartActivity.imagePaths, Const and EditorState. Started screens are read from each
 * activity's shadow queues, and takeStarted empties those queues before an action so that the
 * assertions after it see only what that action started. Permission-gated actions are run twice,
 * first with nothing granted and then after grantAll, on seeded pictures whose size and content
 * are known.
 */
package com.Selvedex.Develop.HoliPhotoEditorFrame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.RecyclerView;

import com.Selvedex.Develop.HoliPhotoEditorFrame.Pd_Ui.Pd_BgActivity;
import com.Selvedex.Develop.HoliPhotoEditorFrame.Pd_Ui.Pd_CropActivity;
import com.Selvedex.Develop.HoliPhotoEditorFrame.Pd_Ui.Pd_EditMainActivity;
import com.Selvedex.Develop.HoliPhotoEditorFrame.Pd_Ui.Pd_FrameActivity;
import com.Selvedex.Develop.HoliPhotoEditorFrame.Pd_Ui.Pd_MyCreationActivity;
import com.Selvedex.Develop.HoliPhotoEditorFrame.Pd_Ui.Pd_StartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Random;

import unnamed.Const;
import unnamed.EditorState;

/** The home screen: its creations list, more-menu, banner, and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Expected top-left pixel of the background at list position 1, which the background tests
     * tap.
     */
    private static final int GREEN_BG = 0xFF43A047; // pd_bg_2
    /**
     * Expected top-left pixel of the background at list position 2, which the frame test taps.
     */
    private static final int BLUE_BG = 0xFF1E88E5; // pd_bg_3

    /**
     * The Robolectric application, fetched anew before each test; its shadow holds granted
     * permissions, resolvable activities and the latest popup window.
     */
    private Application app;

    @Before
    public void setUp() {
        AppFlow.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void homeListsTheJpegAndPngCreationsOverOneKilobyte() throws IOException {
        String a = creation("a.jpg", 40, 60);
        String b = creation("b.png", 60, 40);
        // Sixteen noisy pixels compress to far under 1 KB, so the home list must leave this file
        // out by size alone.
        creation("small.png", 4, 4);
        // Real PNG data over 1 KB under a .txt name, expected to be left out by its extension.
        creation("notes.txt", 60, 40);

        Pd_StartActivity home = Robolectric.buildActivity(Pd_StartActivity.class).setup().get();

        // Compared as sets because the order in which the paths are listed is not fixed.
        assertEquals(new HashSet<>(Arrays.asList(a, b)), new HashSet<>(Pd_StartActivity.imagePaths));
        assertEquals(2, home.recyclerView.getAdapter().getItemCount());
        for (int i = 0; i < 2; i++) {
            Bitmap thumbnail = shown(home.recyclerView.getLayoutManager().findViewByPosition(i));
            // Widths tell the two apart (a.jpg is 40 wide, b.png 60), which checks that thumbnail
            // i shows imagePaths entry i.
            assertEquals(Pd_StartActivity.imagePaths.get(i).endsWith("a.jpg") ? 40 : 60, thumbnail.getWidth());
        }
    }

    @Test
    public void tapOnACreationOpensMyCreationsOnItAndItsListSwitches() throws IOException {
        String a = creation("a.jpg", 40, 60);
        creation("b.png", 60, 40);
        ActivityController<Pd_StartActivity> controller = Robolectric.buildActivity(Pd_StartActivity.class).setup();
        controller.pause().resume(); // a second resume: a tap must still open one screen
        Pd_StartActivity home = controller.get();
        // With two items indexOfA is 0 or 1, so 1 - indexOfA is b's position.
        int indexOfA = Pd_StartActivity.imagePaths.indexOf(a);
        // Drains whatever the setup started, so the checks below see only what the tap starts.
        takeStarted(home);

        tap(home.recyclerView, indexOfA);
        Pd_MyCreationActivity mine = AppFlow.next(home, Pd_MyCreationActivity.class);
        assertNull(shadowOf(home).getNextStartedActivity());
        // 40 wide is a.jpg, the tapped creation; b would be 60.
        assertEquals(40, shown(mine.creationImage).getWidth());

        // Tapping the other entry in my-creations' own list swaps the large image to b, 60 wide.
        tap(mine.recyclerView, 1 - indexOfA);
        assertEquals(60, shown(mine.creationImage).getWidth());
    }

    @Test
    public void myCreationsButtonWithNoCreationsShowsNothing() {
        Pd_StartActivity home = Robolectric.buildActivity(Pd_StartActivity.class).setup().get();
        home.findViewById(R.id.bgsmore).performClick();
        Pd_MyCreationActivity mine = AppFlow.next(home, Pd_MyCreationActivity.class);
        assertNull(mine.creationImage.getDrawable());
        assertEquals(0, mine.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void moreMenuItemsOpenPrivacyPageShareAndStore() {
        Pd_StartActivity home = Robolectric.buildActivity(Pd_StartActivity.class).setup().get();
        // Items 0, 1 and 2 are privacy policy, share and rate; each menuItem call reopens the
        // popup and takes one started intent.
        Intent[] started = {menuItem(home, 0), menuItem(home, 1), menuItem(home, 2)};
        assertEquals(Intent.ACTION_VIEW, started[0].getAction());
        assertEquals(Uri.parse(home.privacyPolicyUrl), started[0].getData());
        assertEquals(Intent.ACTION_SEND, started[1].getAction());
        // The shared text must carry the store link's id= parameter with this package.
        assertTrue(started[1].getStringExtra(Intent.EXTRA_TEXT).contains("id=" + app.getPackageName()));
        assertEquals(Intent.ACTION_VIEW, started[2].getAction());
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), started[2].getData());

        // with no store app, the rate item opens the store's web page
        Uri page = Uri.parse("http://play.google.com/store/apps/details?id=" + app.getPackageName());
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, page), browser);
        shadowOf(app).checkActivities(true);
        assertEquals(page, menuItem(home, 2).getData());
    }

    @Test
    public void frameTapSetsTheBackgroundAsksForAPhotoAndItsResultOpensCrop() throws IOException {
        Pd_StartActivity home = Robolectric.buildActivity(Pd_StartActivity.class).setup().get();
        home.findViewById(R.id.frame).performClick();
        Pd_FrameActivity frames = AppFlow.next(home, Pd_FrameActivity.class);

        // With nothing granted, the tap on frame 2 only asks for permissions.
        assertPermissionsAsked(frames, () -> tap(frames.recyclerView, 2));
        // The background and the pending flag are set by the tap even though the photo pick waits
        // for permissions.
        assertEquals(BLUE_BG, Const.backgroundBitmap.getPixel(0, 0));
        assertEquals(1, Const.backgroundPending);

        grantAll();
        // After granting, the same tap goes straight on to the photo pick.
        tap(frames.recyclerView, 2);
        ShadowActivity.IntentForResult pick = takeStarted(frames);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        assertEquals(1, pick.requestCode);

        // The picked photo is a 30x20 PNG given back as a file URI in the result's data.
        Intent crop = assertResultOpensCrop(frames, pick.intent, new Intent().setData(Uri.fromFile(new File(creation("photo.png", 30, 20)))));
        // Builds the crop screen with the intent the frames screen started; it must load the
        // 30-pixel-wide photo into EditorState.currentBitmap.
        Robolectric.buildActivity(Pd_CropActivity.class, crop).setup();
        assertEquals(30, EditorState.currentBitmap.getWidth());
    }

    @Test
    public void backgroundButtonOpensBackgroundsWhichGoOnToPickAPhoto() {
        // Granted before the screen is built, so tapping a background starts the pick at once with
        // no permission request.
        grantAll();
        Pd_StartActivity home = Robolectric.buildActivity(Pd_StartActivity.class).setup().get();
        home.findViewById(R.id.backgound_ll).performClick();
        Pd_BgActivity backgrounds = AppFlow.next(home, Pd_BgActivity.class);

        tap(backgrounds.recyclerView, 1);
        assertEquals(GREEN_BG, Const.backgroundBitmap.getPixel(0, 0));
        assertEquals(1, Const.backgroundPending);
        assertEquals(Intent.ACTION_PICK, takeStarted(backgrounds).intent.getAction());
    }

    @Test
    public void ownBackgroundsTabShowsTheTappedBackgroundInTheEditorAndCloses() {
        Pd_EditMainActivity editor = AppFlow.openEditor(AppFlow.picture(40, 30));
        editor.findViewById(R.id.backgroundsOwn).performClick();
        Pd_BgActivity backgrounds = AppFlow.next(editor, Pd_BgActivity.class);
        // Drains starts made while the screen was built, so the final null check covers only the
        // tap.
        takeStarted(backgrounds);

        tap(backgrounds.recyclerView, 1);
        // The editor's static background view must show the tapped background at once.
        assertEquals(GREEN_BG, shown(Pd_EditMainActivity.backgroundImage).getPixel(0, 0));
        assertEquals(GREEN_BG, Const.backgroundBitmap.getPixel(0, 0));
        assertFalse(EditorState.openedFromEditor);
        assertTrue(backgrounds.isFinishing());
        // Opened from the editor, a tap finishes the screen without asking for a photo.
        assertNull(takeStarted(backgrounds));
    }

    @Test
    public void cameraAndGalleryAskForPermissionsFirstThenTheirResultOpensCrop() throws IOException {
        Pd_StartActivity home = Robolectric.buildActivity(Pd_StartActivity.class).setup().get();
        // Each button is checked on its own; assertPermissionsAsked drains the queue first, so the
        // second check is not fooled by the first.
        assertPermissionsAsked(home, () -> home.cameraButton.performClick());
        assertPermissionsAsked(home, () -> home.galleryButton.performClick());

        grantAll();
        home.cameraButton.performClick();
        ShadowActivity.IntentForResult capture = takeStarted(home);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(1, capture.requestCode);
        // The camera is told to write to a content URI whose authority is the package name.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.Selvedex.Develop.HoliPhotoEditorFrame", output.getAuthority());

        // no photo was written: nothing to crop
        shadowOf(home).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertNull(EditorState.imageUri);
        assertEquals("The image could not be opened", ShadowToast.getTextOfLatestToast());

        // a portrait shot: 30x20 pixels, red on the left, tagged to be turned a quarter clockwise
        File photo = new File(home.getExternalCacheDir(), " img.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            AppFlow.picture(30, 20).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        ExifInterface exif = new ExifInterface(photo.getPath());
        // ORIENTATION_ROTATE_90 tags the picture to be turned a quarter clockwise before it is
        // shown.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        Robolectric.buildActivity(Pd_CropActivity.class, assertResultOpensCrop(home, capture.intent, null)).setup();
        // The crop picture keeps the 30-pixel width, while the background checked below is the
        // turned picture.
        assertEquals(30, EditorState.currentBitmap.getWidth());
        // Turned a quarter, 30x20 becomes 20x30.
        assertEquals(20, Const.backgroundBitmap.getWidth());
        // A clockwise quarter turn maps old (x, y) to (19 - y, x), so the red left edge (x near 2)
        // becomes the top rows and the right edge (x near 27) the bottom ones: (10, 2) is red and
        // (10, 27) blue.
        assertTrue(Color.red(Const.backgroundBitmap.getPixel(10, 2)) > 200);
        assertTrue(Color.blue(Const.backgroundBitmap.getPixel(10, 27)) > 200);

        home.galleryButton.performClick();
        ShadowActivity.IntentForResult pick = takeStarted(home);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(1, pick.requestCode);
        assertResultOpensCrop(home, pick.intent, new Intent().setData(Uri.fromFile(new File(creation("photo.png", 30, 20)))));
    }

    @Test
    public void bannerAreaShowsOnlyWhenANetworkIsReported() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is only connecting, not connected, yet the banner must show: any reported
        // active network counts.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING));
        Pd_StartActivity online = Robolectric.buildActivity(Pd_StartActivity.class).setup().get();
        assertEquals(View.VISIBLE, online.findViewById(R.id.baannnerbottom).getVisibility());

        // No active network at all hides the banner.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Pd_StartActivity offline = Robolectric.buildActivity(Pd_StartActivity.class).setup().get();
        assertEquals(View.GONE, offline.findViewById(R.id.baannnerbottom).getVisibility());
    }

    /** A cancelled result opens nothing; a RESULT_OK one starts the crop screen on the picked picture. */
    private static Intent assertResultOpensCrop(Activity screen, Intent request, Intent result) {
        // The cancelled reply carries the same data as the OK one, so only the result code tells
        // them apart.
        shadowOf(screen).receiveResult(request, Activity.RESULT_CANCELED, result);
        assertNull(takeStarted(screen));

        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, result);
        Intent crop = shadowOf(screen).getNextStartedActivity();
        assertEquals(Pd_CropActivity.class.getName(), crop.getComponent().getClassName());
        // Camera replies carry no intent, so the expected URI is the EXTRA_OUTPUT the request
        // gave; gallery replies carry the picked URI as data.
        assertEquals(result == null ? request.getParcelableExtra(MediaStore.EXTRA_OUTPUT) : result.getData(), EditorState.imageUri);
        return crop;
    }

    /** The click asks for storage and camera, and starts nothing but that request. */
    private static void assertPermissionsAsked(Activity screen, Runnable click) {
        // Empties the queues first, so the final check sees only what the click started.
        takeStarted(screen);
        ShadowActivity.PermissionsRequest before = shadowOf(screen).getLastRequestedPermission();
        click.run();
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        // Compared by identity, so even a request for the same permissions as before counts as
        // new.
        assertNotSame(before, asked);
        assertTrue(Arrays.asList(asked.requestedPermissions)
                .containsAll(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)));
        ShadowActivity.IntentForResult started = takeStarted(screen); // none while a request is pending
        // Besides nothing, only the platform's permission-request intent may have been started,
        // since Robolectric can record that request as an ordinary start.
        assertTrue(started == null || started.intent.getAction().equals("android.content.pm.action.REQUEST_PERMISSIONS"));
    }

    /** Empties the record of started screens; returns the last one started for a result, or null. */
    private static ShadowActivity.IntentForResult takeStarted(Activity screen) {
        ShadowActivity shadow = shadowOf(screen);
        // The entry this first call removes from the for-result queue is the one returned.
        ShadowActivity.IntentForResult last = shadow.getNextStartedActivityForResult();
        // Because || stops at the first non-null, each pass removes one for-result entry, or one
        // plain entry once that queue is empty; the loop ends only when both are empty.
        while (shadow.getNextStartedActivityForResult() != null || shadow.getNextStartedActivity() != null) {
            continue;
        }
        return last;
    }

    private void grantAll() {
        // Grants on the application's shadow, so any screen in this test finds these permissions
        // held from now on.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** Writes a noisy picture of w x h (so that it is well over 1 KB) into Pictures/<app_name>/. */
    private String creation(String name, int w, int h) throws IOException {
        // The public Pictures folder, under a subfolder named by the app_name string, where the
        // home screen is expected to look.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), app.getString(R.string.app_name));
        dir.mkdirs();
        return picture(new File(dir, name), w, h).getPath();
    }

    private static File picture(File file, int w, int h) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // Seeded by size, so the same w and h always give the same pixels; for 40x60 the seed is
        // 40 * 31 + 60 = 1300.
        Random random = new Random(w * 31 + h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Random colours with full alpha defeat compression, so a 40x60 picture stays well
                // over 1 KB while a 4x4 one stays far below it.
                bitmap.setPixel(x, y, 0xFF000000 | random.nextInt(0x1000000));
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Only a .jpg name gives JPEG; any other name, notes.txt included, gets PNG data, for
            // which the quality of 90 has no effect.
            bitmap.compress(file.getName().endsWith(".jpg") ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 90, out);
        }
        return file;
    }

    private static Bitmap shown(View view) {
        // Throws ClassCastException when the view is not an ImageView or its drawable is not a
        // BitmapDrawable, and NullPointerException when it has no drawable.
        return ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
    }

    /** A finger's tap in the middle of the list's item at position. */
    private static void tap(RecyclerView list, int position) {
        // Items must be laid out before the lookup, since findViewByPosition gives null for a
        // position with no view and item.getX would then throw.
        AppFlow.idle();
        View item = list.getLayoutManager().findViewByPosition(position);
        // getX and getY are relative to the parent, the RecyclerView itself, so this is the item's
        // centre in the coordinates of the list's touch dispatch.
        float x = item.getX() + item.getWidth() / 2f;
        float y = item.getY() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and up share one timestamp, so the gesture reads as a tap rather than a long press
        // or a scroll.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Opens the more-menu, clicks its item at index and returns the screen that it started. */
    private Intent menuItem(Pd_StartActivity home, int index) {
        // Each call opens a fresh popup, so the latest popup window is the one just shown.
        home.moreButton.performClick();
        ListView menu = listIn(shadowOf(app).getLatestPopupWindow().getContentView());
        menu.performItemClick(null, index, menu.getItemIdAtPosition(index));
        // Takes one started intent per call, so successive calls do not see each other's starts.
        return shadowOf(home).getNextStartedActivity();
    }

    private static ListView listIn(View view) {
        // Searches depth-first and returns the first ListView met, the root itself included, or
        // null if there is none.
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = listIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
