/*
 * Reports support unconditionally; isSupported returns true on every call.
 */
package app.viewmodel;

public abstract class SupportCheckS2 {

    public static boolean isSupported() {
        return true;
    }
}
