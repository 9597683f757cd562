/*
 * Shows an incident's localized title and description in a RidgeDialog, but only when the response
 * reports an incident. Links in the description are passed to AppSettingsLauncher.openUrl. With no
 * callback the dialog offers only a back button. With a callback it asks for agreement, running
 * the callback from the positive button and offering cancel.
 */
package jp.co.cymefen.view.customview

import android.app.Activity
import app.res.Strings
import app.action.VoidAction
import jp.co.cymefen.domain.entity.response.IncidentInfoResponse
import jp.co.cymefen.util.AppSettingsLauncher

object IncidentDetailDialog {
    fun show(
        activity: Activity,
        info: IncidentInfoResponse,
        agreeCallback: VoidAction?
    ) {
        // Returns without showing anything when no incident has occurred, so callers can call this
        // without checking first.
        if (!info.isIncidentOccurred) return

        if (agreeCallback == null) {
            val dialog = RidgeDialog(activity)
            dialog.title(text = info.localizedTitle)
            // A null description is shown as an empty message.
            dialog.messageWithAutoLinkText(activity, info.localizedDescription ?: "") { url ->
                AppSettingsLauncher.openUrl(activity, url)
            }
            dialog.positiveButton(Strings.back)
            dialog.show()
            dialog.showKeyboardIfInputExist()
        } else {
            val dialog = RidgeDialog(activity)
            dialog.title(text = info.localizedTitle)
            dialog.messageWithAutoLinkText(activity, info.localizedDescription ?: "") { url ->
                AppSettingsLauncher.openUrl(activity, url)
            }
            dialog.positiveButton(Strings.agree) { agreeCallback.invoke() }
            dialog.negativeButton(Strings.cancel)
            dialog.show()
            dialog.showKeyboardIfInputExist()
        }
    }
}
