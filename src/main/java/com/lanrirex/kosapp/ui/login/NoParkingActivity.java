/*
 * A screen with a fixed layout and no logic; Companion.launch is its entry point from any kind of
 * Context.
 */
package com.lanrirex.kosapp.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lanrirex.kosapp.R;

/**
 * Shown when the signed-in account has no parking lot (JS bridge openNonLot).
 */
public class NoParkingActivity extends AppCompatActivity {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        public void launch(Context context) {
            Intent intent = new Intent(context, NoParkingActivity.class);
            // Starting an activity from an Application or Service context requires NEW_TASK; from
            // an Activity, the screen opens in that activity's task.
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_parking);
    }
}
