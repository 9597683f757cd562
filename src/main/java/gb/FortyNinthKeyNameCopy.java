/*
 * Starts with the same string as its paired name class; reassignable too.
 */
package gb;

public abstract class FortyNinthKeyNameCopy {
    public static String value = "gb.i3";
}
