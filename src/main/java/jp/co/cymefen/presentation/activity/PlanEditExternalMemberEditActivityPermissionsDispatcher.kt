/*
 * Guards showContactPicker behind READ_CONTACTS with request code 9. The check function opens the
 * picker at once when the permission is held, and asks for it otherwise. On the result, a grant
 * opens the picker. A denial shows the never-ask-again dialog only when no rationale would be
 * shown, and in every other case nothing happens.
 */
@file:JvmName("PlanEditExternalMemberEditActivityPermissionsDispatcher")

package jp.co.cymefen.presentation.activity

import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

private const val REQUEST_SHOWCONTACTPICKER = 9

private val PERMISSION_SHOWCONTACTPICKER = arrayOf("android.permission.READ_CONTACTS")

fun PlanEditExternalMemberEditActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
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

fun PlanEditExternalMemberEditActivity.showContactPickerWithPermissionCheck(): Unit {
  if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_SHOWCONTACTPICKER)) {
      showContactPicker()
  } else {
          ActivityCompat.requestPermissions(this, PERMISSION_SHOWCONTACTPICKER, REQUEST_SHOWCONTACTPICKER)
  }
}
