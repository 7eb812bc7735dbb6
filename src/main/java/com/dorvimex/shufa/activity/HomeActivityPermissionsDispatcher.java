/*
 * Decides how the home screen gets read and write access to external storage. If both are already
 * granted it calls requestWrite at once; otherwise it shows the activity's rationale or asks the
 * system. The system's answer comes back through onRequestPermissionsResult, which calls
 * requestWrite only when every permission was granted.
 */
package com.dorvimex.shufa.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class HomeActivityPermissionsDispatcher {
    private static final String[] PERMISSION_REQUESTWRITE = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Request code that ties the system's permission answer back to the case in
     * onRequestPermissionsResult; proceed() reuses it for the same reason.
     */
    private static final int REQUEST_REQUESTWRITE = 0;

    private HomeActivityPermissionsDispatcher() {
    }

    static void requestWriteWithCheck(HomeActivity target) {
        // True when both permissions are already held, in which case no dialog is needed.
        boolean shouldShowRationale =
                PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTWRITE);
        if (shouldShowRationale) {
            target.requestWrite();
        } else {

            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTWRITE)) {
                target.showRequest(new RequestWritePermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_REQUESTWRITE, REQUEST_REQUESTWRITE);
            }
        }
    }

    static void onRequestPermissionsResult(HomeActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_REQUESTWRITE:
                boolean shouldShowRationale =
                        PermissionUtils.verifyPermissions(grantResults);
                if (shouldShowRationale) {
                    target.requestWrite();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handed to showRequest so the rationale UI can resume the request later; it holds the
     * activity weakly, so a destroyed activity is not kept alive and proceed() then does nothing.
     */
    private static final class RequestWritePermissionRequest implements PermissionRequest {
        private final WeakReference<HomeActivity> weakTarget;

        private RequestWritePermissionRequest(HomeActivity target) {
            this.weakTarget = new WeakReference<HomeActivity>(target);
        }

        public void proceed() {
            HomeActivity target = (HomeActivity) this.weakTarget.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target, PERMISSION_REQUESTWRITE, REQUEST_REQUESTWRITE);
            }

        }

        public void cancel() {
        }
    }
}
