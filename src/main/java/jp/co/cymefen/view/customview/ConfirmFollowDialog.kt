/*
 * Builds and shows a follow confirmation dialog. When verified is true, the title, message and
 * positive label switch to their verified variants. The callback runs only from the positive
 * button, and the cancel button gets no callback.
 */
package jp.co.cymefen.view.customview

import android.content.Context
import app.res.ResourceIds

object ConfirmFollowDialog {

    fun show(context: Context, userName: String, verified: Boolean, onClickPositive: () -> Unit) {
        // In both branches the user name is passed as the format argument of the chosen message
        // string.
        val message = if (verified) {
            context.getString(ResourceIds.confirmFollowMessageVerified, userName)
        } else {
            context.getString(ResourceIds.confirmFollowMessage, userName)
        }

        val dialog = RidgeDialog(context)
        dialog.title(if (verified) ResourceIds.confirmFollowTitleVerified else ResourceIds.confirmFollowTitle)
        dialog.message(text = message)
        dialog.positiveButton(if (verified) ResourceIds.confirmFollowPositiveVerified else ResourceIds.confirmFollowPositive) {
            onClickPositive()
        }
        dialog.negativeButton(android.R.string.cancel)
        dialog.show()
        dialog.showKeyboardIfInputExist()
    }
}
