/*
 * Casts any object to TelephonyCallback, throwing ClassCastException for other types.
 */
package jp.co.cymefen.util;

import android.telephony.TelephonyCallback;

public abstract class TelephonyCallbacks {
    public static TelephonyCallback toTelephonyCallback(Object callback) {
        return (TelephonyCallback) callback;
    }
}
