/*
 * Shows the safe watch introduction dialog and logs a view event each time it opens. A flag
 * records whether the user took the positive action: true on a positive click, false if the
 * dismiss handler runs without one.
 */
package jp.co.cymefen.presentation.view

import N5.R
import android.content.Context
import e6.Tracker

object SafeWatchInstructionDialog {
    fun show(context: Context, onPositiveButtonClick: () -> Unit, onNegativeButtonClick: () -> Unit) {
        // Shared by the button and dismiss lambdas, so dismissing after a positive click does not
        // overwrite the flag with false.
        var isEventActionConsumed = false
        Tracker.getInstance(context).logEvent("x_view_log_dialog_sw_intro")

        val dialog = RidgeDialog(context)
        dialog.title(R.string.safe_watch_instruction_title)
        dialog.message(R.string.safe_watch_instruction_message)
        dialog.image(R.drawable.safe_watch_instruction_image)
        dialog.negativeButton(R.string.cancel) { onNegativeButtonClick() }
        dialog.positiveButton(R.string.safe_watch_instruction_positive) {
            Tracker.getInstance(context).setFlag("x_view_log_dialog_sw_intro_action", true)
            isEventActionConsumed = true
            onPositiveButtonClick()
        }
        dialog.onDismiss {
            if (!isEventActionConsumed) {
                Tracker.getInstance(context).setFlag("x_view_log_dialog_sw_intro_action", false)
            }
        }
        dialog.show()
    }
}
