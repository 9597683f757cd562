/*
 * Builds a RidgeDialog with a fixed title, message, image and one positive button, shows it, and
 * then asks it to show the keyboard if it has an input.
 */
package jp.co.cymefen.view.customview

import android.content.Context
import app.res.DrawableIds
import app.res.ResourceIds

object PlanEditCheckpointPopupDialog {
    fun show(context: Context) {
        val dialog = RidgeDialog(context).apply {
            title(ResourceIds.title)
            message(ResourceIds.message)
            image(DrawableIds.image)
            positiveButton(ResourceIds.positiveButton)
        }
        dialog.show()
        dialog.showKeyboardIfInputExist()
    }
}
