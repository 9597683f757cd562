/*
 * Static check whose isEnabled method unconditionally returns true to every caller.
 */
package gb;

public abstract class EighteenthKeyFlag {
    public static boolean isEnabled() {
        return true;
    }
}
