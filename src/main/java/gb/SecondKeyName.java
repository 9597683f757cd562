/*
 * Holds one non-final public static string that any class can reassign.
 */
package gb;

public abstract class SecondKeyName {
    public static String value = "gb.z1";
}
