/*
 * Builds a dialog from fixed traffic instruction resources, with a header close button. It runs
 * the given callback only when the positive button is pressed, and shows the dialog at once.
 */
package jp.co.cymefen.presentation.view

import N5.R
import android.content.Context

object RouteTrafficInstructionDialog {
    fun show(context: Context, onPositiveButtonClick: () -> Unit) {
        val dialog = RidgeDialog(context)
        dialog.title(R.string.route_traffic_instruction_title)
        dialog.message(R.string.route_traffic_instruction_message)
        dialog.image(R.drawable.route_traffic_instruction_image)
        dialog.positiveButton(R.string.route_traffic_instruction_positive) {
            onPositiveButtonClick()
        }
        dialog.enableHeaderCloseButton()
        dialog.show()
    }
}
