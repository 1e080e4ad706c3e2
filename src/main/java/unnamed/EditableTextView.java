package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

// SKELETON
public class EditableTextView extends View {
    public interface OperationListener {
        void onDeleteClick();

        void onTop(EditableTextView sticker);

        void onEdit(EditableTextView sticker);

        void onTextEdit(EditableTextView sticker);
    }

    public EditableTextView(Context context, int color, long id) {
        super(context);
    }

    public void setImageResource(int resId) { }
    public void setText(String text) { }
    public void setTextcolor(int color) { }
    public void setTextFont(Typeface typeface) { }
    public void applyTextSize(float size) { }
    public void setInEdit(boolean inEdit) { }
    public void setOperationListener(OperationListener listener) { }
}
