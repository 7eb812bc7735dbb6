/*
 * Helper screen that checks a list of runtime permissions, requests only those not yet granted,
 * and reports a single answer through setResult. startActivityForResult is the entry point; the
 * caller's onActivityResult gets RESULT_OK or RESULT_CANCELED under the request code it passed in.
 */
package com.dorvimex.shufa.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.dorvimex.shufa.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Windowless screen that asks for the given permissions and finishes with RESULT_OK when all of
 * them are granted, RESULT_CANCELED otherwise.
 */
public class PermissionsActivity extends BaseActivity {

    private static final String EXTRA_PERMISSIONS = "permissions";
    /**
     * Only one request is ever made here, so the code is not checked when the answer comes back.
     */
    private static final int REQUEST_PERMISSIONS = 0;

    public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        // The varargs array travels as a String[] extra and is read back in onCreate.
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // A request is already on screen; its answer arrives in onRequestPermissionsResult.
            return;
        }
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        List<String> missing = new ArrayList<>();
        // A null or empty list, or one whose entries are all granted, finishes at once with
        // RESULT_OK and no dialog.
        if (permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        if (missing.isEmpty()) {
            setResult(RESULT_OK);
            finish();
        } else {
            // Asks only for the missing ones; e.g. with CAMERA granted and RECORD_AUDIO not, the
            // dialog covers RECORD_AUDIO alone.
            ActivityCompat.requestPermissions(this, missing.toArray(new String[missing.size()]), REQUEST_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starts false for an empty result array, which the system delivers when the request is
        // interrupted, so that case counts as refused; a single denial among several also gives
        // RESULT_CANCELED.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        setResult(granted ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
