/*
 * Holds one non-final public static string that any class can reassign.
 */
package gb;

public abstract class TwentyFourthKeyName {
    public static String value = "gb.Q3";
}
