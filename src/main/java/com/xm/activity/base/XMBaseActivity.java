/*
 * The presenter receives CREATE in onCreate, START on every onResume and STOP in onStop, so START
 * can follow STOP more than once, and DESTROY comes last. APP.SetCurActive is refreshed on each
 * resume, so it tracks the screen in front. Both turnToActivity forms build their intent through
 * intentWithDevId.
 */
package com.xm.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lanrirex.kosapp.R;
import com.manager.XMFunSDKManager;
import com.utils.XUtils;
import com.xm.ui.base.APP;
import com.xm.ui.widget.XTitleBar;
import com.xm.ui.widget.dialog.LoadingDialog;

/**
 * Base activity of the demo screens: builds the presenter once (getPresenter), hands it the
 * "devId" extra before the subclass body runs, follows the lifecycle, owns the wait dialog and
 * passes the device id on to the screens it opens. Its title bar's back action closes it.
 */
public abstract class XMBaseActivity<T extends XMBasePresenter> extends AppCompatActivity implements XTitleBar.OnLeftClickListener {

    public T presenter;
    public int screenWidth;

    public abstract T getPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!XMFunSDKManager.getInstance().isInit()) {
            // The demo screens start on their own, so the first one starts the SDK.
            XMFunSDKManager.getInstance().initXMCloudPlatform(getApplicationContext());
        }
        APP.SetCurActive(this);
        screenWidth = XUtils.getScreenWidth(this);
        presenter = getPresenter();
        if (presenter != null) {
            // A missing extra hands null to setDevId.
            presenter.setDevId(getIntent().getStringExtra("devId"));
            presenter.setLifeCycle(XMBasePresenter.LIFE_CYCLE.CREATE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        APP.SetCurActive(this);
        setLifeCycle(XMBasePresenter.LIFE_CYCLE.START);
    }

    @Override
    protected void onStop() {
        super.onStop();
        setLifeCycle(XMBasePresenter.LIFE_CYCLE.STOP);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the presenter's DESTROY, so it is not left showing over a
        // destroyed activity.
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
        LoadingDialog.getInstance(this).show(getString(R.string.waiting));
    }

    public void hideWaitDialog() {
        LoadingDialog.getInstance(this).dismiss();
    }

    /** Also callable from a network callback's thread: the toast is shown on the UI thread. */
    public void showToast(final String content, final int duration) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(XMBaseActivity.this, content, duration).show();
            }
        });
    }

    public void turnToActivity(Class clazz) {
        startActivity(intentWithDevId(clazz));
    }

    public void turnToActivity(Class clazz, String key, Bundle bundle) {
        // The whole bundle is nested under key, so the target must read it with
        // getBundleExtra(key).
        startActivity(intentWithDevId(clazz).putExtra(key, bundle));
    }

    private Intent intentWithDevId(Class clazz) {
        Intent intent = new Intent(this, clazz);
        // The id is copied only when a presenter exists, which keeps the next screen on the same
        // device.
        if (presenter != null) {
            intent.putExtra("devId", presenter.getDevId());
        }
        return intent;
    }

    @Override
    public void onLeftClick() {
        finish();
    }
}
