/*
 * Static fields only, which a screen writes before starting the next and that screen reads in its
 * setup: the frames screen stores the picked image's Uri here before the crop screen starts, and
 * the background screen clears openedFromEditor once it has handed a background to the editor.
 * Nothing here resets or copies values, so each field keeps its last value for the life of the
 * process, and a screen reached by another path reads whatever was left.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * The state that the screens share through static fields: each screen sets what the next one
 * reads before it starts it.
 */
public class EditorState {
    /** The picked image, until the crop screen has decoded it. */
    public static Uri imageUri;
    /**
     * The cutout: the crop screen's result, which the editor shows, cut and erase work on and hand
     * back, and duplicate copies.
     */
    public static Bitmap currentBitmap;
    /** The editor's canvas as the effects tab captured it: the effects screen's input. */
    public static Bitmap inputBitmap;
    /** The filtered image that the effects screen saved. */
    public static Bitmap result;
    public static Bitmap resultBitmap;
    public static Bitmap editedBitmap;
    public static Bitmap originalBitmap;
    public static Bitmap sourceImage;
    public static Bitmap stickerImage;
    public static Object selectedItem;

    /** Set while the background screen was opened by the editor's own-backgrounds tab. */
    public static boolean openedFromEditor;
    public static boolean exitPending;
    public static boolean closingEditor;
    public static boolean isDragging;
    public static boolean isZooming;

    public static Uri cropImageUri;
    public static Uri pendingUri;
    public static int cropRatioX;
    public static int cropRatioY;
    public static int cropState;
    public static int pickedFlag;
    public static int saveMode;
    public static int rotateLock;
    public static int refreshFlag;
    public static int reloadFlag;
    public static int resultFlag;
    public static int pendingFlag;
    public static int pendingMode;
    public static int selectedIndex;
    public static int selectedTool;
    public static int editResult;
    public static int editMode;
    public static int eraseMode;
    public static int imageSource;
    public static int scaledHeight;
    public static int fontTypeIndex;
    public static int bgMode;
    public static int bgSelection;
    public static int bgToolMode;
    public static int bgPanelMode;
    public static int mainMenu;
    public static int currentMenu;
    public static int position;
    public static int sourceIndex;
    public static int sourceOffset;
    public static int mode;
}
