package unnamed;

import android.content.Context;

/** The editor's second name for MoveGestureDetector. */
public class DragGestureDetector extends MoveGestureDetector {
    public DragGestureDetector(Context context, SimpleMoveListener listener) {
        super(context, listener);
    }
}
