/*
 * Holds one non-final public static string that any class can reassign.
 */
package gb;

public abstract class TwelfthKeyName {
    public static String value = "gb.F4";
}
