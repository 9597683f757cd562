/*
 * Shows a dialog asking whether to finish logging, offering three paths. Cancel only closes the
 * dialog, the positive button runs onStop, and the header action button runs onConfirmDelete. The
 * caller supplies what each path does.
 */
package jp.co.cymefen.view.customview

import android.content.Context
import app.res.DrawableIds
import app.res.ResourceIds

object LogStopDialog {
    fun show(
        context: Context,
        onStop: () -> Unit,
        onConfirmDelete: () -> Unit,
    ) {
        RidgeDialog(context).run {
            icon(DrawableIds.ic_activity_finish)
            title(ResourceIds.dialog_title_ask_finish)
            message(ResourceIds.dialog_message_ask_finish)
            negativeButton(ResourceIds.cancel)
            positiveButton(ResourceIds.log_do_stop) { onStop() }
            headerActionButton(DrawableIds.shape_round_gray_160) { onConfirmDelete() }
            show()
            showKeyboardIfInputExist()
        }
    }
}
