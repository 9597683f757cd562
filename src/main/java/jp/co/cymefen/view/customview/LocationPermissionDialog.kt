/*
 * Builds and immediately shows a dialog asking for location permission, with a positive button
 * that leads to the app's system settings page. The shown RidgeDialog is returned so the caller
 * can keep a reference to it. The optional onDismiss callback is forwarded to the dialog's dismiss
 * hook and may be null.
 */
package jp.co.cymefen.view.customview

import app.analytics.AppAnalytics
import android.content.Context
import app.res.DrawableIds
import app.res.ResourceIds
import jp.co.cymefen.util.AppSettingsLauncher

object LocationPermissionDialog {
    fun show(context: Context, onDismiss: (() -> Unit)? = null): RidgeDialog =
        RidgeDialog(context).apply {
            icon(DrawableIds.ic_activity_24dp)
            title(ResourceIds.location_permission_dialog_title)
            message(ResourceIds.location_permission_confirm)
            positiveButton(ResourceIds.to_setting) {
                // The analytics event is logged before the settings screen opens, so it is
                // recorded even if opening settings fails.
                AppAnalytics.getInstance(context).logEvent("x_log_grant_location_permission")
                AppSettingsLauncher.openAppSettings(context)
            }
            this.onDismiss { onDismiss?.invoke() }
            show()
            showKeyboardIfInputExist()
        }
}
