/*
 * Holds only the enum that chooses how ColorWheel sizes its swatches.
 */
package unnamed;

public class ColorPickerMode {
    public enum WheelType { FLOWER, CIRCLE }
}
