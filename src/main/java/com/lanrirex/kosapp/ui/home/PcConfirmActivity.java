/*
 * Confirms a login request identified by a uuid taken from the launching intent. On confirm, the
 * uuid goes to the server through AppData. Success closes the screen and failures go to the shared
 * error handler, while cancel just closes.
 */
package com.lanrirex.kosapp.ui.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.lanrirex.kosapp.R;
import com.lanrirex.kosapp.base.BaseActivity;
import app.util.ErrorHandler;
import com.lanrirex.kosapp.data.AppData;
import com.lanrirex.kosapp.retrofit.CallBackAdapter;

public class PcConfirmActivity extends BaseActivity implements View.OnClickListener {

    public String uuid = "";

    /**
     * Callers launch the screen here. The uuid extra drives the confirm request, and the scanned
     * text travels along as codeResult.
     */
    public static void start(Context context, String result, String uuid) {
        Intent intent = new Intent(context, PcConfirmActivity.class);
        intent.putExtra("uuid", uuid);
        intent.putExtra("codeResult", result);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_pc_confirm;
    }

    @Override
    public void initView() {
        ImmersionBar.with(this).transparentStatusBar()
                .statusBarDarkFont(false)
                .fitsSystemWindows(false).init();

        String result = getIntent().getStringExtra("codeResult");
        // uuid becomes null if the extra is absent, replacing the empty default.
        uuid = getIntent().getStringExtra("uuid");

        findViewById(R.id.btnConfirmLogin).setOnClickListener(this);
        findViewById(R.id.btnCancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnConfirmLogin:
                confirmLogin(uuid);
                break;
            case R.id.btnCancel:
                finish();
                break;
        }
    }

    @Override
    public int bindLayout() {
        return 0;
    }

    /**
     * There is no progress indicator or retry logic. A failure leaves the screen open so the user
     * can press confirm again, and onCompleted does nothing.
     */
    public final void confirmLogin(String uuid){
        AppData appData = new AppData();
        appData.pcLogin(uuid, new CallBackAdapter<String>() {
            @Override
            public void onSuccess(String data) {
                finish();
            }
            @Override
            public void onFailure(int code, String msg) {
                ErrorHandler.INSTANCE.handleError(PcConfirmActivity.this, code, msg);
            }
            @Override
            public void onCompleted() {
            }
        });
    }
}
