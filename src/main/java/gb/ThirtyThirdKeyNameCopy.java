/*
 * Starts with the same string as its paired name class; reassignable too.
 */
package gb;

public abstract class ThirtyThirdKeyNameCopy {
    public static String value = "gb.W4";
}
