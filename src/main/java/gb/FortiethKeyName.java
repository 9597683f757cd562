/*
 * Holds one non-final public static string that any class can reassign.
 */
package gb;

public abstract class FortiethKeyName {
    public static String value = "gb.d0";
}
