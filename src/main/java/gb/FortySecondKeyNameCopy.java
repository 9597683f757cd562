/*
 * Starts with the same string as its paired name class; reassignable too.
 */
package gb;

public abstract class FortySecondKeyNameCopy {
    public static String value = "gb.d3";
}
