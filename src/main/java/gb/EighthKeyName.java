/*
 * Holds one non-final public static string that any class can reassign.
 */
package gb;

public abstract class EighthKeyName {
    public static String value = "gb.D2";
}
