/*
 * Reports support unconditionally; isSupported returns true on every call.
 */
package app.viewmodel;

public abstract class SupportCheckT4 {

    public static boolean isSupported() {
        return true;
    }
}
