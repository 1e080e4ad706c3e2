/*
 * A plain value holder: the constructor copies its four arguments into public fields and keeps no
 * rule between them.
 */
package unnamed;

/** One background image that the editor lists. */
public class BackgroundItem {
    public int id;
    public String name;
    public int resId;
    public int position;

    public BackgroundItem(int id, String name, int resId, int position) {
        this.id = id;
        this.name = name;
        this.resId = resId;
        this.position = position;
    }
}
