/*
 * Shows a layout and then closes itself three seconds later. hide reposts itself before calling
 * finish. onDestroy removes that pending callback so it never runs after the activity is gone.
 */
package com.dorvimex.shufa.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.base.BaseActivity;

public class DictationOkActivity extends BaseActivity {

    private static final String TAG = "DictationOkActivity";
    Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dictationok_activity);
        hideActivity();

    }
    private void hideActivity() {
        handler.postDelayed(hide, 3 * 1000);
        Log.d(TAG, "hideActivity: 1111");
    }

    Runnable hide = new Runnable() {

        @Override
        public void run() {
            // A second three-second run is posted here, and onDestroy cancels it once finish takes
            // effect.
            handler.postDelayed(hide, 3 * 1000);
            Log.d(TAG, "run: 222");
            DictationOkActivity.this.finish();//消除activity
        }
    };

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(hide);
        super.onDestroy();
    }
}
