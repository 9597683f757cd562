/*
 * Starts with the same string as its paired name class; reassignable too.
 */
package gb;

public abstract class SeventeenthKeyNameCopy {
    public static String value = "gb.K0";
}
