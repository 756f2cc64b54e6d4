/*
 * Shows the consent layout with two buttons. The outcome reaches the caller only as a result code,
 * so the caller must have started it for a result. Only agreement writes to InfoCache.
 */
package com.lanrirex.kosapp.ui.notice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lanrirex.kosapp.R;
import com.lanrirex.kosapp.data.InfoCache;

/**
 * Privacy consent before anything else runs (a plain activity: the screen base starts push).
 * Agree stores the consent and answers 998; disagree, or back, answers 999.
 */
public class PrivacyNoticeActivity extends AppCompatActivity {

    /**
     * These are custom codes rather than RESULT_OK or RESULT_CANCELED, so the caller must compare
     * resultCode against these constants.
     */
    public static final int RESULT_AGREED = 998;
    public static final int RESULT_DECLINED = 999;

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, PrivacyNoticeActivity.class), requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_notice);
        findViewById(R.id.btnAgree).setOnClickListener(v -> {
            InfoCache.putShowPrivacy(true);
            setResult(RESULT_AGREED);
            finish();
        });
        // Disagree goes through onBackPressed so that both ways out set the same declined code
        // before finishing.
        findViewById(R.id.btnDisagree).setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_DECLINED);
        finish();
    }
}
