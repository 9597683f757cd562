/*
 * Opens a RidgeDialog that explains low location accuracy with a 4:3 image and a wide vertical
 * button, and runs onProgress from the dialog's dismiss callback, so the caller continues once it
 * closes.
 */
package jp.co.cymefen.view.customview

import android.content.Context
import jp.co.cymefen.R

object LocationInstructionDialog {
    fun show(context: Context, onProgress: () -> Unit) {
        RidgeDialog(context).apply {
            title(R.string.location_instruction_title)
            message(R.string.location_instruction_message)
            image(R.drawable.img_location_low_accuracy, RidgeDialog.ImageRatio.RATIO_4_3)
            useVerticalWideButton()
            positiveButton(R.string.location_instruction_button)
            onDismiss { onProgress() }
            show()
            showKeyboardIfInputExist()
        }
    }
}
