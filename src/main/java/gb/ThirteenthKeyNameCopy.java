/*
 * Starts with the same string as its paired name class; reassignable too.
 */
package gb;

public abstract class ThirteenthKeyNameCopy {
    public static String value = "gb.H2";
}
