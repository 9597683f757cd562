/*
 * Asks the user to confirm energy-saving settings in a RidgeDialog that touches outside cannot
 * dismiss. onConfirm is wired only to the positive button; the negative button just closes.
 */
package jp.co.cymefen.view.customview

import app.res.DrawableIds
import app.res.ResourceIds
import android.content.Context

class EnergySavingSettingsDialog(private val context: Context) {
    fun show(onConfirm: () -> Unit) {
        val dialog = RidgeDialog(context).apply {
            icon(DrawableIds.dialogIcon)
            title(ResourceIds.energySavingSettingsTitle)
            message(ResourceIds.energySavingSettingsMessage)
            cancelOnTouchOutside(false)
            negativeButton(ResourceIds.negativeButtonText)
            positiveButton(ResourceIds.confirmButtonText, onClick = onConfirm)
        }
        dialog.show()
        dialog.showKeyboardIfInputExist()
    }
}
