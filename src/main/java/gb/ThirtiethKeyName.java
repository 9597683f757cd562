/*
 * Holds one non-final public static string that any class can reassign.
 */
package gb;

public abstract class ThirtiethKeyName {
    public static String value = "gb.V1";
}
