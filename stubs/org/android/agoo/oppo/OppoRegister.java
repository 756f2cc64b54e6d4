// Stand-in for Umeng's OPPO push channel (a vendor push service): registration is recorded only.
package org.android.agoo.oppo;

import android.content.Context;

public class OppoRegister {
    public static boolean registered;

    public static void register(Context context, String appKey, String appSecret) {
        // appKey and appSecret are ignored; Umeng's OppoRegister uses them to register with OPPO
        // push.
        registered = true;
    }
}
