/*
 * Shows the foreground-service location notice with a tappable link phrase inside the message. The
 * link opens a help article in WebViewActivity. A single wide positive button closes the dialog.
 */
package jp.co.cymefen.view.customview

import app.res.DrawableIds
import app.res.ResourceIds
import android.content.Context
import android.util.SparseIntArray
import jp.co.cymefen.view.activity.WebViewActivity

object FGSLocationDialog {

    fun show(context: Context) {
        // Maps key 0 to the phrase that becomes the link inside the message text.
        val linkedKeys = SparseIntArray().apply {
            append(0, ResourceIds.fgsLocationLinkText)
        }
        val dialog = RidgeDialog(context)
        .apply {
            icon(DrawableIds.locationDialogIcon)
            title(ResourceIds.fgsLocationTitle)
            messageWithLinkText(context, ResourceIds.fgsLocationMessage, linkedKeys) {
                context.startActivity(WebViewActivity.createIntent(context, "https://help.example/hc/ja/articles/900000921583"))
            }
            positiveButton(ResourceIds.positiveButtonText)
            useVerticalWideButton()
        }
        dialog.show()
        dialog.showKeyboardIfInputExist()
    }
}
