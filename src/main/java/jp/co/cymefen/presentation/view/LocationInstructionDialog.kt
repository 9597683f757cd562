/*
 * Shows a RidgeDialog with a title, message, image and a single wide positive button, and hands
 * onProgress to the dialog's onDismiss hook rather than to the button.
 */
package jp.co.cymefen.presentation.view

import N5.R

import android.content.Context

object LocationInstructionDialog {
    fun show(context: Context, onProgress: () -> Unit) {
        RidgeDialog(context).apply {
            title(R.string.unstoppableIdyw)
            message(R.string.unstoppableEsp)
            image(R.drawable.dog)
            useVerticalWideButton()
            positiveButton(R.string.unstoppableRqe)
            onDismiss { onProgress() }
        }.show()
    }
}
