package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

// SKELETON
public class CropView extends View {
    public static List<PointF> points = new ArrayList<>();

    public CropView(Context context, Bitmap bitmap) {
        super(context);
    }

    public static boolean hasCropArea() { return false; }
    public void clearPath() { points.clear(); }
}
