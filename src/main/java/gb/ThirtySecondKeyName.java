/*
 * Holds one non-final public static string that any class can reassign.
 */
package gb;

public abstract class ThirtySecondKeyName {
    public static String value = "gb.V3";
}
