/*
 * Holds one non-final public static string that any class can reassign.
 */
package gb;

public abstract class FortySixthKeyName {
    public static String value = "gb.g2";
}
