/*
 * Reports whether the app holds location access. A grant of either coarse or fine location is
 * enough, and each is checked through ContextCompat.checkSelfPermission. All the checks live in
 * the companion object, so callers need no instance.
 */
package permissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

abstract class LocationPermissions {
    companion object {
        fun hasLocationPermission(context: Context) = hasCoarseLocation(context)  || hasFineLocation(context)

        private fun hasCoarseLocation(context: Context) = isPermissionGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION)

        private fun hasFineLocation(context: Context) = isPermissionGranted(context, Manifest.permission.ACCESS_FINE_LOCATION)

        private fun isPermissionGranted(context: Context, permission: String) = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }
}
