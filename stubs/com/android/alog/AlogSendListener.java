/*
 * Stand-in for the ALOG SDK's sending listener (see AlogLogger).
 */
package com.android.alog;

interface AlogSendListener {
    void onSendResult(boolean result);
}
