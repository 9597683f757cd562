/*
 * Shows a forbidden-operation dialog with a caller-chosen title, a fixed message and a single
 * closing button.
 */
package jp.co.cymefen.view.customview

import app.res.DrawableIds
import app.res.ResourceIds
import android.content.Context

object ForbiddenOperationDialog {

    fun show(context: Context, titleResId: Int) {
        val dialog = RidgeDialog(context).apply {
            icon(DrawableIds.dialogIcon)
            title(titleResId)
            message(ResourceIds.forbiddenOperationMessage)
            positiveButton(ResourceIds.positiveButtonText)
        }
        dialog.show()
        dialog.showKeyboardIfInputExist()
    }
}
