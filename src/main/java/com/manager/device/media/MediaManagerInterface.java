/*
 * Declares the player surface: getters and setters for device id, channel, stream type and play
 * mode, and play control from rePlay through pausePlay and stopPlay to destroyPlay and release. It
 * also covers recording and capture, which hand back strings, plus shape, mount, scale, touch and
 * z-order settings. setChnId and setStreamType return MediaManager, so chained calls are tied to
 * that concrete class.
 */
package com.manager.device.media;

import android.view.ViewGroup;

/**
 * What a player offers its callers: the device and stream it shows, play control, recording,
 * snapshots, sound and the VR view settings.
 */
public interface MediaManagerInterface {
    String getDevId();

    int getDevType();

    boolean isVideoFullScreen();

    void setVideoFullScreen(boolean videoFullScreen);

    int getStreamType();

    int getVideoMode();

    void addExtendView(ViewGroup viewGroup);

    void removeExtendView(ViewGroup viewGroup);

    /**
     * Returns the concrete class rather than this interface, so a chain continues with
     * MediaManager's own methods.
     */
    MediaManager setChnId(int chnId);

    MediaManager setStreamType(int streamType);

    void setDevId(String devId);

    void setPlayMode(int mode);

    int getPlayState();

    int setPlayHandleAndPlay(int playHandle);

    void rePlay();

    void pausePlay();

    void stopPlay();

    void destroyPlay();

    void setHardDecode(boolean isHard);

    boolean startRecord(String savePath);

    String stopRecord();

    boolean isRecord();

    void saveImageToSysAlbum(boolean saveImage);

    String capture(String directory);

    void setOnFrameInfoListener(MediaManager.OnFrameInfoListener frameInfoListener);

    void setDoorBellWallMode(boolean doorBellWallMode);

    boolean isDoorBellWallMode();

    void setShape(int shape);

    int getShape();

    void setMount(int mount);

    int getMount();

    void setTouchable(boolean touchable);

    void setScaleLevel(int level);

    void setScale(float scale);

    void setZOrderMediaOverlay(boolean arg);

    void setZOrderOnTop(boolean arg);

    void closeVoiceBySound();

    void openVoiceBySound();

    void release();
}
