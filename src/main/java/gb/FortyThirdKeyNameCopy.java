/*
 * Starts with the same string as its paired name class; reassignable too.
 */
package gb;

public abstract class FortyThirdKeyNameCopy {
    public static String value = "gb.e4";
}
