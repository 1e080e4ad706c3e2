/*
 * Holds one list entry: an id reported on taps, a label, the icon resource shown in the list and a
 * second image resource.
 */
package unnamed;

/** One sticker that the editor's sticker list shows. */
public class ToolItem {
    public int id;
    public String label;
    public int iconRes;
    public int imageRes;

    public ToolItem(int id, String label, int iconRes, int imageRes) {
        this.id = id;
        this.label = label;
        this.iconRes = iconRes;
        this.imageRes = imageRes;
    }
}
