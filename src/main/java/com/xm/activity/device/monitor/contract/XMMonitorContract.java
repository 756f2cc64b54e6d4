/*
 * Pairs a monitor presenter with a view. The view hands over its containers through
 * initMonitorPlayer, then drives start, pause, stop and destroy, capture and zoom. The presenter
 * reports play state and the applied zoom back through the view callbacks, and can reach the host
 * Activity through getActivity.
 */
package com.xm.activity.device.monitor.contract;

import android.app.Activity;
import android.view.ViewGroup;

public interface XMMonitorContract {

    // IXMMonitorView — Declares the interface for callback execution in the presenter, from which the V layer will handle its own operation logic.
    // IXMMonitorView——声明供presenter中执行回调、V层实现自身操作逻辑的接口
    interface IXMMonitorView {

        /**
         * Play state callback
         * 播放状态的回调
         *
         * @param playState 播放状态
         *                  The play state
         */
        void onPlayState(int playState);

        /**
         * Video zoom result callback
         * 视频变焦结果回调
         *
         * @param scale 缩放值
         */
        void onVideoScaleResult(float scale);


        /**
         * Get the Activity of View
         * 获取View所属的Activity
         *
         * @return {@link Activity}
         */
        Activity getActivity();
    }

    // IXMMonitorPresenter —— presents the interface to be implemented in the P layer logic
    // IXMMonitorPresenter —— 呈现在P层逻辑中待实现的接口
    interface IXMMonitorPresenter {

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
}
