package com.lanrirex.kosapp.ui.notice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import com.lanrirex.kosapp.R;

/**
 * First-install hint for phones that mute new notification channels: leads to the system's
 * notification settings of the app.
 */
public class NotifySystemChannelActivity extends AppCompatActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, NotifySystemChannelActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_system_channel);
        findViewById(R.id.btnOpen).setOnClickListener(v -> {
            startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName()));
            finish();
        });
        findViewById(R.id.btnIgnore).setOnClickListener(v -> finish());
    }
}
