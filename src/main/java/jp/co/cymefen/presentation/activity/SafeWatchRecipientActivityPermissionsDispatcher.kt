/*
 * Guards showContactPicker behind READ_CONTACTS with request code 11.
 * showContactPickerWithPermissionCheck opens the picker when the permission is held, and requests
 * it otherwise. The result handler opens the picker once the permission is granted. After a denial
 * it shows the never-ask-again dialog only if the system will no longer show a rationale, and
 * otherwise does nothing.
 */
@file:JvmName("SafeWatchRecipientActivityPermissionsDispatcher")

package jp.co.cymefen.presentation.activity

import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

private const val REQUEST_SHOWCONTACTPICKER = 11

private val PERMISSION_SHOWCONTACTPICKER = arrayOf("android.permission.READ_CONTACTS")

fun SafeWatchRecipientActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
  when (requestCode) {
      REQUEST_SHOWCONTACTPICKER -> if (PermissionUtils.verifyPermissions(*grantResults)) {
          showContactPicker()
      } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_SHOWCONTACTPICKER)) {
                  showNeverAskAgainDialog()
              }
      }
  }
}

fun SafeWatchRecipientActivity.showContactPickerWithPermissionCheck(): Unit {
  if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_SHOWCONTACTPICKER)) {
      showContactPicker()
  } else {
          ActivityCompat.requestPermissions(this, PERMISSION_SHOWCONTACTPICKER, REQUEST_SHOWCONTACTPICKER)
  }
}
