/*
 * Holds one non-final public static string that any class can reassign.
 */
package gb;

public abstract class TwentyFirstKeyName {
    public static String value = "gb.N4";
}
