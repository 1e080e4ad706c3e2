/*
 * Static fields with no logic: screens read and write them directly, nothing here resets them, and
 * each keeps its last value until another write.
 */
package unnamed;

import android.graphics.Bitmap;

/** More of the state that the screens share: the editor's background and what it adds on start. */
public class Const {
    /** The editor's background image, which flip mirrors and the blur bar starts from. */
    public static Bitmap backgroundBitmap;
    /** 1 when the editor is to show backgroundBitmap on its next start. */
    public static int backgroundPending;
    public static Bitmap originalCutout;
    public static Bitmap pendingBitmap;
    public static Bitmap stickerBitmap;
    public static boolean stickerMode;
    public static int textPending;
}
