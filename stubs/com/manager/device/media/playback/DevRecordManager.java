/*
 * Stand-in for the camera SDK's device recording player
 * com.manager.device.media.playback.DevRecordManager: searches a day's recordings on the device
 * (the day's map and its files) and plays them from a time, reporting the play position.
 */
package com.manager.device.media.playback;

import android.os.Message;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.basic.G;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.struct.H264_DVR_FILE_DATA;
import com.manager.device.media.attribute.RecordPlayerAttribute;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DevRecordManager extends RecordManager {
    private final List<H264_DVR_FILE_DATA> fileDataList = new ArrayList<>();
    private long playEnd;

    public DevRecordManager(ViewGroup viewGroup, RecordPlayerAttribute attribute) {
        super(viewGroup, attribute);
    }

    /** Searches the recordings of a day {year, month, day} on the player's channel. */
    @Override
    public void searchFileByTime(int[] ymd) {
        recordSearching = true;
        FunSDK.DevFindFileByTime(userId, getDevId(), player.getChnnel(), ymd[0], ymd[1], ymd[2], 0);
    }

    /**
     * Plays from absTime (epoch seconds; offset is the second of the day): opens the playback the
     * first time, seeks after that.
     */
    @Override
    public void seekToTime(int offset, int absTime) {
        if (player.getPlayHandle() == 0) {
            ensurePlayView();
            long dayStart = (long) absTime - offset;
            playEnd = dayStart + 24 * 3600;
            int handle = FunSDK.MediaNetRecordPlayByTime(userId, getDevId(), player.getChnnel(), absTime, (int) playEnd, playView, 0);
            setPlayHandleAndPlay(handle);
        } else {
            FunSDK.MediaSeekToTime(player.getPlayHandle(), offset, absTime, 0);
        }
    }

    @Override
    public byte[] getRecordTimes(int result, byte[] src, String timeStr, int ch) {
        recordSearching = false;
        fileDataList.clear();
        if (timeStr != null) {
            JSONArray segs = JSON.parseArray(timeStr);
            for (int i = 0; i < segs.size(); i++) {
                JSONArray s = segs.getJSONArray(i);
                H264_DVR_FILE_DATA f = new H264_DVR_FILE_DATA();
                f.st_0_ch = player.getChnnel();
                f.st_3_beginTime = s.getIntValue(0);
                f.st_4_endTime = s.getIntValue(1);
                f.st_5_type = s.getIntValue(2);
                G.SetValue(f.st_2_fileName, String.format(Locale.US, "ch%02d_%05d_%05d.h264", f.st_0_ch, f.st_3_beginTime, f.st_4_endTime));
                fileDataList.add(f);
            }
        }
        return src;
    }

    public List<H264_DVR_FILE_DATA> getFileDataList() {
        return fileDataList;
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent ex) {
        if (msg.what == FunSDK.EMSG_ON_PLAY_POSITION) {
            // the play position: the time now shown and the end of the played span
            if (listener != null) {
                String end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(playEnd * 1000));
                listener.onShowRateAndTime(player, false, ex.str, end);
            }
            return 0;
        }
        return super.OnFunSDKResult(msg, ex);
    }
}
