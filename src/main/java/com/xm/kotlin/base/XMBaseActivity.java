/*
 * Activity half of the demo's view-presenter split. onCreate starts the SDK if needed, registers
 * the screen with APP, creates the presenter and seeds its device id. Each lifecycle callback then
 * records a state on the presenter. turnToActivity forwards the device id so the next screen's
 * presenter is seeded the same way.
 */
package com.xm.kotlin.base;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lanrirex.kosapp.R;
import com.lib.FunSDK;
import com.manager.XMFunSDKManager;
import com.utils.XUtils;
import com.xm.ui.base.APP;
import com.xm.ui.widget.XTitleBar;
import com.xm.ui.widget.dialog.LoadingDialog;

/**
 * Base activity of the Kotlin demo screens: builds the presenter once (createPresenter), hands it
 * the "devId" extra, follows the lifecycle and owns the wait dialog; back on the title bar closes it.
 */
public abstract class XMBaseActivity<T extends XMBasePresenter<?>> extends AppCompatActivity implements XTitleBar.OnLeftClickListener {

    private T presenter;
    private int screenWidth;

    public abstract T createPresenter();

    public T getPresenter() {
        return presenter;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!XMFunSDKManager.getInstance().isInit()) {
            // The Kotlin demo starts from its own launcher entry, so its first screen starts the SDK.
            XMFunSDKManager.getInstance().initXMCloudPlatform(getApplicationContext());
        }
        // Set again in onResume, so on return from another screen the resumed one becomes current
        // again.
        APP.SetCurActive(this);
        screenWidth = XUtils.getScreenWidth(this);
        presenter = createPresenter();
        if (presenter != null) {
            // Null when the intent has no "devId" extra, as on a launcher start.
            presenter.setDevId(getIntent().getStringExtra("devId"));
        }
        setLifeCycle(XMBasePresenter.LIFE_CYCLE.CREATE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        APP.SetCurActive(this);
        // START is recorded on resume, not in onStart, and there is no pause state, so a paused
        // but visible screen still reads START.
        setLifeCycle(XMBasePresenter.LIFE_CYCLE.START);
    }

    @Override
    protected void onStop() {
        super.onStop();
        setLifeCycle(XMBasePresenter.LIFE_CYCLE.STOP);
    }

    @Override
    protected void onDestroy() {
        // Closed before DESTROY and before super.onDestroy, since a dialog still showing when its
        // activity goes away leaks its window.
        hideWaitDialog();
        setLifeCycle(XMBasePresenter.LIFE_CYCLE.DESTROY);
        super.onDestroy();
    }

    private void setLifeCycle(XMBasePresenter.LIFE_CYCLE lifeCycle) {
        if (presenter != null) {
            presenter.setLifeCycle(lifeCycle);
        }
    }

    public void showWaitDialog() {
        // getInstance is keyed on the context, so this activity gets its own dialog rather than
        // another screen's.
        LoadingDialog.getInstance(this).show(getString(R.string.waiting));
    }

    public void hideWaitDialog() {
        LoadingDialog.getInstance(this).dismiss();
    }

    public void showToast(String content, int duration) {
        Toast.makeText(this, content, duration).show();
    }

    public String translation(String content) {
        return FunSDK.TS(content);
    }

    public void turnToActivity(Class<?> clazz, String key, Bundle bundle) {
        // The bundle travels as one extra under key; the target reads it back with
        // getBundleExtra(key).
        Intent intent = new Intent(this, clazz).putExtra(key, bundle);
        if (presenter != null) {
            // The next screen's base onCreate hands this id to its own presenter.
            intent.putExtra("devId", presenter.getDevId());
        }
        startActivity(intent);
    }

    @Override
    public void onLeftClick() {
        // Runs only when a subclass registers this activity with XTitleBar.setLeftClick.
        finish();
    }
}
