/*
 * Shows a RidgeDialog about background location permission, with a single OK button in the
 * vertical wide layout.
 */
package jp.co.cymefen.presentation.view

import android.content.Context
import android.util.SparseIntArray

import jp.co.cymefen.R
import jp.co.cymefen.presentation.activity.WebViewActivity

object FGSLocationDialog {
    fun show(context: Context) {
        val idMap = SparseIntArray()
        // Key 0 holds the link string resource passed to messageWithTextLink; the accompanying
        // lambda opens a help article in WebViewActivity.
        idMap.append(0, R.string.message_location_sharing_background_permission_link)
        RidgeDialog(context).apply {
            icon(R.drawable.ic_pin_map)
            title(R.string.alert_location_all_time_permission_title)
            messageWithTextLink(context, R.string.message_location_sharing_background_permission, idMap) {
                context.startActivity(WebViewActivity.createIntent(context, "https://help.example/hc/ja/articles/900000921583"))
            }
            positiveButton(R.string.common_ok)
            useVerticalWideButton()
            show()
        }
    }
}
