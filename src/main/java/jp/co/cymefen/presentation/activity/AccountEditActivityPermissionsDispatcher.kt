@file:JvmName("AccountEditActivityPermissionsDispatcher")

package jp.co.cymefen.presentation.activity

import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

private const val REQUEST_OPENMEDIASTOREFORAVATAR: Int = 0

private val PERMISSION_OPENMEDIASTOREFORAVATAR = arrayOf("android.permission.READ_EXTERNAL_STORAGE")

private const val REQUEST_OPENMEDIASTOREFORCOVERIMAGE: Int = 1

private val PERMISSION_OPENMEDIASTOREFORCOVERIMAGE = arrayOf("android.permission.READ_EXTERNAL_STORAGE")

/**
 * Opens the picker at once if already granted; otherwise the result arrives through
 * onRequestPermissionsResult with request code 0.
 */
fun AccountEditActivity.openMediaStoreForAvatarWithPermissionCheck() {
  if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_OPENMEDIASTOREFORAVATAR)) {
    openMediaStoreForAvatar()
  } else {
    ActivityCompat.requestPermissions(this, PERMISSION_OPENMEDIASTOREFORAVATAR, REQUEST_OPENMEDIASTOREFORAVATAR)
  }
}

/**
 * Must be called from the activity's permission callback so each request code is routed back to
 * the action that asked for it; unknown codes are ignored.
 */
fun AccountEditActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
  when (requestCode) {
    REQUEST_OPENMEDIASTOREFORAVATAR -> {
      if (PermissionUtils.verifyPermissions(*grantResults)) {
        openMediaStoreForAvatar()
      } else {
        // Check if we have been denied once before for this permission.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_OPENMEDIASTOREFORAVATAR)) {
          // showRationale was false, meaning either we are requesting for the first time or
          // the "Don't ask again" flag has been ticked.
          showNeverAskAgain()
        } else {
          // showRationale was true, this means that the permission request has previously been
          // denied by the user.
          showDenied()
        }
      }
    }
    REQUEST_OPENMEDIASTOREFORCOVERIMAGE -> {
      if (PermissionUtils.verifyPermissions(*grantResults)) {
        openMediaStoreForCoverImage()
      } else {
        // Check if we have been denied once before for this permission.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_OPENMEDIASTOREFORCOVERIMAGE)) {
          // showRationale was false, meaning either we are requesting for the first time or
          // the "Don't ask again" flag has been ticked.
          showNeverAskAgain()
        } else {
          // showRationale was true, this means that the permission request has previously been
          // denied by the user.
          showDenied()
        }
      }
    }
  }
}

/**
 * Same flow as the avatar picker but with request code 1, which must stay distinct so the callback
 * opens the right picker.
 */
fun AccountEditActivity.openMediaStoreForCoverImageWithPermissionCheck() {
  if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_OPENMEDIASTOREFORCOVERIMAGE)) {
    openMediaStoreForCoverImage()
  } else {
    ActivityCompat.requestPermissions(this, PERMISSION_OPENMEDIASTOREFORCOVERIMAGE, REQUEST_OPENMEDIASTOREFORCOVERIMAGE)
  }
}
