/*
 * Starts with the same string as its paired name class; reassignable too.
 */
package gb;

public abstract class FourthKeyNameCopy {
    public static String value = "gb.z3";
}
