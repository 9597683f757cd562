/*
 * Shows a confirmation dialog for following a user, with the user's name in the message.
 */
package jp.co.cymefen.presentation.view

import N5.R
import android.content.Context

object ConfirmFollowDialog {
    fun show(context: Context, userName: String, isOpenPrivacy: Boolean, onClickPositive: () -> Unit) {
        // When isOpenPrivacy is true, the title, message and positive label use the confirm
        // variants; otherwise the plain follow texts and OK are used. Cancel gets no click handler
        // here.
        val message = if (isOpenPrivacy) {
            context.getString(R.string.follow_confirm_message_with_name, userName)
        } else {
            context.getString(R.string.follow_message_with_name, userName)
        }

        RidgeDialog(context).apply {
            title(if (isOpenPrivacy) R.string.follow_confirm_title else R.string.follow_title)
            message(message = message)
            positiveButton(if (isOpenPrivacy) R.string.follow_positive_button else R.string.ok, onClick = { onClickPositive() })
            negativeButton(android.R.string.cancel)
            show()
        }
    }
}
