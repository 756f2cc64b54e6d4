/*
 * Stand-in for the camera SDK's entry manager com.manager.XMFunSDKManager: starts the SDK
 * (FunSDK.Init with the app context) and tells the SDK screens whether to style the status bar.
 */
package com.manager;

import android.content.Context;

import com.lib.FunSDK;

public class XMFunSDKManager {
    /** Kotlin callers read it as a field (XMFunSDKManager.instance). */
    public static final XMFunSDKManager instance = new XMFunSDKManager();

    private boolean initialized;
    private boolean logOn;
    private String serverBase;

    public static XMFunSDKManager getInstance() {
        return instance;
    }

    public void initXMCloudPlatform(Context context) {
        FunSDK.Init(context);
        initialized = true;
    }

    public void initLog() {
        logOn = true;
        FunSDK.Log("SDK log on");
    }

    public boolean isInit() {
        return initialized;
    }

    public boolean isLogOn() {
        return logOn;
    }

    /** The SDK screens set a light, transparent status bar themselves. */
    public boolean isXMStatusBar() {
        return true;
    }

    public Context getContext() {
        return FunSDK.getContext();
    }

    /**
     * Base URL of a server of the SDK layer, from its setting (a string resource). When a server
     * base is set (a stand-in server on another port), it takes the place of scheme, host and
     * port, the path stays.
     */
    public String getServerUrl(int resId) {
        String url = getContext().getString(resId);
        if (serverBase == null) {
            return url;
        }
        String path = url.replaceFirst("^[a-z]+://[^/]+/?", "");
        return serverBase + path;
    }

    /** Points the SDK's servers at this base URL (ending with "/"); null goes back to the settings. */
    public void setServerBase(String base) {
        this.serverBase = base;
    }
}
