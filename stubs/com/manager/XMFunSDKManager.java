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
}
