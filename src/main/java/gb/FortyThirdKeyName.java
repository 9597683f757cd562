/*
 * Holds one non-final public static string that any class can reassign.
 */
package gb;

public abstract class FortyThirdKeyName {
    public static String value = "gb.e4";
}
