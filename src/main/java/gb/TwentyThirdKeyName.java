/*
 * Holds one non-final public static string that any class can reassign.
 */
package gb;

public abstract class TwentyThirdKeyName {
    public static String value = "gb.Q0";
}
