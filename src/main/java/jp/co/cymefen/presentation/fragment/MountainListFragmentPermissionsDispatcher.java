/*
 * Guards MountainListFragment's getLastLocation behind the fine and coarse location permissions:
 * getLastLocationWithCheck calls it at once when they are held and otherwise asks for them with
 * request code 11, and onRequestPermissionsResult calls it when that request comes back granted.
 */
package jp.co.cymefen.presentation.fragment;

import permissions.dispatcher.PermissionUtils;

final class MountainListFragmentPermissionsDispatcher {
  /**
   * Ties the permission request to its result; onRequestPermissionsResult ignores every other
   * code.
   */
  private static final int REQUEST_GETLASTLOCATION = 11;

  private static final String[] PERMISSION_GETLASTLOCATION = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

  private MountainListFragmentPermissionsDispatcher() {
  }

  static void getLastLocationWithCheck(MountainListFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_GETLASTLOCATION)) {
      target.getLastLocation();
    } else {
      target.requestPermissions(PERMISSION_GETLASTLOCATION, REQUEST_GETLASTLOCATION);
    }
  }

  static void onRequestPermissionsResult(MountainListFragment target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GETLASTLOCATION:
        // For a target SDK below 23, permissions that are still not held end the handling here,
        // whatever grantResults says.
        if (PermissionUtils.getTargetSdkVersion(target.getActivity()) < 23 && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_GETLASTLOCATION)) {
          return;
        }
        // getLastLocation runs only when verifyPermissions accepts the results; otherwise nothing
        // is called.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.getLastLocation();
        }
        break;
      default:
        break;
    }
  }
}
