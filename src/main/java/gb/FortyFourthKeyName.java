/*
 * Holds one non-final public static string that any class can reassign.
 */
package gb;

public abstract class FortyFourthKeyName {
    public static String value = "gb.f5";
}
