/*
 * Handles taps on push notifications in the push library's click activity. It parses the message
 * body from the intent's "body" extra as JSON and hands it to the shared push router. It then
 * closes with no transition animation.
 */
package com.lanrirex.kosapp.push;

import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.LogUtils;
import app.push.PushHelper;
import com.umeng.message.UmengNotifyClickActivity;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

public final class MiPushActivity extends UmengNotifyClickActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        String body = intent.getStringExtra("body");
        LogUtils.e("友盟渠道数据："+body);
        try {
            // If the body fails to parse, the stack trace is printed and finish is skipped, so the
            // activity stays open.
            PushHelper.routeMessage(intent, this, new UMessage(new JSONObject(body)));
            overridePendingTransition(0, 0);
            finish();
        } catch (JSONException e){
            e.printStackTrace();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
}
