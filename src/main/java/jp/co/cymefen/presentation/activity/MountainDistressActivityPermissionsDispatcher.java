/*
 * Gates MountainDistressActivity's loadLastLocation behind the fine and coarse location
 * permissions, following the same flow as the other location dispatchers. It runs at once when
 * both permissions are held; otherwise it requests them and lets onRequestPermissionsResult choose
 * between loading, showDenied and showNeverAsk.
 */
package jp.co.cymefen.presentation.activity;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * 現在地取得のための権限の取得状態をチェックし、権限を持たない場合の結果に応じた処理を行うディスパッチャー
 *
 * @see MountainDistressActivity
 */
final class MountainDistressActivityPermissionsDispatcher {
    /**
     * The activity's result callback must pass this same code through; any other code falls to the
     * default branch and nothing is called.
     */
    private static final int REQUEST_LOADLASTLOCATION = 14;
    private static final String[] PERMISSION_LOADLASTLOCATION = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    private MountainDistressActivityPermissionsDispatcher() {
    }

    static void loadLastLocationWithCheck(MountainDistressActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_LOADLASTLOCATION)) {
            target.loadLastLocation();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_LOADLASTLOCATION, REQUEST_LOADLASTLOCATION);
        }
    }

    static void onRequestPermissionsResult(MountainDistressActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_LOADLASTLOCATION:
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_LOADLASTLOCATION)) {
                    target.showDenied();
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.loadLastLocation();
                } else {
                    // A refusal with no rationale to show is treated as a permanent refusal and
                    // routed to showNeverAsk; any other refusal goes to showDenied.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_LOADLASTLOCATION)) {
                        target.showNeverAsk();
                    } else {
                        target.showDenied();
                    }
                }
                break;
            default:
                break;
        }
    }

}
