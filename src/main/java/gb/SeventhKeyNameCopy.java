/*
 * Starts with the same string as its paired name class; reassignable too.
 */
package gb;

public abstract class SeventhKeyNameCopy {
    public static String value = "gb.D1";
}
