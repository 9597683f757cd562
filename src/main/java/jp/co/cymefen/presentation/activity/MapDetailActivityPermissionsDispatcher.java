/*
 * Gates MapDetailActivity's downloadWearMap behind the external storage write and read
 * permissions. downloadWearMapWithCheck downloads at once when both are held and otherwise
 * requests them. The activity forwards the result to onRequestPermissionsResult, which downloads
 * on a full grant and calls downloadMapDenied in every other case, with no separate never-ask
 * path.
 */
package jp.co.cymefen.presentation.activity;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Wear向け地図のダウンロードに必要なストレージ権限の取得状態をチェックし、権限を持たない場合の結果に応じた処理を行うディスパッチャー
 *
 * @see MapDetailActivity
 */
final class MapDetailActivityPermissionsDispatcher {
    private static final int REQUEST_DOWNLOADWEARMAP = 5;
    private static final String[] PERMISSION_DOWNLOADWEARMAP = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    private MapDetailActivityPermissionsDispatcher() {
    }

    static void downloadWearMapWithCheck(MapDetailActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_DOWNLOADWEARMAP)) {
            target.downloadWearMap();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_DOWNLOADWEARMAP, REQUEST_DOWNLOADWEARMAP);
        }
    }

    static void onRequestPermissionsResult(MapDetailActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_DOWNLOADWEARMAP:
                // With a target SDK below 23 the grant array is ignored, and the live permission
                // check decides whether the denial callback fires.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_DOWNLOADWEARMAP)) {
                    target.downloadMapDenied();
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.downloadWearMap();
                } else {
                    target.downloadMapDenied();
                }
                break;
            default:
                break;
        }
    }

}
