// Stand-in for Umeng Share's DeviceConfig (library not served on Maven Central): the app context.
// The app's Application sets it (DeviceConfig.context = this) before any screen reads it.
package com.umeng.socialize.utils;

import android.content.Context;

public class DeviceConfig {
    public static Context context;
}
