/*
 * Holds one non-final public static string that any class can reassign.
 */
package gb;

public abstract class TwentyEighthKeyName {
    public static String value = "gb.T2";
}
