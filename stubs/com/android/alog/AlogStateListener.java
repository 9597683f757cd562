/*
 * Stand-in for the ALOG SDK's collection listener (see AlogLogger).
 */
package com.android.alog;

interface AlogStateListener {
    void onAlogResult(boolean result, int logType);

    void onAlogForceStop();
}
