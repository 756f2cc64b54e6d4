// Stand-in for Umeng's Xiaomi push channel (a vendor push service): registration is recorded only.
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {
    public static boolean registered;

    public static void register(Context context, String appId, String appKey) {
        // appId and appKey are ignored; Umeng's MiPushRegistar uses them to register with Xiaomi
        // push.
        registered = true;
    }
}
