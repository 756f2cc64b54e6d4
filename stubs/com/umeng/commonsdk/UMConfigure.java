// Stand-in for Umeng's UMConfigure (SDK set-up of an analytics/push service): keeps the settings,
// talks to no server.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean logEnabled;
    private static boolean initialized;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void init(Context context, int deviceType, String pushSecret) {
        // Ignores all three arguments and only sets the flag.
        initialized = true;
    }
}
