/*
 * Stand-in for the camera SDK's live-view player com.manager.device.media.monitor.MonitorManager:
 * a MediaManager that opens the device channel's live stream (FunSDK.MediaRealPlay).
 */
package com.manager.device.media.monitor;

import android.view.ViewGroup;

import com.lib.FunSDK;
import com.manager.device.media.MediaManager;
import com.manager.device.media.attribute.PlayerAttribute;

public class MonitorManager extends MediaManager<PlayerAttribute, MediaManager.OnMediaManagerListener> {

    public MonitorManager(ViewGroup container, PlayerAttribute player) {
        super(container, player);
    }

    /** Starts the live view; a paused one resumes. */
    public void startMonitor() {
        if (player.getPlayHandle() != 0) {
            if (player.getPlayState() == 1) {
                rePlay();
            }
            return;
        }
        ensurePlayView();
        int handle = FunSDK.MediaRealPlay(userId, player.getDevId(), player.getChnnel(), player.getStreamType(), playView, 0);
        setPlayHandleAndPlay(handle);
    }
}
