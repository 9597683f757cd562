/*
 * Holds one public, non-final static int that any code may read or reassign.
 */
package app.widget.toolbar;

public abstract class IconResIds {
    public static int iconResId = 0x7f0803ac;
}
