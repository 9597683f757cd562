/*
 * Starts with the same string as its paired name class; reassignable too.
 */
package gb;

public abstract class TwentySixthKeyNameCopy {
    public static String value = "gb.R1";
}
