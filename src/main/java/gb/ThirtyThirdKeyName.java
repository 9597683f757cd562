/*
 * Holds one non-final public static string that any class can reassign.
 */
package gb;

public abstract class ThirtyThirdKeyName {
    public static String value = "gb.W4";
}
