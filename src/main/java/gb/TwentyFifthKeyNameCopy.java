/*
 * Starts with the same string as its paired name class; reassignable too.
 */
package gb;

public abstract class TwentyFifthKeyNameCopy {
    public static String value = "gb.Q";
}
