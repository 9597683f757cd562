/*
 * Guards needsPermission behind both the external storage read and write permissions.
 * needsPermissionWithPermissionCheck calls it directly when both are held, and otherwise requests
 * them together with code 4. onRequestPermissionsResult calls needsPermission only when every
 * result is granted and calls onPermissionDenied otherwise. It has no separate never-ask-again
 * case, and other codes are ignored.
 */
@file:JvmName("IntroActivityPermissionsDispatcher")

package jp.co.cymefen.presentation.activity

import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

private const val REQUEST_NEEDSPERMISSION = 4

private val PERMISSION_NEEDSPERMISSION = arrayOf(
			        "android.permission.READ_EXTERNAL_STORAGE",
			        "android.permission.WRITE_EXTERNAL_STORAGE")

fun IntroActivity.needsPermissionWithPermissionCheck(): Unit {
  if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_NEEDSPERMISSION)) {
      needsPermission()
  } else {
          ActivityCompat.requestPermissions(this, PERMISSION_NEEDSPERMISSION, REQUEST_NEEDSPERMISSION)
  }
}

fun IntroActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
  when (requestCode) {
      REQUEST_NEEDSPERMISSION -> if (PermissionUtils.verifyPermissions(*grantResults)) {
          needsPermission()
      } else {
          onPermissionDenied()
      }
  }
}
