/*
 * Starts with the same string as its paired name class; reassignable too.
 */
package gb;

public abstract class ThirtySeventhKeyNameCopy {
    public static String value = "gb.a4";
}
