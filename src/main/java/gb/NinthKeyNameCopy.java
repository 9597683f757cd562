/*
 * Starts with the same string as its paired name class; reassignable too.
 */
package gb;

public abstract class NinthKeyNameCopy {
    public static String value = "gb.D3";
}
