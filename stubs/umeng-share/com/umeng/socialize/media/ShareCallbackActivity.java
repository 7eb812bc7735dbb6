// Stand-in for Umeng Share's ShareCallbackActivity (library not served on Maven Central): the
// screen a social app returns to after sharing. No social app exists here, so it only closes.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class ShareCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
