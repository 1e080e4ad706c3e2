package unnamed;

import android.view.MotionEvent;
import android.view.View;

// SKELETON
public class ImageTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
