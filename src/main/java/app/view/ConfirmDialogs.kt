/*
 * Configures and shows RidgeDialog confirmations in which the positive button runs the caller's
 * callback and the cancel buttons are given no action. Each function sets content and buttons
 * first and calls show() last. Where showKeyboardIfInputExist is used, it comes after show().
 */
package app.view

import app.res.DrawableIds
import app.res.ResourceIds
import jp.co.cymefen.view.customview.RidgeDialog

fun RidgeDialog.showConfirmDialog(onPositiveClick: () -> Unit) {
    icon(DrawableIds.confirmDialogIcon)
    title(ResourceIds.confirmDialogTitle)
    message(ResourceIds.confirmDialogMessage)
    positiveButton(android.R.string.ok) { onPositiveClick.invoke() }
    negativeButton(android.R.string.cancel)
    show()
    showKeyboardIfInputExist()
}

/** Asks to confirm the action that [messageRes] names; only the positive button runs it. */
fun RidgeDialog.confirmAsNo(messageRes: Int, onPositiveClick: () -> Unit) {
    message(messageRes)
    // Unlike the other two helpers, this one sets no icon or title, only the message and buttons.
    positiveButton(android.R.string.ok, useSecondaryColor = true) { onPositiveClick.invoke() }
    negativeButton(android.R.string.cancel)
    show()
}

fun RidgeDialog.showNamedConfirmDialog(
    nameRes: Int,
    deactivateNameInput: Boolean = false,
    onPositiveClick: () -> Unit
) {
    icon(DrawableIds.namedConfirmDialogIcon)
    // nameRes is resolved to a string and formatted into both the title and the message templates.
    title(text = context.getString(ResourceIds.namedConfirmTitle, context.getString(nameRes)))
    message(text = context.getString(ResourceIds.namedConfirmMessage, context.getString(nameRes)))
    positiveButton(
        resId = ResourceIds.namedConfirmPositive,
        useSecondaryColor = true
    ) {
        // With deactivateNameInput, the first OK only opens a second dialog with a different
        // message. The callback is attached only to that second dialog's OK.
        if (deactivateNameInput) {
            RidgeDialog(context).apply {
                icon(DrawableIds.namedConfirmDialogIcon)
                title(text = context.getString(ResourceIds.namedConfirmTitle, context.getString(nameRes)))
                message(text = context.getString(ResourceIds.namedConfirmSecondMessage, context.getString(nameRes)))
                positiveButton(ResourceIds.namedConfirmPositive, useSecondaryColor = true) { onPositiveClick.invoke() }
                negativeButton(android.R.string.cancel)
                show()
                showKeyboardIfInputExist()
            }
        } else {
            onPositiveClick.invoke()
        }
    }
    negativeButton(android.R.string.cancel)
    show()
    showKeyboardIfInputExist()
}
