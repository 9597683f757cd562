/*
 * Guards loadLastLocation behind the fine and coarse location permissions.
 * loadLastLocationWithPermissionCheck runs it when both are held, and otherwise requests both with
 * code 8. onRequestPermissionsResult runs loadLastLocation when all results are granted. On a
 * denial it calls showNeverAsk when no rationale may be shown any more, and showDenied otherwise;
 * results with any other code are ignored.
 */
@file:JvmName("MountainEmergencyGuideActivityPermissionsDispatcher")

package jp.co.cymefen.presentation.activity

import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

private const val REQUEST_LOADLASTLOCATION = 8

private val PERMISSION_LOADLASTLOCATION = arrayOf(
			        "android.permission.ACCESS_FINE_LOCATION",
			        "android.permission.ACCESS_COARSE_LOCATION")

fun MountainEmergencyGuideActivity.loadLastLocationWithPermissionCheck(): Unit {
  if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_LOADLASTLOCATION)) {
      loadLastLocation()
  } else {
          ActivityCompat.requestPermissions(this, PERMISSION_LOADLASTLOCATION, REQUEST_LOADLASTLOCATION)
  }
}

fun MountainEmergencyGuideActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
  when (requestCode) {
      REQUEST_LOADLASTLOCATION -> if (PermissionUtils.verifyPermissions(*grantResults)) {
          loadLastLocation()
      } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_LOADLASTLOCATION)) {
                  showNeverAsk()
              } else {
                  showDenied()
              }
      }
  }
}
