/*
 * Holds one non-final public static string that any class can reassign.
 */
package gb;

public abstract class ThirtyFourthKeyName {
    public static String value = "gb.Y0";
}
