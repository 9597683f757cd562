/*
 * Builds and shows a RidgeDialog that introduces group location sharing with an icon, a 4:3 image,
 * a message and a wide vertical button. The positive button starts GroupLocationSharingActivity,
 * passing "dialog" to createIntent. The header close button is the other way out.
 */
package jp.co.cymefen.view.customview

import android.content.Context
import jp.co.cymefen.R
import jp.co.cymefen.view.activity.GroupLocationSharingActivity

object GroupLocationSharingIntroDialog {
    fun show(context: Context) {
        val dialog = RidgeDialog(context)
        dialog.icon(R.drawable.icon_share_group)
        dialog.title(R.string.group_location_sharing_dialog_title)
        dialog.image(R.drawable.img_group_location_sharing_dialog, RidgeDialog.ImageRatio.RATIO_4_3)
        dialog.message(R.string.group_location_sharing_dialog_message)
        dialog.positiveButton(R.string.group_location_sharing_dialog_ok_button) {
            // Uses the caller's context to start the activity, so that context must be able to
            // launch one.
            context.startActivity(GroupLocationSharingActivity.createIntent(context, "dialog"))
        }
        dialog.useVerticalWideButton()
        dialog.enableHeaderCloseButton()
        dialog.show()
        dialog.showKeyboardIfInputExist()
    }
}
