/*
 * Holds one non-final public static string that any class can reassign.
 */
package gb;

public abstract class NinthKeyName {
    public static String value = "gb.D3";
}
