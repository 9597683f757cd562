/*
 * Shows a confirmation dialog for deleting a log. onDelete runs only from the enabled delete
 * button. The cancel button has no handler of its own.
 */
package jp.co.cymefen.view.customview

import android.content.Context
import app.res.DrawableIds
import app.res.ResourceIds

object LogDeleteDialog {
    fun show(
        context: Context,
        onDelete: () -> Unit,
    ) {
        RidgeDialog(context).run {
            icon(DrawableIds.shape_round_gray_160)
            title(ResourceIds.log_confirm_delete_title)
            message(ResourceIds.log_confirm_delete_watch)
            negativeButton(ResourceIds.cancel)
            positiveButton(ResourceIds.delete, enabled = true) { onDelete() }
            show()
            showKeyboardIfInputExist()
        }
    }
}
