package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Permission checks and colours, handed on to androidx's ContextCompat. */
public class ContextColorResolver {
    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }
}
