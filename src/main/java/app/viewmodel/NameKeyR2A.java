/*
 * Holds a key string in a public static field that is not final.
 */
package app.viewmodel;

public abstract class NameKeyR2A {

    public static String value = "gb.r2";
}
