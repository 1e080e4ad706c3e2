package unnamed;

import android.graphics.Bitmap;

// SKELETON
public class ImageFilter {
    public enum FilterType { HDR, SOFT_GLOW, LOMO, LIGHT, TV, GRAY, OLD, BLOCK, PIXELATE, AVERAGE_BLUR, MOTION_BLUR }

    public static Bitmap apply(Bitmap bitmap, FilterType type, Object... args) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}
