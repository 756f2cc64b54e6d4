// Stand-in for Umeng's vivo push channel (a vendor push service): registration is recorded only.
package org.android.agoo.vivo;

import android.content.Context;

public class VivoRegister {
    public static boolean registered;

    public static void register(Context context) {
        // The context is ignored; Umeng's VivoRegister registers with vivo push.
        registered = true;
    }
}
