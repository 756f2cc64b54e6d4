/*
 * Stand-in for the camera SDK's cloud recording player
 * com.manager.device.media.playback.CloudRecordManager. The simulated cloud keeps no cloud
 * storage: a search answers "not supported" and there is nothing to play.
 */
package com.manager.device.media.playback;

import android.view.ViewGroup;

import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.struct.H264_DVR_FILE_DATA;
import com.manager.device.media.attribute.RecordPlayerAttribute;

import java.util.ArrayList;
import java.util.List;

public class CloudRecordManager extends RecordManager {
    private final CloudMediaFiles cloudMediaFiles = new CloudMediaFiles();

    /** The cloud clips of the last search. */
    public static class CloudMediaFiles {
        private final List<H264_DVR_FILE_DATA> files = new ArrayList<>();

        public List<H264_DVR_FILE_DATA> cloudMediaInfoToH264FileData() {
            return new ArrayList<>(files);
        }
    }

    public CloudRecordManager(ViewGroup viewGroup, RecordPlayerAttribute attribute) {
        super(viewGroup, attribute);
    }

    public CloudMediaFiles getCloudMediaFiles() {
        return cloudMediaFiles;
    }

    @Override
    public void searchFileByTime(int[] ymd) {
        FunSDK.send(userId, FunSDK.EMSG_DEV_FIND_FILE_BY_TIME, FunSDK.EE_NOT_SUPPORTED, 0, new MsgContent());
    }

    @Override
    public void seekToTime(int offset, int absTime) {
        FunSDK.send(userId, FunSDK.EMSG_START_PLAY, FunSDK.EE_NOT_SUPPORTED, 0, new MsgContent());
    }

    @Override
    public byte[] getRecordTimes(int result, byte[] src, String timeStr, int ch) {
        return null;
    }
}
