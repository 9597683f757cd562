/*
 * Starts with the same string as its paired name class; reassignable too.
 */
package gb;

public abstract class FourteenthKeyNameCopy {
    public static String value = "gb.H3";
}
