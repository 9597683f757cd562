/*
 * Shows an alert dialog with the caller's title resource, a fixed forbidden-operation message and
 * a single OK button.
 */
package jp.co.cymefen.presentation.view

import android.content.Context

import jp.co.cymefen.R

object ForbiddenOperationDialog {
    fun show(context: Context, titleResId: Int) {
        RidgeDialog(context).apply {
            icon(R.drawable.ic_alert)
            title(titleResId)
            message(R.string.alert_forbidden_operation_message)
            positiveButton(R.string.common_ok)
            show()
        }
    }
}
