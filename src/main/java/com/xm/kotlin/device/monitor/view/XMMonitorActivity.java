/*
 * Shows a device's live video and ties the player to the activity lifecycle through the presenter.
 * onCreate inflates the layout, then initView finds the title bar and video container; only after
 * that can setupPlayer size the container and hand it to the presenter. onResume shows a wait
 * dialog and starts monitoring, onPause stops it and onDestroy releases it. The presenter calls
 * onPlayState back, which closes the wait dialog.
 */
package com.xm.kotlin.device.monitor.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.xm.kotlin.base.XMBaseActivity;
import com.xm.kotlin.device.monitor.contract.XMMonitorContract;
import com.xm.kotlin.device.monitor.presenter.XMMonitorPresenter;
import com.xm.ui.widget.XTitleBar;

import com.lanrirex.kosapp.R;

/**
 * @function 设备监视界面
 **/
public final class XMMonitorActivity extends XMBaseActivity<XMMonitorPresenter> implements XMMonitorContract.IXMMonitorView {
    public ViewGroup monitorContainer;
    public XTitleBar<?> titleBar;
    /**
     * @function 设置视频控件
     **/
    public final void setupPlayer() {
        ViewGroup.LayoutParams surfaceParams = monitorContainer.getLayoutParams();
        if (surfaceParams != null) {
            // 按16:9比例设置高度
            surfaceParams.height = getScreenWidth() * 9 / 16;
        }
        // The presenter builds its player inside this container, so the container must be found
        // and sized first.
        getPresenter().initMonitorPlayer(monitorContainer);
        titleBar.setTitleText(getPresenter().getDevId());
    }
    /**
     * @function 初始化视频界面
     **/
    public final void initView() {
        titleBar = findViewById(R.id.xb_monitor_title);
        monitorContainer = findViewById(R.id.fl_monitor_surface);
        // The activity itself is passed as the title bar's left-button click handler.
        titleBar.setLeftClick(this);
    }
    /**
     * @function 初始化
     * @param savedInstanceState 保存的状态
     **/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.funsdk_xm_activity_monitor);
        initView();
        setupPlayer();
    }
    /**
     * @function 销毁
     **/
    @Override
    public void onDestroy() {
        super.onDestroy();
        getPresenter().destroyMonitor();
    }
    /**
     * @function 暂停
     **/
    @Override
    public void onPause() {
        super.onPause();
        getPresenter().stopMonitor();
    }
    /**
     * @function 重新开始
     **/
    @Override
    public void onResume() {
        super.onResume();
        // The dialog opens on every resume and stays until the presenter reports a play state.
        showWaitDialog();
        getPresenter().startMonitor();
    }
    /**
     * @function 停止
     **/
    @Override
    public void onStop() {
        super.onStop();
    }
    /**
     * @function 创建presenter
     **/
    @Override
    public XMMonitorPresenter createPresenter() {
        return new XMMonitorPresenter(this);
    }
    /**
     * @function 播放状态回调，隐藏等待框
     * @param stateFlag 状态值
     **/
    @Override
    public void onPlayState(int stateFlag) {
        // Any state value closes the dialog; stateFlag is not inspected.
        hideWaitDialog();
    }

    @Override
    public Activity getActivity() {
        // Gives contract callers an Activity reference to this screen.
        return this;
    }
}
