/*
 * Reports support unconditionally; isSupported returns true on every call.
 */
package app.viewmodel;

public abstract class SupportCheckS {

    public static boolean isSupported() {
        return true;
    }
}
