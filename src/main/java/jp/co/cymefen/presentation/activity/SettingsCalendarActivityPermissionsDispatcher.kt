/*
 * Guards openSelectCalendar behind the calendar read and write permissions, which are requested
 * together with code 13 unless both are already held. On the result, openSelectCalendar runs only
 * when every requested permission is granted. A denial calls onNeverAskAgain when the system
 * reports that no rationale should be shown, and onPermissionDenied otherwise; unknown codes are
 * ignored.
 */
@file:JvmName("SettingsCalendarActivityPermissionsDispatcher")

package jp.co.cymefen.presentation.activity

import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

private const val REQUEST_OPENSELECTCALENDAR = 13

private val PERMISSION_OPENSELECTCALENDAR = arrayOf(
			        "android.permission.READ_CALENDAR",
			        "android.permission.WRITE_CALENDAR")

fun SettingsCalendarActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
  when (requestCode) {
      REQUEST_OPENSELECTCALENDAR -> if (PermissionUtils.verifyPermissions(*grantResults)) {
          openSelectCalendar()
      } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_OPENSELECTCALENDAR)) {
                  onNeverAskAgain()
              } else {
                  onPermissionDenied()
              }
      }
  }
}

fun SettingsCalendarActivity.openSelectCalendarWithPermissionCheck(): Unit {
  if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_OPENSELECTCALENDAR)) {
      openSelectCalendar()
  } else {
          ActivityCompat.requestPermissions(this, PERMISSION_OPENSELECTCALENDAR, REQUEST_OPENSELECTCALENDAR)
  }
}
