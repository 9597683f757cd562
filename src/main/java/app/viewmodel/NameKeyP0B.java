/*
 * Holds a key string in a public static field that is not final.
 */
package app.viewmodel;

public abstract class NameKeyP0B {

    public static String value = "gb.p0";
}
