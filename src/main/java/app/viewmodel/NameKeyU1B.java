/*
 * Holds a key string in a public static field that is not final.
 */
package app.viewmodel;

public abstract class NameKeyU1B {

    public static String value = "gb.u1";
}
