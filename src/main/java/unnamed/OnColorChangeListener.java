/*
 * Callback that receives one colour as an int, named as the selected one.
 */
package unnamed;

public interface OnColorChangeListener {
    void onColorChanged(int selectedColor);
}
