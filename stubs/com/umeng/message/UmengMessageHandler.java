// Stand-in for Umeng push's message handler: the app overrides handleMessage.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    /**
     * Empty here, while the library's default shows a notification.
     */
    public void handleMessage(Context context, UMessage message) {
    }
}
