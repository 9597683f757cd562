/*
 * Starts with the same string as its paired name class; reassignable too.
 */
package gb;

public abstract class FortySeventhKeyNameCopy {
    public static String value = "gb.i0";
}
