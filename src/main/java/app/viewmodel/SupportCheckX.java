/*
 * Reports support unconditionally; isSupported returns true on every call.
 */
package app.viewmodel;

public abstract class SupportCheckX {

    public static boolean isSupported() {
        return true;
    }
}
