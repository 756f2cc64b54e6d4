/*
 * Stand-in for the camera SDK's player state com.manager.device.media.attribute.PlayerAttribute:
 * the device, channel and stream a player shows, its SDK play handle and play state, video size,
 * and the paths of its last recording and snapshot.
 */
package com.manager.device.media.attribute;

public class PlayerAttribute {
    /** No play state yet. */
    public static final int STATE_NONE = -1;

    private String devId;
    private int chnnel;
    private int streamType;
    private int playHandle;
    private int playState = STATE_NONE;
    private boolean videoFullScreen;
    private float videoScale;
    private int videoWidth;
    private int videoHeight;
    private int videoMode;
    private boolean record;
    private boolean sound = true;
    private String tempSaveVideoPath;
    private String tempSaveImagePath;
    private String recordFileName;

    public PlayerAttribute() {
    }

    public PlayerAttribute(String devId) {
        this.devId = devId;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public int getChnnel() {
        return chnnel;
    }

    public void setChnnel(int chnnel) {
        this.chnnel = chnnel;
    }

    public int getStreamType() {
        return streamType;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public int getPlayHandle() {
        return playHandle;
    }

    public void setPlayHandle(int playHandle) {
        this.playHandle = playHandle;
    }

    public int getPlayState() {
        return playState;
    }

    public void setPlayState(int playState) {
        this.playState = playState;
    }

    public boolean isVideoFullScreen() {
        return videoFullScreen;
    }

    public void setVideoFullScreen(boolean videoFullScreen) {
        this.videoFullScreen = videoFullScreen;
    }

    public float getVideoScale() {
        return videoScale;
    }

    public void setVideoScale(float videoScale) {
        this.videoScale = videoScale;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public int getVideoMode() {
        return videoMode;
    }

    public void setVideoMode(int videoMode) {
        this.videoMode = videoMode;
    }

    public boolean isRecord() {
        return record;
    }

    public void setRecord(boolean record) {
        this.record = record;
    }

    public boolean isSound() {
        return sound;
    }

    public void setSound(boolean sound) {
        this.sound = sound;
    }

    public String getTempSaveVideoPath() {
        return tempSaveVideoPath;
    }

    public void setTempSaveVideoPath(String tempSaveVideoPath) {
        this.tempSaveVideoPath = tempSaveVideoPath;
    }

    public String getTempSaveImagePath() {
        return tempSaveImagePath;
    }

    public void setTempSaveImagePath(String tempSaveImagePath) {
        this.tempSaveImagePath = tempSaveImagePath;
    }

    public String getRecordFileName() {
        return recordFileName;
    }

    public void setRecordFileName(String recordFileName) {
        this.recordFileName = recordFileName;
    }
}
