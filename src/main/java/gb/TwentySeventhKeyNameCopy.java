/*
 * Starts with the same string as its paired name class; reassignable too.
 */
package gb;

public abstract class TwentySeventhKeyNameCopy {
    public static String value = "gb.S4";
}
