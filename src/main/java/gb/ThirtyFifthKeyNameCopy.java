/*
 * Starts with the same string as its paired name class; reassignable too.
 */
package gb;

public abstract class ThirtyFifthKeyNameCopy {
    public static String value = "gb.Y2";
}
