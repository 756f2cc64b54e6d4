/*
 * Plays a recorded file from local storage through the SDK into the play view that the base class
 * prepares. start opens the file, or pauses it when a play handle is already held, and stops the
 * old playback first when the path changes. seekToTime seeks only once a nonzero handle exists,
 * and it holds a lock on the player while it does so.
 */
package com.manager.device.media.playback;

import android.view.ViewGroup;

import com.lib.FunSDK;
import com.lib.sdk.bean.StringUtils;
import com.manager.device.media.MediaManager;
import com.manager.device.media.attribute.PlayerAttribute;

/**
 * 本地录像回放管理
 */
public class LocalRecordManager extends MediaManager {

    public LocalRecordManager(ViewGroup viewGroup, PlayerAttribute playerAttribute) {
        super(viewGroup, playerAttribute);
    }

    /**
     * 跳到指定时间播放
     */
    public void seekToTime(int time) {
        if (player == null) {
            return;
        }

        synchronized (player) {
            if (player.getPlayHandle() != 0) {
                FunSDK.MediaSeekToTime(player.getPlayHandle(), time, 0, 0);
            } else {
                ensurePlayView();
            }
        }
    }

    public void start(String path) {
        super.ensurePlayView();
        // Passing a different path stops the current playback, so the new file starts with a fresh
        // handle and does not resume the old one.
        if (player != null && !StringUtils.contrast(path, player.getRecordFileName())) {
            stopPlay();
        }
        player.setRecordFileName(path);

        if (player.getPlayHandle() != 0) {
            pausePlay();/*如果handle不为0, 说明正在播放, 暂停播放*/
        } else {
            if (player.getRecordFileName() == null) {
                return;
            }

            // The returned handle is stored on the player, and seekToTime and later start calls
            // test it for nonzero.
            int handle = FunSDK.MediaLocRecordPlay(userId, player.getRecordFileName(), playView, 0);
            player.setPlayHandle(handle);

            FunSDK.SetIntAttr(handle, 10012, 100);
        }

    }
}
