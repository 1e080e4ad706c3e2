/*
 * Checks that the launch intent, resolved from the manifest by the package manager, names
 * Pd_StartActivity, then starts it with that intent and checks that its main views and list
 * adapter exist. labels walks the resulting view tree, and the test prints the text of every
 * visible text view as a readable record of what the home screen showed.
 */
package com.Selvedex.Develop.HoliPhotoEditorFrame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Selvedex.Develop.HoliPhotoEditorFrame.Pd_Ui.Pd_StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the manifest's launcher activity comes up as the home screen (README's start command). */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void launcherOpensTheHomeScreen() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("the manifest names a launcher activity", launch);
        // Resolving the class by name and narrowing it to Activity fails the test here if the
        // manifest's launcher is missing or is not an activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        assertEquals(Pd_StartActivity.class, launcher);

        Pd_StartActivity home = (Pd_StartActivity) Robolectric.buildActivity(launcher, launch).setup().get();

        assertNotNull(home.recyclerView);
        assertNotNull(home.recyclerView.getAdapter());
        assertNotNull(home.cameraButton);
        assertNotNull(home.galleryButton);
        assertNotNull(home.myCreationsButton);
        assertNotNull(home.moreButton);
        assertNotNull(home.mainScroll);
        System.out.println("Home screen up: " + launcher.getSimpleName() + ", showing" + labels(home.getWindow().getDecorView()));
    }

    private static String labels(View view) {
        // Depth-first: a visible TextView, including any subclass such as a Button, adds its text
        // in brackets; visibility is checked on the view alone, so one inside a hidden parent
        // still counts.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            return " [" + ((TextView) view).getText() + "]";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(labels(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
