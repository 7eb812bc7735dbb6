/*
 * Runs the RECORD_AUDIO request flow for ReadyActivity, using request code 1. needRecordWithCheck
 * calls needRecord when the permission is already held, shows the activity's rationale dialog when
 * the system asks for one, and otherwise requests it directly. The activity must pass its result
 * to onRequestPermissionsResult, which calls needRecord on a grant and noSelectRecord on a denial
 * with no rationale. The rationale path hands the activity a request object that holds the
 * activity only weakly.
 */
package com.dorvimex.shufa.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ReadyActivityPermissionsDispatcher {
  private static final String[] PERMISSION_NEEDRECORD = new String[] {"android.permission.RECORD_AUDIO"};

  /**
   * Must stay equal to REQUEST_EXTERNAL_STORAGE in ReadyActivity, whose result switch depends on
   * this code.
   */
  private static final int REQUEST_NEEDRECORD = 1;

  private ReadyActivityPermissionsDispatcher() {
  }

  static void needRecordWithCheck(ReadyActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDRECORD)) {
      target.needRecord();
      return;
    }
    if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDRECORD)) {
      target.showRecord(new NeedRecordPermissionRequest(target));
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_NEEDRECORD, REQUEST_NEEDRECORD);
    }
  }

  static void onRequestPermissionsResult(ReadyActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_NEEDRECORD:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.needRecord();
      } else {
        // After a denial, no rationale means the system will not show the prompt again, so the
        // activity offers the settings screen instead.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDRECORD)) {
          target.noSelectRecord();
        }
      }
      break;
      default:
      break;
    }
  }

  /**
   * Created only on the rationale path. proceed repeats the request with the same code.
   */
  private static final class NeedRecordPermissionRequest implements PermissionRequest {
    /**
     * A weak reference, so a dialog kept open does not keep a destroyed activity alive. proceed
     * then does nothing once the activity is gone.
     */
    private final WeakReference<ReadyActivity> weakTarget;

    private NeedRecordPermissionRequest(ReadyActivity target) {
      this.weakTarget = new WeakReference<ReadyActivity>(target);
    }

    @Override
    public void proceed() {
      ReadyActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_NEEDRECORD, REQUEST_NEEDRECORD);
    }

    @Override
    public void cancel() {
    }
  }
}
