/*
 * Shows a RidgeDialog with a title, message, 4:3 image and one wide positive button. The caller's
 * onProgress callback runs when the dialog is dismissed.
 */
package jp.co.cymefen.view.customview

import android.content.Context
import app.res.DrawableIds
import app.res.ResourceIds

object NotificationInstructionDialog {

    fun show(context: Context, onProgress: () -> Unit) {
        val dialog = RidgeDialog(context).apply {
            title(ResourceIds.notificationInstructionTitle)
            message(ResourceIds.notificationInstructionMessage)
            image(DrawableIds.notificationInstruction, RidgeDialog.ImageRatio.RATIO_4_3)
            useVerticalWideButton()
            positiveButton(ResourceIds.notificationInstructionButton)
            // The callback is tied to dismissal, not to the button.
            onDismiss { onProgress() }
        }

        dialog.show()
        dialog.showKeyboardIfInputExist()
    }
}
