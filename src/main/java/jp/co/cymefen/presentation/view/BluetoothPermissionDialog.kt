/*
 * Shows a Bluetooth explanation dialog. It passes a view event name to f before the dialog is
 * built, and passes an action event name with true or false to c0 depending on whether the
 * positive button was pressed.
 */
package jp.co.cymefen.presentation.view

import N5.H_2
import N5.N_2
import android.content.Context
import e6.b_2

/***
 * Bluetoothパーミッションを説明するダイアログ
 */
object BluetoothPermissionDialog {
    fun show(
        context: Context,
        onProceed: () -> Unit
    ) {
        b_2.a(context).f("x_view_log_dialog_bluetooth")
        // Set by the positive button, so the dismiss handler passes false to c0 only when that
        // button was not pressed.
        var isEventActionConsumed = false

        RidgeDialog(context).apply {
            title(N_2.Z0)
            message(N_2.X0)
            image(H_2.L)
            negativeButton(android.R.string.cancel)
            positiveButton(N_2.Y0) {
                b_2.a(context).c0("x_view_log_dialog_bluetooth_action", true)
                isEventActionConsumed = true
                onProceed.invoke()
            }
            onDismiss {
                if (!isEventActionConsumed) {
                    b_2.a(context).c0("x_view_log_dialog_bluetooth_action", false)
                }
            }
            show()
        }
    }
}
