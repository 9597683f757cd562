/*
 * Static check whose isEnabled method unconditionally returns true to every caller.
 */
package gb;

public abstract class FortyThirdKeyFlag {
    public static boolean isEnabled() {
        return true;
    }
}
