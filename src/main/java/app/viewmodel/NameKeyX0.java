/*
 * Holds a key string in a public static field that is not final.
 */
package app.viewmodel;

public abstract class NameKeyX0 {

    public static String value = "gb.x0";
}
