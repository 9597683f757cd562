/*
 * Holds one non-final public static string that any class can reassign.
 */
package gb;

public abstract class SixteenthKeyName {
    public static String value = "gb.J4";
}
