/*
 * Starts with the same string as its paired name class; reassignable too.
 */
package gb;

public abstract class ThirtyFourthKeyNameCopy {
    public static String value = "gb.Y0";
}
