/*
 * Starts with the same string as its paired name class; reassignable too.
 */
package gb;

public abstract class FortyFourthKeyNameCopy {
    public static String value = "gb.f5";
}
