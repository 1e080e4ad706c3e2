package unnamed;

// SKELETON
public class CropTouchListener extends ImageTouchListener {
}
