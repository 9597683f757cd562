/*
 * Starts with the same string as its paired name class; reassignable too.
 */
package gb;

public abstract class FortyEighthKeyNameCopy {
    public static String value = "gb.i1";
}
