// Stand-in for Umeng's Huawei push channel (a vendor push service): registration is recorded only.
package org.android.agoo.huawei;

import android.app.Application;

public class HuaWeiRegister {
    public static boolean registered;

    public static void register(Application application) {
        // The Application is ignored; Umeng's HuaWeiRegister uses it to register the device with
        // Huawei push.
        registered = true;
    }
}
