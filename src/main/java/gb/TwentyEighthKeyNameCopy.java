/*
 * Starts with the same string as its paired name class; reassignable too.
 */
package gb;

public abstract class TwentyEighthKeyNameCopy {
    public static String value = "gb.T2";
}
