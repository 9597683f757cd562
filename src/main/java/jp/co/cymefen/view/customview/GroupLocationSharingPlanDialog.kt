/*
 * Shows a RidgeDialog asking about the group location sharing plan, with a 4:3 image and a
 * message. Only the positive button does anything, and it runs the caller's callback. The negative
 * button is given no action, so the callback runs only on confirmation.
 */
package jp.co.cymefen.view.customview

import android.content.Context
import jp.co.cymefen.R

object GroupLocationSharingPlanDialog {
    fun show(context: Context, onPositiveButtonClick: () -> Unit) {
        val dialog = RidgeDialog(context)
        dialog.title(R.string.group_location_sharing_plan_dialog_title)
        dialog.image(R.drawable.img_group_location_sharing_plan_dialog, RidgeDialog.ImageRatio.RATIO_4_3)
        dialog.message(R.string.group_location_sharing_plan_dialog_message)
        dialog.positiveButton(R.string.group_location_sharing_plan_dialog_ok_button) {
            onPositiveButtonClick.invoke()
        }
        dialog.negativeButton(R.string.group_location_sharing_plan_dialog_cancel_button)
        dialog.show()
        dialog.showKeyboardIfInputExist()
    }
}
