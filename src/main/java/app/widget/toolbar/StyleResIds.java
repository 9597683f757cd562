/*
 * Holds one public static int that is not final, so it can be reassigned at run time.
 */
package app.widget.toolbar;

public abstract class StyleResIds {
    public static int styleResId = 0x7f130525;
}
