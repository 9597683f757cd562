/*
 * Holds one non-final public static string that any class can reassign.
 */
package gb;

public abstract class SeventeenthKeyName {
    public static String value = "gb.K0";
}
