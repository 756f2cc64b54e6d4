/*
 * Reuses the notification-open screen with only its layout changed: start launches it from the
 * given context, and layoutId swaps in this screen's own notice layout.
 */
package com.lanrirex.kosapp.ui.notice;

import android.content.Context;
import android.content.Intent;

import com.lanrirex.kosapp.R;

/**
 * First-install hint for phones that mute new notification channels: the notification-open screen
 * with its own notice, leading to the system's notification settings of the app.
 */
public class NotifySystemChannelActivity extends NotificationOpenActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, NotifySystemChannelActivity.class));
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_notify_system_channel;
    }
}
