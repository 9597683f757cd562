/*
 * Holds one non-final public static string that any class can reassign.
 */
package gb;

public abstract class TwentyNinthKeyName {
    public static String value = "gb.U0";
}
