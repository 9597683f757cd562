/*
 * Shows the log start dialog, logs that it was viewed, and records whether the user chose to
 * start. onStart runs only from the positive button.
 */
package jp.co.cymefen.presentation.view

import android.content.Context
import e6.Analytics
import jp.co.cymefen.R

/**
 * ログ開始ダイアログ.
 */
object LogStartDialog {
    fun show(context: Context, onStart: () -> Unit) {
        // Set by the positive button, so a later dismissal cannot overwrite the recorded true with
        // false.
        var isEventActionConsumed = false
        // Logged on every call to show, even if the dialog is then dismissed.
        Analytics.Holder.get(context).logEvent("x_view_log_dialog_start")

        RidgeDialog(context).apply {
            title(R.string.oa)
            message(R.string.ma)
            image(R.drawable.O)
            negativeButton(R.string.G1)
            positiveButton(R.string.na, onClick = {
                Analytics.Holder.get(context).setBoolean("x_view_log_dialog_start_action", true)
                isEventActionConsumed = true
                onStart()
            })
            onDismiss {
                if (!isEventActionConsumed) {
                    Analytics.Holder.get(context).setBoolean("x_view_log_dialog_start_action", false)
                }
            }
            show()
        }
    }
}
