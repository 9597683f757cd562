/*
 * Holds one non-final public static string that any class can reassign.
 */
package gb;

public abstract class ThirteenthKeyName {
    public static String value = "gb.H2";
}
