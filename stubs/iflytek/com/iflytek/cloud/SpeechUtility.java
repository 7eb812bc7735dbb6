// Stand-in for iFlytek MSC's SpeechUtility (library not served on Maven Central). Speech goes to
// Android's TextToSpeech, which needs no account, so the "appid=..." setting is only kept.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private static SpeechUtility sUtility;
    private final String mParams;

    private SpeechUtility(String params) {
        mParams = params;
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        sUtility = new SpeechUtility(params);
        return sUtility;
    }
}
