/*
 * Gates LogActivity's startServiceIfStopped behind the fine and coarse location permissions. When
 * both are held the service start runs directly. When a rationale should be shown, the activity's
 * rationale dialog receives a PermissionRequest whose proceed makes the real request; otherwise
 * the request goes straight to the system. The activity must route its result to
 * onRequestPermissionsResult, which starts the service only on a full grant and otherwise does
 * nothing.
 */
package jp.co.cymefen.presentation.activity;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * 現在地取得のための権限の取得状態をチェックし、権限を持たない場合の結果に応じた処理を行うディスパッチャー
 *
 * @see LogActivity
 */
final class LogActivityPermissionsDispatcher {
    private static final int REQUEST_STARTSERVICEIFSTOPPED = 1;
    private static final String[] PERMISSION_STARTSERVICEIFSTOPPED = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    private LogActivityPermissionsDispatcher() {
    }

    static void startServiceIfStoppedWithCheck(LogActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTSERVICEIFSTOPPED)) {
            target.startServiceIfStopped();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTSERVICEIFSTOPPED)) {
            target.showRationalDialogForLocation(new StartServiceIfStoppedPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_STARTSERVICEIFSTOPPED, REQUEST_STARTSERVICEIFSTOPPED);
        }
    }

    static void onRequestPermissionsResult(LogActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STARTSERVICEIFSTOPPED:
                // For a target SDK below 23 the current permission state replaces the grant array,
                // and a missing permission ends handling silently.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTSERVICEIFSTOPPED)) {
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startServiceIfStopped();
                }
                break;
            default:
                break;
        }
    }

    private static final class StartServiceIfStoppedPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending dialog does not keep a finished activity alive; proceed returns
         * without requesting once the activity has been collected.
         */
        private final WeakReference<LogActivity> weakTarget;

        private StartServiceIfStoppedPermissionRequest(LogActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            LogActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_STARTSERVICEIFSTOPPED, REQUEST_STARTSERVICEIFSTOPPED);
        }

        public void cancel() {
        }
    }
}
