/*
 * Answers whether the app currently holds a given runtime permission by asking ContextCompat with
 * the stored Context.
 */
package jp.co.cymefen.data.repository

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

class PermissionRepository(private val context: Context) {

    fun hasPermission(permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
