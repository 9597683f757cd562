/*
 * Rounds a float up to a whole int; 2.1 gives 3, -2.5 gives -2.
 */
package ui.text;

public abstract class PixelMath {

    public static final int ceilToInt(float value) {
        return Math.round((float) Math.ceil(value));
    }
}
