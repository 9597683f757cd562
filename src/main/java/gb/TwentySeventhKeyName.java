/*
 * Holds one non-final public static string that any class can reassign.
 */
package gb;

public abstract class TwentySeventhKeyName {
    public static String value = "gb.S4";
}
