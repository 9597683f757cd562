/*
 * Starts with the same string as its paired name class; reassignable too.
 */
package gb;

public abstract class TwentyNinthKeyNameCopy {
    public static String value = "gb.U0";
}
