/*
 * Builds and shows a dialog about the group location sharing plan. The positive button runs the
 * caller's callback; the cancel button adds no action of its own.
 */
package jp.co.cymefen.presentation.view

import android.content.Context
import jp.co.cymefen.R

object GroupLocationSharingPlanDialog {
    fun show(context: Context, onPositiveButtonClick: () -> Unit) {
        val dialog = RidgeDialog(context)
        dialog.title(R.string.group_location_sharing_plan_title)
        dialog.image(R.drawable.img_group_location_sharing_plan)
        dialog.message(R.string.group_location_sharing_plan_message)
        dialog.positiveButton(R.string.group_location_sharing_plan_button) { onPositiveButtonClick() }
        dialog.negativeButton(R.string.cancel)
        dialog.show()
    }
}
