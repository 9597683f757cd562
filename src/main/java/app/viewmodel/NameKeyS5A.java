/*
 * Holds a key string in a public static field that is not final.
 */
package app.viewmodel;

public abstract class NameKeyS5A {

    public static String value = "gb.s5";
}
