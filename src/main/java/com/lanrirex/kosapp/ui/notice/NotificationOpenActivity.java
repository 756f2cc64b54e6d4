/*
 * A prompt screen started for a result: the caller learns through onActivityResult whether the
 * user chose to open the settings.
 */
package com.lanrirex.kosapp.ui.notice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import com.lanrirex.kosapp.R;

/**
 * Asks to turn notifications on: "open" goes to the app's notification settings, "ignore" closes.
 */
public class NotificationOpenActivity extends AppCompatActivity {

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, NotificationOpenActivity.class), requestCode);
    }

    /** The screen's notice with its "open" (btnOpen) and "ignore" (btnIgnore) buttons. */
    protected int layoutId() {
        return R.layout.activity_notification_open;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses may override layoutId, but the layout must contain btnOpen and btnIgnore, or
        // the lookups below return null.
        setContentView(layoutId());
        findViewById(R.id.btnOpen).setOnClickListener(v -> {
            // EXTRA_APP_PACKAGE points the settings page at this app's own entry.
            startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName()));
            // RESULT_OK only means the settings were opened, not that notifications are now on.
            setResult(RESULT_OK);
            finish();
        });
        // Closing without setResult leaves RESULT_CANCELED, which is the same result the back
        // button gives.
        findViewById(R.id.btnIgnore).setOnClickListener(v -> finish());
    }
}
