package com.xm.activity.device.monitor.contract;

import android.view.ViewGroup;

// IXMMonitorPresenter —— presents the interface to be implemented in the P layer logic
// IXMMonitorPresenter —— 呈现在P层逻辑中待实现的接口
public interface XMMonitorContract$IXMMonitorPresenter {

    /**
     * Initialize the monitor player with the views it plays in.
     * 初始化播放器，传入播放用的view。
     *
     * @param mainView  Main view，主view
     * @param extraView Reserved view，预留拓展view
     */
    void initMonitorPlayer(ViewGroup mainView, ViewGroup extraView);

    /**
     * Start the monitor
     * 开启monitor
     */
    void startMonitor();

    /**
     * Pause the monitor
     * 暂停monitor
     */
    void pauseMonitor();

    /**
     * Stop the monitor
     * 结束monitor
     */
    void stopMonitor();


    /**
     * Destroy the monitor
     * 销毁monitor
     */
    void destroyMonitor();

    /**
     * Screen capture
     * 截屏
     */
    void capture();


    /**
     * Screen zoom
     * 屏幕变焦
     *
     * @param scale 缩放值
     */
    void setScale(float scale);
}
