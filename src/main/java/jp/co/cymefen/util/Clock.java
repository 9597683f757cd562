/*
 * Returns wall-clock time in epoch milliseconds through a single shared instance.
 */
package jp.co.cymefen.util;

public final class Clock {
    public static final Clock instance = new Clock();

    private Clock() {
    }

    public final long currentTime() {
        return System.currentTimeMillis();
    }
}
