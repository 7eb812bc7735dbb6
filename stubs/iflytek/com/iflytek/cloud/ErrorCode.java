// Stand-in for iFlytek MSC's ErrorCode (library not served on Maven Central).
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
    /** No speech engine is installed on the device. */
    public static final int ERROR_COMPONENT_NOT_INSTALLED = 21001;
}
