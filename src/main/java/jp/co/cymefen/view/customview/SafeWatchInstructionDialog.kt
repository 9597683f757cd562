/*
 * Shows the safe-watch introduction dialog, logs that it was displayed, and passes both buttons to
 * the caller's callbacks while recording a proceed-or-cancel analytics outcome. The
 * positiveClicked flag is shared by the positive handler and the dismiss handler, so a dismissal
 * that follows a positive press is not also logged as a cancel.
 */
package jp.co.cymefen.view.customview

import app.analytics.AppAnalytics
import app.res.DrawableIds
import app.res.ResourceIds
import android.content.Context

object SafeWatchInstructionDialog {
    fun show(context: Context, onPositiveButtonClick: () -> Unit, onNegativeButtonClick: () -> Unit) {
        // positive が押されたかどうかのフラグ
        var positiveClicked = false

        // analytics log(ダイアログ表示)
        AppAnalytics.getInstance(context).logEvent("x_view_log_dialog_sw_intro")

        val dialog = RidgeDialog(context)
        dialog.title(ResourceIds.safe_watch_instruction_title)
        dialog.message(ResourceIds.safe_watch_instruction_message)
        dialog.image(DrawableIds.safe_watch_instruction_image, RidgeDialog.ImageRatio.RATIO_4_3)
        dialog.negativeButton(ResourceIds.negative_button) { onNegativeButtonClick() }
        dialog.positiveButton(ResourceIds.safe_watch_instruction_positive_button) {
            // analytics log(positive 押下)
            AppAnalytics.getInstance(context).logProceedOrCancel("x_view_log_dialog_sw_intro_action", true)

            // Set before the caller's callback runs, so the flag is already true for any dismiss
            // that follows.
            positiveClicked = true
            onPositiveButtonClick()
        }
        // Any dismiss reached without a positive press logs the cancel outcome (false).
        dialog.onDismiss {
            // analytics log(positive 以外での dismiss)
            if (!positiveClicked) AppAnalytics.getInstance(context).logProceedOrCancel("x_view_log_dialog_sw_intro_action", false)
        }
        dialog.show()
        dialog.showKeyboardIfInputExist()
    }
}
