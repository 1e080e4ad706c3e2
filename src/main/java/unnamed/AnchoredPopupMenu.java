package unnamed;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

/** appcompat's PopupMenu under the home screen's name; its listener is PopupMenu's own. */
public class AnchoredPopupMenu extends PopupMenu {
    public AnchoredPopupMenu(Context context, View anchor, int gravity, int popupStyleAttr, int popupStyleRes) {
        super(context, anchor, gravity, popupStyleAttr, popupStyleRes);
    }
}
