/*
 * Binds one MonitorManager player to a container for the screen's device. player is set only by
 * initMonitorPlayer, so that call must come before startMonitor, stopMonitor or destroyMonitor.
 */
package com.xm.kotlin.device.monitor.presenter;

import android.view.ViewGroup;

import com.lib.MsgContent;
import com.manager.device.DeviceManager;
import com.manager.device.media.MediaManager;
import com.manager.device.media.attribute.PlayerAttribute;
import com.manager.device.media.monitor.MonitorManager;
import com.xm.kotlin.base.XMBasePresenter;
import com.xm.kotlin.device.monitor.contract.XMMonitorContract;

/**
 * Live view of the Kotlin demo set: one player in the given container, its play states go to the
 * view.
 */
public class XMMonitorPresenter extends XMBasePresenter<DeviceManager> implements MediaManager.OnMediaManagerListener {
    private final XMMonitorContract.IXMMonitorView view;
    private MonitorManager player;

    public XMMonitorPresenter(XMMonitorContract.IXMMonitorView view) {
        this.view = view;
    }

    @Override
    public DeviceManager createManager() {
        // Returns the DeviceManager singleton, so every presenter shares one manager.
        return DeviceManager.getInstance();
    }

    public void initMonitorPlayer(ViewGroup container) {
        // getDevId is filled by the base activity's onCreate right after the presenter is built,
        // so this call must come after that.
        player = getManager().createMonitorPlayer(container, getDevId());
        // Play states from this player come back through onMediaPlayState below.
        player.setOnMediaManagerListener(this);
    }

    public void startMonitor() {
        player.startMonitor();
    }

    public void stopMonitor() {
        player.stopPlay();
    }

    public void destroyMonitor() {
        player.destroyPlay();
    }

    @Override
    public void onMediaPlayState(PlayerAttribute attribute, int playState) {
        // Only play states reach the view; the three callbacks below do nothing, so failures,
        // rates and buffer ends are not passed on.
        view.onPlayState(playState);
    }

    @Override
    public void onFailed(PlayerAttribute attribute, int msgId, int errorId) {
    }

    @Override
    public void onShowRateAndTime(PlayerAttribute attribute, boolean isSupportFishEye, String videoInfo, String videoRate) {
    }

    @Override
    public void onVideoBufferEnd(PlayerAttribute attribute, MsgContent msg) {
    }
}
