// Stand-in for Umeng push's PushAgent (a push service): registration hands out a device token made
// on this device; messages reach the handler only through deliver(), as no push server exists.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.entity.UMessage;

import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;

    private final Context context;
    private UmengMessageHandler handler;
    private boolean notificationOnForeground;
    private String deviceToken;
    private int appStarts;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) instance = new PushAgent(context);
        return instance;
    }

    public void onAppStart() {
        appStarts++;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        this.handler = handler;
    }

    public void setNotificationOnForeground(boolean show) {
        // Only stored, because no notification is ever posted here.
        notificationOnForeground = show;
    }

    /** Answers on the main thread with this device's token. */
    public void register(IUmengRegisterCallback callback) {
        if (deviceToken == null) deviceToken = UUID.randomUUID().toString().replace("-", "");
        String token = deviceToken;
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(token));
    }

    public String getRegistrationId() {
        return deviceToken;
    }

    /** Hands a message to the registered handler, as an arriving push would. */
    public void deliver(UMessage message) {
        if (handler != null) handler.handleMessage(context, message);
    }
}
