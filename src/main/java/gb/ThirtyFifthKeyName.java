/*
 * Holds one non-final public static string that any class can reassign.
 */
package gb;

public abstract class ThirtyFifthKeyName {
    public static String value = "gb.Y2";
}
