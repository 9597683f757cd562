/*
 * Holds one non-final public static string that any class can reassign.
 */
package gb;

public abstract class FortyFirstKeyName {
    public static String value = "gb.d1";
}
