package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

// SKELETON
public class EditableImageView extends View {
    public interface OperationListener {
        void onRemove();

        void onSelect(EditableImageView sticker);

        void onBringToFront(EditableImageView sticker);
    }

    public static boolean editMode;

    public EditableImageView(Context context) {
        super(context);
    }

    public void setBitmap(Bitmap bitmap) { }
    public void setImageResource(int resId) { }
    public void setInEdit(boolean inEdit) { }
    public void setOperationListener(OperationListener listener) { }
}
