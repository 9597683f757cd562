/*
 * Guards two MemoEditActivity actions, each with its own request code and permission set.
 * loadLastLocation needs fine and coarse location (code 6), and requestCameraApp needs external
 * storage write plus camera (code 7). Each WithPermissionCheck function runs its action directly
 * when all of its permissions are held, and otherwise asks for them. onRequestPermissionsResult
 * uses the code to pick both the action and its pair of denial handlers.
 */
@file:JvmName("MemoEditActivityPermissionsDispatcher")

package jp.co.cymefen.presentation.activity

import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

private const val REQUEST_LOADLASTLOCATION = 6

/**
 * This code must differ from REQUEST_LOADLASTLOCATION, because the result callback tells the two
 * requests apart only by the code.
 */
private const val REQUEST_REQUESTCAMERAAPP = 7

private val PERMISSION_LOADLASTLOCATION = arrayOf(
			        "android.permission.ACCESS_FINE_LOCATION",
			        "android.permission.ACCESS_COARSE_LOCATION")

private val PERMISSION_REQUESTCAMERAAPP = arrayOf(
			        "android.permission.WRITE_EXTERNAL_STORAGE",
			        "android.permission.CAMERA")

fun MemoEditActivity.loadLastLocationWithPermissionCheck(): Unit {
  if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_LOADLASTLOCATION)) {
      loadLastLocation()
  } else {
          ActivityCompat.requestPermissions(this, PERMISSION_LOADLASTLOCATION, REQUEST_LOADLASTLOCATION)
  }
}

fun MemoEditActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
  when (requestCode) {
      REQUEST_LOADLASTLOCATION -> if (PermissionUtils.verifyPermissions(*grantResults)) {
          loadLastLocation()
      } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_LOADLASTLOCATION)) {
                  showNeverAskLocation()
              } else {
                  showDeniedLocation()
              }
      }

      REQUEST_REQUESTCAMERAAPP -> if (PermissionUtils.verifyPermissions(*grantResults)) {
          requestCameraApp()
      } else {
          // Denying either camera or storage leads to the ExternalStorage handlers, because the
          // two permissions are checked as one set.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_REQUESTCAMERAAPP)) {
                  showNeverAskExternalStorage()
              } else {
                  showDeniedExternalStorage()
              }
      }
  }
}

fun MemoEditActivity.requestCameraAppWithPermissionCheck(): Unit {
  if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_REQUESTCAMERAAPP)) {
      requestCameraApp()
  } else {
          ActivityCompat.requestPermissions(this, PERMISSION_REQUESTCAMERAAPP, REQUEST_REQUESTCAMERAAPP)
  }
}
