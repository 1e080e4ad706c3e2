/*
 * Tells whether a permission request's grant array is non-empty and fully granted. The message
 * variant also shows a short snackbar on the given view when it is not.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/** Reads the grants of a permission request's result. */
public class PermissionUtils {
    /** True when the result holds grants and every one of them is given. */
    public static boolean checkGranted(Activity activity, int[] grants) {
        // Null or empty grants count as not granted.
        if (grants == null || grants.length == 0) {
            return false;
        }
        for (int grant : grants) {
            if (grant != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** As checkGranted, and when a grant is missing it tells the user so on the given view. */
    public static boolean checkGrantedWithMessage(Activity activity, View view, int[] grants) {
        if (checkGranted(activity, grants)) {
            return true;
        }
        // A fixed English message shown for Snackbar's short duration; false is still returned for
        // the caller to act on.
        Snackbar.make(view, "Permission denied", Snackbar.LENGTH_SHORT).show();
        return false;
    }
}
