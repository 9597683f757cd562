/*
 * Registers and unregisters broadcast receivers in one form across API levels.
 */
package app.extension

import android.content.BroadcastReceiver
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

fun ContextWrapper.registerReceiverCompat(
    receiver: BroadcastReceiver?,
    filter: IntentFilter,
): Intent? {
    // From Android 13 an export flag is required; RECEIVER_EXPORTED lets broadcasts from other
    // apps reach the receiver, as the older call without a flag already did.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
    } else {
        @Suppress("UnspecifiedRegisterReceiverFlag")
        registerReceiver(receiver, filter)
    }
}

fun ContextWrapper.unregisterReceiverSafely(receiver: BroadcastReceiver) {
    try {
        unregisterReceiver(receiver)
    } catch (e: IllegalArgumentException) {
        // 受信が既に解除されていた場合の IllegalArgumentException は捨てる
    }
}
