/*
 * Starts with the same string as its paired name class; reassignable too.
 */
package gb;

public abstract class EleventhKeyNameCopy {
    public static String value = "gb.B0";
}
