/*
 * Holds one non-final public static string that any class can reassign.
 */
package gb;

public abstract class EighteenthKeyName {
    public static String value = "gb.L1";
}
