/*
 * Holds one non-final public static string that any class can reassign.
 */
package gb;

public abstract class FiftyFourthKeyName {
    public static String value = "gb.m1";
}
