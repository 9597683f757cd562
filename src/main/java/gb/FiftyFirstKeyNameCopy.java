/*
 * Starts with the same string as its paired name class; reassignable too.
 */
package gb;

public abstract class FiftyFirstKeyNameCopy {
    public static String value = "gb.j";
}
