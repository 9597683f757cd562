/*
 * Shows a dialog reporting that a memo was updated, with an icon, a title, a message and a single
 * wide OK button.
 */
package jp.co.cymefen.presentation.view

import android.content.Context
import jp.co.cymefen.R

object MemoUpdateCompleteDialog {
    fun show(context: Context) {
        RidgeDialog(context).apply {
            icon(R.drawable.ic_memo_update_complete)
            title(R.string.memo_update_complete_title)
            message(R.string.memo_update_complete_message)
            useVerticalWideButton()
            positiveButton(R.string.ok)
        }.show()
    }
}
