/*
 * Builds and shows an intro dialog for group location sharing, with an icon, an image, a message
 * and a header close button. Its wide vertical button opens GroupLocationSharingActivity and
 * passes the string "dialog".
 */
package jp.co.cymefen.presentation.view

import android.content.Context
import jp.co.cymefen.R
import jp.co.cymefen.presentation.activity.GroupLocationSharingActivity

object GroupLocationSharingIntroDialog {
    fun show(context: Context) {
        val dialog = RidgeDialog(context)
        dialog.icon(R.drawable.ic_group_location_sharing)
        dialog.title(R.string.group_location_sharing_intro_title)
        dialog.image(R.drawable.img_group_location_sharing_intro)
        dialog.message(R.string.group_location_sharing_intro_message)
        dialog.positiveButton(R.string.group_location_sharing_intro_button) { context.startActivity(GroupLocationSharingActivity.createIntent(context, "dialog")) }
        dialog.useVerticalWideButton()
        dialog.enableHeaderCloseButton()
        dialog.show()
    }
}
