/*
 * Puts AggregationMapboxFragment's move-to-current-location action behind the fine and coarse
 * location permissions. The WithPermissionCheck extension runs the action at once when both
 * permissions are held, and otherwise requests them with code 2. onRequestPermissionsResult, which
 * the fragment has to call with its results, runs the action on a grant and otherwise shows the
 * never-ask or denied message.
 */
@file:JvmName("AggregationMapboxFragmentPermissionsDispatcher")

package jp.co.cymefen.presentation.fragment

import android.Manifest
import permissions.dispatcher.PermissionUtils

/**
 * Results that carry any other request code fall through the when and are ignored.
 */
private const val REQUEST_MOVECAMERATOCURRENTLOCATION = 2

private val PERMISSION_MOVECAMERATOCURRENTLOCATION = arrayOf(
    Manifest.permission.ACCESS_FINE_LOCATION,
    Manifest.permission.ACCESS_COARSE_LOCATION
)

fun AggregationMapboxFragment.moveCameraToCurrentLocationWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(
            requireActivity(),
            *PERMISSION_MOVECAMERATOCURRENTLOCATION
        )
    ) {
        moveCameraToCurrentLocation()
    } else {
        requestPermissions(
            PERMISSION_MOVECAMERATOCURRENTLOCATION,
            REQUEST_MOVECAMERATOCURRENTLOCATION
        )
    }
}

fun AggregationMapboxFragment.onRequestPermissionsResult(
    requestCode: Int,
    grantResults: IntArray
) {
    when (requestCode) {
        REQUEST_MOVECAMERATOCURRENTLOCATION -> {
            // All entries in grantResults must be granted for the action to run.
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                moveCameraToCurrentLocation()
            } else {
                // After a denial, no rationale to show means the user chose not to be asked again,
                // so showNeverAsk runs instead of showDenied.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(
                        this,
                        *PERMISSION_MOVECAMERATOCURRENTLOCATION
                    )
                ) {
                    showNeverAsk()
                } else {
                    showDenied()
                }
            }
        }
    }
}
