/*
 * Shows the log stop dialog. The positive button runs onStop, the header action button runs
 * onConfirmDelete, and the negative button has no handler.
 */
package jp.co.cymefen.presentation.view

import android.content.Context
import jp.co.cymefen.R

/**
 * ログ停止ダイアログ.
 */
object LogStopDialog {
    fun show(context: Context, onStop: () -> Unit, onConfirmDelete: () -> Unit) {
        RidgeDialog(context).apply {
            icon(R.drawable.t0)
            title(R.string.qa)
            message(R.string.pa)
            negativeButton(R.string.G1)
            positiveButton(R.string.el, onClick = onStop)
            headerActionButton(R.drawable.M2, onConfirmDelete)
            show()
        }
    }
}
