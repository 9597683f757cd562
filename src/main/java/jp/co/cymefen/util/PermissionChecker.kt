/*
 * Asks PermissionHelper whether its location permissions are granted for the context held here.
 */
package jp.co.cymefen.util

import android.content.Context

class PermissionChecker(private val context: Context) {
    fun hasRequiredPermission(): Boolean {
        return PermissionHelper.arePermissionsGranted(context, PermissionHelper.locationPermissions)
    }
}
