/*
 * Starts with the same string as its paired name class; reassignable too.
 */
package gb;

public abstract class TwentySecondKeyNameCopy {
    public static String value = "gb.N2";
}
