/*
 * Checks in-app messages before they are displayed and replaces some of them with the app's own
 * dialogs. Only modal messages whose extras have type "custom_view" are considered, and
 * "custom_view_type" picks which dialog fragment to show. When a dialog is shown, the impression
 * is logged and the message is discarded. Every other message falls through to the interface's
 * default decision.
 */
package jp.co.cymefen.view.listener

import androidx.appcompat.app.AppCompatActivity
import com.braze.enums.inappmessage.MessageType
import com.braze.models.inappmessage.IInAppMessage
import com.braze.ui.inappmessage.InAppMessageOperation
import com.braze.ui.inappmessage.listeners.IInAppMessageManagerListener
import jp.co.cymefen.view.fragment.dialog.GenderAndBirthdayDialogFragment
import jp.co.cymefen.view.fragment.dialog.SurveyDialogFragment

class BrazeInAppMessageManagerListener(private val activity: AppCompatActivity) : IInAppMessageManagerListener {

    private fun showCustomView(extras: Map<String, String>): Boolean {
        when (extras["custom_view_type"]) {
            "birth_date_gender_input" -> {
                GenderAndBirthdayDialogFragment.show(
                    activity.supportFragmentManager,
                    extras["title"]?.replace("\\n", "\n").orEmpty(),
                    extras["description"]?.replace("\\n", "\n").orEmpty()
                )
                return true
            }
            "question" -> {
                SurveyDialogFragment.show(
                    activity.supportFragmentManager,
                    extras["question_id"]?.toLong() ?: 0
                )
                return true
            }
        }
        // An unknown or absent custom_view_type returns false, so the message takes the default
        // path.
        return false
    }

    override fun beforeInAppMessageDisplayed(inAppMessage: IInAppMessage): InAppMessageOperation {
        if (inAppMessage.messageType == MessageType.MODAL && inAppMessage.extras["type"] == "custom_view") {
            val result = showCustomView(inAppMessage.extras)
            if (result) {
                inAppMessage.logImpression()
                // The impression is recorded by hand because DISCARD keeps the message from being
                // displayed the normal way.
                return InAppMessageOperation.DISCARD
            }
        }
        return super.beforeInAppMessageDisplayed(inAppMessage)
    }
}
