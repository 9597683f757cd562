/*
 * Guards loadLastLocation behind the fine and coarse location permissions. When either one is
 * missing, both are requested together with code 5. On the result, loadLastLocation runs only if
 * every requested permission was granted.
 */
@file:JvmName("LivingPlaceInputActivityPermissionsDispatcher")

package jp.co.cymefen.presentation.activity

import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

private const val REQUEST_LOADLASTLOCATION = 5

private val PERMISSION_LOADLASTLOCATION = arrayOf(
			        "android.permission.ACCESS_FINE_LOCATION",
			        "android.permission.ACCESS_COARSE_LOCATION")

fun LivingPlaceInputActivity.loadLastLocationWithPermissionCheck(): Unit {
  if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_LOADLASTLOCATION)) {
      loadLastLocation()
  } else {
          ActivityCompat.requestPermissions(this, PERMISSION_LOADLASTLOCATION, REQUEST_LOADLASTLOCATION)
  }
}

fun LivingPlaceInputActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
  when (requestCode) {
      REQUEST_LOADLASTLOCATION -> if (PermissionUtils.verifyPermissions(*grantResults)) {
          loadLastLocation()
      } else {
          // After a denial, a false rationale result means the user chose not to be asked again,
          // so showNeverAsk covers that case. showDenied covers a denial that can still be asked
          // again later.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_LOADLASTLOCATION)) {
                  showNeverAsk()
              } else {
                  showDenied()
              }
      }
  }
}
