/*
 * Stand-in for the camera SDK's utility class com.utils.XUtils (part of the vendor SDK's Java
 * layer, not served): the members the project calls, written from their callers.
 */
package com.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lib.FunSDK;

import java.io.File;
import java.util.Locale;

public class XUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /** Folder for the SDK's media and database files (the app's external files dir, else its files dir). */
    public static String getMediaPath(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /** The SSID as WifiInfo gives it, without the surrounding quotes. */
    public static String initSSID(String ssid) {
        if (ssid == null) {
            return "";
        }
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * Password type of a Wi-Fi network from its scan capabilities:
     * 0 open, 1 WEP, 2 WPA, 3 WPA2 (also mixed WPA/WPA2 and WPA3).
     */
    public static int getEncrypPasswordType(String capabilities) {
        if (capabilities == null) {
            return 0;
        }
        String caps = capabilities.toUpperCase(Locale.ROOT);
        if (caps.contains("WPA2") || caps.contains("RSN") || caps.contains("SAE")) {
            return 3;
        }
        if (caps.contains("WPA")) {
            return 2;
        }
        if (caps.contains("WEP")) {
            return 1;
        }
        return 0;
    }

    /** A device serial number: 16 to 20 letters and digits (an IP address or domain is not one). */
    public static boolean isSn(String value) {
        return value != null && value.matches("[0-9A-Za-z]{16,20}");
    }

    /** Puts every text of the layout through the SDK's translation (FunSDK.TS). */
    public static void translateLayoutLanguage(ViewGroup group) {
        if (group == null) {
            return;
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                translateLayoutLanguage((ViewGroup) child);
            } else if (child instanceof TextView) {
                TextView tv = (TextView) child;
                CharSequence text = tv.getText();
                if (text != null && text.length() > 0) {
                    tv.setText(FunSDK.TS(text.toString()));
                }
                CharSequence hint = tv.getHint();
                if (hint != null && hint.length() > 0) {
                    tv.setHint(FunSDK.TS(hint.toString()));
                }
            }
        }
    }
}
