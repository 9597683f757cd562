/*
 * Asks for confirmation before deleting a log. It shows a RidgeDialog with a negative button that
 * has no action and a destructive positive button, which is the only path that calls onDelete.
 */
package jp.co.cymefen.presentation.view

import N5.R

import android.content.Context

object LogDeleteDialog {
    fun show(context: Context, onDelete: () -> Unit) {
        RidgeDialog(context).apply {
            icon(R.drawable.cannot)
            title(R.string.unstoppableLlv)
            message(R.string.unstoppableShw)
            negativeButton(R.string.unstoppablePiz)
            positiveButton(R.string.unstoppableNfd, isDestructiveAction = true) {
                onDelete()
            }
        }.show()
    }
}
