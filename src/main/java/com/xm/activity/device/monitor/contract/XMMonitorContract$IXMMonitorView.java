package com.xm.activity.device.monitor.contract;

import android.app.Activity;

// IXMMonitorView — Declares the interface for callback execution in the presenter, from which the V layer will handle its own operation logic.
// IXMMonitorView——声明供presenter中执行回调、V层实现自身操作逻辑的接口
public interface XMMonitorContract$IXMMonitorView {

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
