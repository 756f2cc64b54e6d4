/*
 * Base for record playback managers that turns SDK search replies into a per-minute record map and
 * drives playback state from SDK callbacks. OnFunSDKResult decodes search replies through the
 * subclass's getRecordTimes. It groups the bytes into 5-char slots for the listener and marks
 * every minute in the shared DevDataCenter through markRecordTime. dealWithRecordEffectiveByMinute
 * later reads that map to move a chosen minute to the nearest recorded one. Play-end and
 * start-play callbacks stop or pause through the player handle, and every message is then passed
 * on to the base class.
 */
package com.manager.device.media.playback;

import android.os.Message;
import android.view.ViewGroup;

import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.manager.db.DevDataCenter;
import com.manager.device.media.MediaManager;
import com.manager.device.media.attribute.RecordPlayerAttribute;

import java.util.TreeMap;

/**
 * 录像回放管理基类
 */
public abstract class RecordManager extends MediaManager<RecordPlayerAttribute, MediaManager.OnRecordManagerListener> implements RecordManagerInterface, IFunSDKResult {

    public boolean devSearchingPic = false; // 设备是否在查询图片
    public boolean recordSearching = false; // 设备是否在查询录像
    /**
     * Singleton cache that markRecordTime fills minute by minute; dealWithRecordEffectiveByMinute
     * reads the same map through getInstance.
     */
    public DevDataCenter devDataCenter;

    public RecordManager(ViewGroup viewGroup, RecordPlayerAttribute playerAttribute) {
        super(viewGroup, playerAttribute);
        devDataCenter = DevDataCenter.getInstance();
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {

        // All four search-reply codes share one path. A negative arg1 is reported with onFailed
        // and then an empty searchResult, so the listener still receives a result call.
        switch (msg.what) {
            // 录像查询结果
            case 5102:
            case FunSDK.EMSG_DEV_FIND_FILE_BY_TIME:
            case 6200:
            case 6203:
                if (msg.arg1 < 0) {
                    if (listener != null) {
                        listener.onFailed(player, msg.what, msg.arg1);
                        listener.searchResult(player, null);
                    }
                } else {
                    // The subclass decodes the reply into a flat byte array, and the channel is
                    // passed as 1.
                    byte[] dst = getRecordTimes(msg.arg2, msgContent.pData, msgContent.str, 1);
                    if (dst != null) {
                        // 格式转换, 每5个字节为一组
                        char[][] recordTime = new char[60 * 24 / 10][]; // 144个索引
                        int slot = 0;
                        int i = 0;
                        while (i + 5 <= dst.length && slot < recordTime.length) {
                            char[] child = new char[5];
                            child[0] = (char) dst[i];
                            child[1] = (char) dst[i + 1];
                            child[2] = (char) dst[i + 2];
                            child[3] = (char) dst[i + 3];
                            child[4] = (char) dst[i + 4];

                            recordTime[slot] = child;

                            i += 5;
                            slot++;
                        }

                        // Every byte is marked, and byte j covers minutes 2j and 2j+1. arrived
                        // turns true once any byte has a nonzero nibble; otherwise the listener
                        // receives null instead of the slots.
                        boolean arrived = false;
                        for (int j = 0; j < dst.length; j++) {
                            int minute = markRecordTime(j, dst[j]);
                            if (!arrived && minute >= 0) {
                                arrived = true;
                            }
                        }

                        if (listener != null) {
                            listener.searchResult(player, arrived ? recordTime : null);
                        }
                    } else {
                        if (listener != null) {
                            listener.searchResult(player, null);
                        }
                    }
                }
                break;
            default: {
                if (msg.what == 5500) {
                    if (listener != null) {
                        listener.onMediaPlayState(player, 20);
                    }
                } else if (msg.what == FunSDK.EMSG_ON_PLAY_END) {
                    // When playback ends, the handle is released and the state is set to stopped.
                    stopRecordPlayback();
                } else if (msg.what == FunSDK.EMSG_START_PLAY || msg.what == 5511) {
                    // A start failure with a live handle is reported and playback is stopped.
                    // Otherwise, if the play state is 1, the media is paused and the state is set
                    // to 0.
                    if (msg.arg1 < 0 && player.getPlayHandle() != 0) {
                        if (listener != null) {
                            listener.onFailed(player, msg.what, msg.arg1);
                        }
                        // 停止播放
                        stopPlay();
                    } else {
                        if (player.getPlayState() == 1) {
                            FunSDK.MediaPause(player.getPlayHandle(), 0, 0);
                            /*更改播放状态*/
                            setPlayState(0);
                        }
                    }
                }
            }
            break;
        }

        // Every message, whether handled above or not, also reaches the base class handler.
        return super.OnFunSDKResult(msg, msgContent);
    }

    /**
     * 处理录像有效的方法
     *
     * @param time 时间点(分钟)
     * @return 如果返回为负数, 说明即将播放的时间点无录像, 否则返回即将播放的时间点
     */
    @Override
    public int dealWithRecordEffectiveByMinute(int time) {
        TreeMap<Integer, Boolean> hasRecordFile = DevDataCenter.getInstance().getHasRecordFile();
        if (hasRecordFile == null) {
            // With no search result cached yet, no minute can count as recorded.
            return -1;
        }

        // 点击时间对应有录像, 直接返回此时间点
        if (hasRecordFile.containsKey(time) && Boolean.TRUE.equals(hasRecordFile.get(time))) {
            return time;
        }

        // Example: with records at minutes 7 and 12 and time 10, forward stops at 12 (distance 2)
        // and backward stops at 7 (distance 3), so 12 is returned. On equal distances the strict
        // comparison picks backward.
        int forward = time + 1;
        int backward = time - 1;
        boolean forwardFound = false;
        boolean backwardFound = false;

        // 向后寻找有录像的时间点
        while (forward < hasRecordFile.size()) {
            if (Boolean.TRUE.equals(hasRecordFile.get(forward))) {
                forwardFound = true;
                break;
            }
            forward++;
        }

        // 向前寻找有录像的时间点
        while (backward >= 0) {
            if (Boolean.TRUE.equals(hasRecordFile.get(backward))) {
                backwardFound = true;
                break;
            }
            backward--;
        }

        // 两侧都找到了, 取最靠近此时间点的时刻
        if (forwardFound && backwardFound) {
            return Math.abs(forward - time) < Math.abs(backward - time) ? forward : backward;
        }
        if (forwardFound) {
            return forward;
        }
        if (backwardFound) {
            return backward;
        }
        return -1;
    }

    public abstract byte[] getRecordTimes(int result, byte[] src, String timeStr, int ch);

    /**
     * 每个字节对应两个时间点: 低4位为前一个, 高4位为后一个
     *
     * @return 无录像返回-1, 否则返回第一个有录像的时间点
     */
    public final int markRecordTime(int index, byte flags) {
        // Example: index 5 with flags 0x10 gives low 0 and high 1, so minute 10 is marked false,
        // minute 11 true, and 11 is returned. Flags 0x00 mark both minutes false and return -1.
        int firstMinute = index * 2;

        // The shift keeps the sign, so a byte with the top bit set gives a negative but still
        // nonzero high.
        int high = flags >> 4;
        int low = flags & 0xf;

        boolean hasData = high != 0 || low != 0;

        boolean hasRecord = low != 0;
        // found holds 0 until a minute is found, so the high nibble sets it only when the low
        // nibble did not.
        int found = hasRecord && hasData ? firstMinute : 0;
        devDataCenter.setHasRecordFile(firstMinute, hasRecord);

        int secondMinute = firstMinute + 1;
        hasRecord = high != 0;
        if (hasRecord && hasData && found == 0) {
            found = secondMinute;
        }
        devDataCenter.setHasRecordFile(secondMinute, hasRecord);

        return hasData ? found : -1;
    }

    public final void stopRecordPlayback() {
        // The handle is zeroed so that later calls see no playback, then recording and its timer
        // are stopped and the state is set to 16.
        if (player != null && player.getPlayHandle() != 0) {
            FunSDK.MediaStop(player.getPlayHandle());
            player.setPlayHandle(0);
            player.setRecord(false);
            stopRecordTimer();
            setPlayState(16);
        }
    }

    @Override
    public int setPlaySpeed(int speed) {
        // The SDK is called only when the speed actually changes; the method returns 0 in every
        // case.
        if (player != null && player.getPlayHandle() != 0 && player.getPlaySpeed() != speed) {
            player.setPlaySpeed(speed);
            // 播放速度控制
            FunSDK.MediaSetPlaySpeed(player.getPlayHandle(), player.getPlaySpeed(), 0);
        }
        return 0;
    }

    /**
     * 停止图片搜索
     */
    @Override
    public void stopDevSearchPic() {
        if (devSearchingPic) {
            FunSDK.StopDevSearchPic(userId, getDevId(), 0);
        }
    }

    /**
     * 停止录像搜索
     */
    @Override
    public void stopSearchFile() {
        // Delegates to stopDevSearchPic, so it acts only while devSearchingPic is set.
        stopDevSearchPic();
    }
}
