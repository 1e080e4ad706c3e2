package unnamed;

/** The zoom modes' name for ImageTouchListener: moves, pinch-scales and twists the touched view. */
public class CropTouchListener extends ImageTouchListener {
}
