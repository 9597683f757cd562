/*
 * Holds one non-final public static string that any class can reassign.
 */
package gb;

public abstract class FortySecondKeyName {
    public static String value = "gb.d3";
}
