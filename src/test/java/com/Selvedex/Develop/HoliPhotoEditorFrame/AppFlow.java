/*
 * Test helpers that drive the app's screens through Robolectric. reset zeroes the static fields
 * shared by EditorState, Const and Pd_EditMainActivity, picture builds a two-colour bitmap, next
 * takes the activity a screen has just started and brings it up with that intent, and openEditor
 * chains the crop screen's done button into the editor. Tests call reset first, so values set by
 * an earlier test cannot leak into the next.
 */
package com.Selvedex.Develop.HoliPhotoEditorFrame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.Selvedex.Develop.HoliPhotoEditorFrame.Pd_Ui.Pd_CropActivity;
import com.Selvedex.Develop.HoliPhotoEditorFrame.Pd_Ui.Pd_EditMainActivity;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import unnamed.Const;
import unnamed.EditorState;

/** The tests' way through the app: screens started as the app starts them, from a clean state. */
public final class AppFlow {
    private AppFlow() {
    }

    /** Clears the static state that the screens share, as a fresh start of the app has it. */
    public static void reset() {
        for (Class<?> type : new Class<?>[] {EditorState.class, Const.class, Pd_EditMainActivity.class}) {
            for (Field field : type.getDeclaredFields()) {
                // Only static, non-final fields are touched: ints become 0, booleans false and all
                // others null; a field this class cannot access fails the test with an
                // AssertionError.
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                    try {
                        Class<?> t = field.getType();
                        field.set(null, t == int.class ? (Object) 0 : t == boolean.class ? (Object) false : null);
                    } catch (IllegalAccessException e) {
                        throw new AssertionError(e);
                    }
                }
            }
        }
    }

    /** A test picture: the left half red, the right half blue. */
    public static Bitmap picture(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        for (int y = 0; y < height; y++) {
            // Columns from width / 2 on are blue: for 300 wide, columns 0–149 are red and 150–299
            // blue.
            for (int x = width / 2; x < width; x++) {
                bitmap.setPixel(x, y, Color.BLUE);
            }
        }
        return bitmap;
    }

    /** Runs what the main looper has queued (posted callbacks, dialogs' shows). */
    public static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity that `from` started last, checked to be of `type`, created and resumed. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the most recent start request off the activity's queue, so a second call needs a
        // second start.
        Intent started = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull("a screen was started", started);
        assertEquals(type.getName(), started.getComponent().getClassName());
        // The new activity is built from the very intent that was started, so its extras reach it,
        // and setup runs it through create, start and resume.
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /** Opens the editor as the app does: the crop screen on the picture, then its done button. */
    public static Pd_EditMainActivity openEditor(Bitmap picture) {
        // Set before the crop screen is built, because that screen picks up the picture when it is
        // created.
        EditorState.currentBitmap = picture;
        Pd_CropActivity crop = Robolectric.buildActivity(Pd_CropActivity.class).setup().get();
        crop.findViewById(R.id.done).performClick();
        return next(crop, Pd_EditMainActivity.class);
    }
}
