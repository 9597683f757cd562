/*
 * Holds one non-final public static string that any class can reassign.
 */
package gb;

public abstract class FirstKeyNameCopy {
    public static String value = "gb.x0";
}
