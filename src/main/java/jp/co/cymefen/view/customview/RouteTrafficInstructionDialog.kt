/*
 * Builds and shows a RidgeDialog about route traffic with a title, message, image and header close
 * button, whose one positive button only runs the caller's callback.
 */
package jp.co.cymefen.view.customview

import android.content.Context
import resources.R

object RouteTrafficInstructionDialog {
    fun show(context: Context, onPositiveButtonClick: () -> Unit) {
        RidgeDialog(context).run {
            title(R.string.route_traffic_instruction_title)
            message(R.string.route_traffic_instruction_message)
            image(R.drawable.route_traffic_instruction_image)
            positiveButton(R.string.route_traffic_instruction_positive) { onPositiveButtonClick.invoke() }
            enableHeaderCloseButton()
            show()
        }
    }
}
