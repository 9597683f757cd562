/*
 * Reports support unconditionally; isSupported returns true on every call.
 */
package app.viewmodel;

public abstract class SupportCheckW3 {

    public static boolean isSupported() {
        return true;
    }
}
