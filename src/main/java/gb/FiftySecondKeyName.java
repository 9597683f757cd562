/*
 * Holds one non-final public static string that any class can reassign.
 */
package gb;

public abstract class FiftySecondKeyName {
    public static String value = "gb.k2";
}
