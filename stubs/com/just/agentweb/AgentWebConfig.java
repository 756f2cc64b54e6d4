// Stand-in for AgentWeb's AgentWebConfig (com.just.agentweb, not served by Maven Central): the
// WebView cookie store and disk cache.
package com.just.agentweb;

import android.content.Context;
import android.webkit.CookieManager;

import java.io.File;

public class AgentWebConfig {

    public static void syncCookie(String url, String cookie) {
        CookieManager cm = CookieManager.getInstance();
        cm.setAcceptCookie(true);
        cm.setCookie(url, cookie);
        cm.flush();
    }

    public static void removeAllCookies() {
        CookieManager cm = CookieManager.getInstance();
        cm.removeAllCookies(null);
        cm.flush();
    }

    /** Deletes the WebView's cache folders of the app. */
    public static void clearDiskCache(Context context) {
        File cache = context.getCacheDir();
        File[] dirs = cache == null ? null : cache.listFiles();
        if (dirs != null) {
            for (File f : dirs) {
                String n = f.getName().toLowerCase();
                if (n.contains("webview") || n.startsWith("org.chromium")) delete(f);
            }
        }
        delete(new File(context.getDir("webview", Context.MODE_PRIVATE), "Default/HTTP Cache"));
        delete(new File(context.getDir("webview", Context.MODE_PRIVATE), "Cache"));
    }

    private static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) for (File c : children) delete(c);
        f.delete();
    }
}
