/*
 * Shows the start-logging confirmation dialog and logs analytics for its display and its outcome.
 * A local flag records whether the start button ran, so the dismiss handler can tell a proceed
 * from a cancel. Each display therefore logs either a proceed event or a cancel event on the same
 * action key.
 */
package jp.co.cymefen.view.customview

import app.analytics.AppAnalytics
import android.content.Context
import app.res.DrawableIds
import app.res.ResourceIds

object LogStartDialog {
    fun show(context: Context, onStart: () -> Unit) {
        AppAnalytics.getInstance(context).logEvent("x_view_log_dialog_start")
        var ok = false
        RidgeDialog(context).run {
            title(ResourceIds.log_confirm_start_title)
            message(ResourceIds.log_confirm_start_watch)
            image(DrawableIds.log_dialog_image, RidgeDialog.ImageRatio.RATIO_4_3)

            negativeButton(ResourceIds.cancel)
            positiveButton(ResourceIds.log_do_start) {
                AppAnalytics.getInstance(context).logProceedOrCancel("x_view_log_dialog_start_action", true)
                // Set before onStart runs, so the later dismiss handler sees it even if onStart
                // itself triggers the dismiss.
                ok = true
                onStart()
            }

            onDismiss {
                // Any dismissal without the start button, such as cancel, logs the cancel outcome.
                if (!ok) {
                    AppAnalytics.getInstance(context).logProceedOrCancel("x_view_log_dialog_start_action", false)
                }
            }
            show()
            showKeyboardIfInputExist()
        }
    }
}
