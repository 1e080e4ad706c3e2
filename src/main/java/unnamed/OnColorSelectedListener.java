/*
 * Callback that receives the selected colour as a single int.
 */
package unnamed;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
