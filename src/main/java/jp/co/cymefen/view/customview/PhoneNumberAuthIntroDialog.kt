/*
 * Shows the intro dialog before phone number authentication. Its message carries one link that
 * opens a help page in WebViewActivity. The positive button starts PhoneNumberInputActivity
 * through the caller's launcher, so the result goes back to the caller, and reauth only swaps the
 * message text.
 */
package jp.co.cymefen.view.customview

import android.app.Activity
import android.content.Intent
import android.util.SparseIntArray
import androidx.activity.result.ActivityResultLauncher
import app.res.DrawableIds
import app.res.ResourceIds
import jp.co.cymefen.view.activity.PhoneNumberInputActivity
import jp.co.cymefen.view.activity.WebViewActivity

object PhoneNumberAuthIntroDialog {

    fun show(
        activity: Activity,
        from: String,
        launcher: ActivityResultLauncher<Intent>,
        phoneNumber: String? = null,
        reauth: Boolean = false
    ) {
        val dialog = RidgeDialog(activity)
        dialog.icon(DrawableIds.phoneNumberAuthIcon)
        dialog.title(ResourceIds.phoneNumberAuthIntroTitle)
        val clickableTexts = SparseIntArray()
        // Key 0 is the index passed back to the click callback below, which checks it before
        // opening the page.
        clickableTexts.append(0, ResourceIds.phoneNumberAuthIntroLink)
        val messageRes = if (reauth) ResourceIds.phoneNumberAuthIntroReauthMessage else ResourceIds.phoneNumberAuthIntroMessage
        dialog.messageWithLinkText(activity, messageRes,clickableTexts) {
            if (it == 0) {
                activity.startActivity(
                    WebViewActivity.createIntent(
                        activity,
                        "https://help.example/hc/ja/articles/900003585326"
                    )
                )
            }
        }
        dialog.negativeButton(ResourceIds.dialogNegative)
        dialog.positiveButton(ResourceIds.phoneNumberAuthProceed) {
            // from and the optional phoneNumber go straight into the input screen's intent.
            launcher.launch(PhoneNumberInputActivity.createIntent(activity, from, phoneNumber))
        }
        dialog.show()
        dialog.showKeyboardIfInputExist()
    }
}
