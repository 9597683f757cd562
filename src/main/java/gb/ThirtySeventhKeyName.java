/*
 * Holds one non-final public static string that any class can reassign.
 */
package gb;

public abstract class ThirtySeventhKeyName {
    public static String value = "gb.a4";
}
