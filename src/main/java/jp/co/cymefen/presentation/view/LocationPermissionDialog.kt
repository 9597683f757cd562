/*
 * Shows a RidgeDialog about the location permission and returns it already shown. The positive
 * button first logs an analytics event, then opens this app's system settings details page using a
 * package URI built from the context's package name. The optional onDismiss is forwarded to the
 * dialog's dismiss hook.
 */
package jp.co.cymefen.presentation.view

import N5.R

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

import e6.Analytics

object LocationPermissionDialog {
    fun show(context: Context, onDismiss: (() -> Unit)? = null): RidgeDialog {
        val sendEvent = {
            Analytics.getInstance(context).logEvent("x_log_grant_location_permission")
        }
        return RidgeDialog(context).apply {
            icon(R.drawable.eer)
            title(R.string.unstoppableHyd)
            message(R.string.unstoppableGda)
            positiveButton(R.string.unstoppableQel) {
                sendEvent()
                context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null)))
            }
            onDismiss { onDismiss?.invoke() }
        }.apply {
            show()
        }
    }
}
