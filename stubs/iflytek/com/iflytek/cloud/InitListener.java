// Stand-in for iFlytek MSC's InitListener (library not served on Maven Central): told when the
// synthesizer is ready (ErrorCode.SUCCESS) or could not start.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
