/*
 * Holds a key string in a public static field that is not final.
 */
package app.viewmodel;

public abstract class NameKeyN3 {

    public static String value = "gb.n3";
}
