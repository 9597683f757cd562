/*
 * Starts with the same string as its paired name class; reassignable too.
 */
package gb;

public abstract class FiftyThirdKeyNameCopy {
    public static String value = "gb.k5";
}
