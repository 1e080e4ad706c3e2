package unnamed;

import com.Selvedex.Develop.HoliPhotoEditorFrame.R;

// SKELETON
public class BackgroundAdapter {
    public static int[] backgroundResIds = { R.drawable.pd_bg_btn };
}
