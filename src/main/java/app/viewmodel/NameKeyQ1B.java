/*
 * Holds a key string in a public static field that is not final.
 */
package app.viewmodel;

public abstract class NameKeyQ1B {

    public static String value = "gb.q1";
}
