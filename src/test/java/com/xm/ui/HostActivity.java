/*
 * Hosts the controls under test; every resume makes this instance the library's current activity,
 * so the most recently resumed host is the one dialogs open on.
 */
package com.xm.ui;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.lanrirex.kosapp.R;
import com.xm.ui.base.APP;

/**
 * A screen hosting the library's controls the way the app's screens do: it registers itself as
 * the library's current activity and gives its controls a content frame.
 */
public class HostActivity extends AppCompatActivity {

    public FrameLayout content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so AppCompat and the widgets' theme
        // attributes resolve from it.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        content = new FrameLayout(this);
        content.setId(R.id.layoutRoot);
        setContentView(content);
    }

    @Override
    protected void onResume() {
        super.onResume();
        APP.SetCurActive(this);
    }
}
