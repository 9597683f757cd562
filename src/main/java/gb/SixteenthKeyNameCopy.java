/*
 * Starts with the same string as its paired name class; reassignable too.
 */
package gb;

public abstract class SixteenthKeyNameCopy {
    public static String value = "gb.J4";
}
