/*
 * Starts with the same string as its paired name class; reassignable too.
 */
package gb;

public abstract class TwentyFirstKeyNameCopy {
    public static String value = "gb.N4";
}
