/*
 * Shows a popup menu for a phone number with a delete item and a register-or-change item. Delete
 * asks for confirmation before calling the caller's deleteAction; the other item builds the number
 * input intent and gives it to startAction, so the caller decides how to launch it.
 */
package jp.co.cymefen.util

import android.app.Activity
import android.content.Intent
import android.view.View
import jp.co.cymefen.domain.entity.Phone
import jp.co.cymefen.view.activity.PhoneNumberInputActivity
import jp.co.cymefen.view.customview.MenuPopupWindow
import jp.co.cymefen.view.customview.RidgeDialog
import app.res.DrawableIds
import app.res.ResourceIds

object PhoneNumberMenu {
    private fun showDeleteConfirmDialog(activity: Activity, deleteAction: () -> Unit) {
        val dialog = RidgeDialog(activity)
        dialog.icon(DrawableIds.phoneDeleteIcon)
        dialog.title(ResourceIds.phoneDeleteTitle)
        dialog.message(ResourceIds.phoneDeleteMessage)
        // The confirm button closes the dialog, so deleteAction runs once.
        dialog.positiveButton(ResourceIds.phoneDeleteConfirm, keepOpen = false) {
            deleteAction()
        }
        dialog.negativeButton(ResourceIds.phoneDeleteCancel)
        dialog.show()
        dialog.showKeyboardIfInputExist()
    }

    private fun startPhoneNumberInput(startAction: (Intent) -> Unit, activity: Activity, from: String, phone: Phone?) {
        // A null phone passes a null number to the input screen.
        startAction(PhoneNumberInputActivity.createIntent(activity, from, phone?.number))
    }

    fun showPhoneMenu(
            activity: Activity,
            view: View,
            from: String,
            phone: Phone?,
            deleteAction: () -> Unit,
            startAction: (Intent) -> Unit,
    ) {
        // Only a Registered status shows the change label; any other status or a null phone shows
        // the register label.
        val label = when (phone?.phoneNumberStatus) {
            Phone.PhoneNumberStatus.Registered -> activity.getString(ResourceIds.changePhoneNumber)
            else -> activity.getString(ResourceIds.registerPhoneNumber)
        }

        MenuPopupWindow(activity, view).apply {
            // The delete item is added whatever the phone status, even when phone is null.
            addItem(stringResId = ResourceIds.deletePhoneNumber) {
                showDeleteConfirmDialog(activity, deleteAction)
            }
            addItem(text = label) {
                startPhoneNumberInput(startAction, activity, from, phone)
            }
            showPopupWindow()
        }
    }
}
