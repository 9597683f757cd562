/*
 * Stand-in for the ALOG SDK's retry policy (see AlogLogger).
 */
package com.android.alog;

/** An update whose data deletion is still under way (state 2) is retried, up to three times. */
final class AlogRetryPolicy {

    static final int STATE_DELETING = 2;
    static final int MAX_RETRIES = 3;

    private AlogRetryPolicy() {
    }

    static boolean shouldRetry(int updateState, int retries) {
        return updateState == STATE_DELETING && retries < MAX_RETRIES;
    }
}
