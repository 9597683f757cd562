/*
 * Guards openBarcodeReader behind the camera permission with request code 10, and asks for the
 * permission only when it is not already held. The result handler opens the reader on a grant. On
 * a denial it calls showNeverAskForCamera when the system reports that no rationale should be
 * shown, meaning further requests will not prompt, and calls showDeniedPermission otherwise.
 */
@file:JvmName("QrCodeActivityPermissionsDispatcher")

package jp.co.cymefen.presentation.activity

import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

private const val REQUEST_OPENBARCODEREADER = 10

private val PERMISSION_OPENBARCODEREADER = arrayOf("android.permission.CAMERA")

fun QrCodeActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
  when (requestCode) {
      REQUEST_OPENBARCODEREADER -> if (PermissionUtils.verifyPermissions(*grantResults)) {
          openBarcodeReader()
      } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_OPENBARCODEREADER)) {
                  showNeverAskForCamera()
              } else {
                  showDeniedPermission()
              }
      }
  }
}

fun QrCodeActivity.openBarcodeReaderWithPermissionCheck(): Unit {
  if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_OPENBARCODEREADER)) {
      openBarcodeReader()
  } else {
          ActivityCompat.requestPermissions(this, PERMISSION_OPENBARCODEREADER, REQUEST_OPENBARCODEREADER)
  }
}
