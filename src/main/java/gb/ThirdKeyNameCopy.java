/*
 * Starts with the same string as its paired name class; reassignable too.
 */
package gb;

public abstract class ThirdKeyNameCopy {
    public static String value = "gb.z2";
}
