/*
 * Guards showContactPicker behind the READ_CONTACTS permission.
 * showContactPickerWithPermissionCheck opens the picker at once when the permission is held, and
 * otherwise requests it with code 3. For that code, onRequestPermissionsResult opens the picker on
 * a grant. After a denial it shows the never-ask-again dialog only when the system will no longer
 * show a rationale; any other denial does nothing.
 */
@file:JvmName("EmergencyContactEditActivityPermissionsDispatcher")

package jp.co.cymefen.presentation.activity

import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

private const val REQUEST_SHOWCONTACTPICKER = 3

private val PERMISSION_SHOWCONTACTPICKER = arrayOf("android.permission.READ_CONTACTS")

fun EmergencyContactEditActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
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

fun EmergencyContactEditActivity.showContactPickerWithPermissionCheck(): Unit {
  if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_SHOWCONTACTPICKER)) {
      showContactPicker()
  } else {
          ActivityCompat.requestPermissions(this, PERMISSION_SHOWCONTACTPICKER, REQUEST_SHOWCONTACTPICKER)
  }
}
