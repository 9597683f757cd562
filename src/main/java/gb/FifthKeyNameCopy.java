/*
 * Starts with the same string as its paired name class; reassignable too.
 */
package gb;

public abstract class FifthKeyNameCopy {
    public static String value = "gb.A4";
}
