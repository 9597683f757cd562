/*
 * Starts with the same string as its paired name class; reassignable too.
 */
package gb;

public abstract class FortiethKeyNameCopy {
    public static String value = "gb.d0";
}
