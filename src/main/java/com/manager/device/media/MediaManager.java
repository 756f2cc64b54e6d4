/*
 * Binds one device video stream from the native FunSDK to a render view placed inside a
 * caller-supplied container, and turns SDK result messages into player-state changes and listener
 * callbacks. The constructor registers the object with FunSDK, and every SDK result then goes
 * through OnFunSDKResult. That method updates the shared PlayerAttribute (play handle, state,
 * record flag, saved paths, video size), resizes the view, and passes fisheye frame data to
 * FishEyeCorrectManager. The render view type comes from the current FishEyeParams. When those
 * params change, the view is rebuilt and re-bound to the play handle with rendering switched off
 * around the swap. The usual call order is: create the view, call setPlayHandleAndPlay, then
 * record, capture, pause or stop, and finally call release to unregister.
 */
package com.manager.device.media;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.view.GestureDetectorCompat;

import com.basic.G;
import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.lib.decoder.DecoderManaer;
import com.lib.sdk.struct.ATTR_WITH_HEITH;
import com.lib.sdk.struct.MultiLensParam;
import com.lib.sdk.struct.SDK_FishEyeFrame;
import com.manager.db.DevDataCenter;
import com.manager.device.fisheye.FishEyeCorrectManager;
import com.manager.device.fisheye.FishEyeParams;
import com.manager.device.fisheye.FishEyeParamsCache;
import com.xm.ui.media.FishEyeVidType;
import com.manager.device.media.attribute.PlayerAttribute;
import com.utils.FileUtils;
import com.utils.MediaUtils;
import com.vatics.dewarp.GL2JNIView;
import com.video.opengl.GLSurfaceView20;
import com.xm.ui.media.MultiWinView;
import com.xmgl.vrsoft.VRSoftGLView;

import ui.gesture.GestureListener;
import util.tuple.FiveIntTuple;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MediaManager<T extends PlayerAttribute, I extends MediaManager.OnMediaManagerListener> implements MediaManagerInterface, IFunSDKResult,
        FishEyeCorrectManager.OnFishEyeCorrectListener, TalkManager.OnTalkButtonListener {

    //播放
    public static final int PLAY_MONITOR = 0;
    public static final int PLAY_DEV_PLAYBACK = 1;
    public static final int PLAY_CLOUD_PLAYBACK = 2;

    /**
     * When true, a successful snapshot whose path ends in .jpg is also handed to
     * MediaUtils.saveImage as its result arrives.
     */
    public boolean saveImage = false;
    public int playMode = PLAY_MONITOR;

    /**
     * Id returned by FunSDK.RegUser in the constructor. It is written onto each play handle after
     * a successful bind and passed to UnRegUser in release.
     */
    public int userId;

    /**
     * Current render surface. It is replaced by createPlayView and set to null by
     * updateFishEyeParams and destroyPlay. The VR, scale and z-order setters below do nothing
     * unless it is the matching subclass.
     */
    public SurfaceView playView;
    /**
     * Tracks one overlay group so that adding the same group twice is ignored.
     */
    public ViewGroup extendView;
    public ViewGroup container;
    public I listener;
    public T player;

    /**
     * Starts as general video, so the first createPlayViewFromParams builds a GLSurfaceView20.
     * updateFishEyeParams compares new params against it to decide whether to rebuild the view.
     */
    public FishEyeParams fishEyeParams;
    /**
     * When false, onFishFrame still caches frames and notifies frameInfoListener but leaves the
     * view unchanged.
     */
    public boolean correctFishEye = true;

    /**
     * Timer pair that exists only while a clip-timing listener is set during recording.
     * startRecordTimer creates it and stopRecordTimer shuts it down.
     */
    public MediaManager<T, I>.TimingTask timingTask;
    public ScheduledExecutorService scheduler;

    public OnFrameInfoListener frameInfoListener;

    /**
     * One-byte array used only as the monitor that serialises the record start and stop sections.
     */
    public byte[] recordLock = new byte[1];
    /**
     * Reset to 0 on timer start and stop, and incremented on the main thread by TimingTask before
     * each onTiming call.
     */
    public int recordSeconds;

    //=====================start ui=============
    public GestureListener playViewTouchListener;
    /**
     * Built in createPlayView only for GENERAL_VIDEO views, and only when gestureListener exists.
     */
    public GestureDetectorCompat gestureDetector;

    /**
     * Taken from a MultiWinView container in the constructor. For any other container it stays
     * null, so double-tap detection is off.
     */
    public GestureDetector.SimpleOnGestureListener gestureListener;

    /**
     * startRecord starts the per-second timer only if this is set at that moment.
     */
    public OnRecordClipTimingListener recordClipTimingListener;

    //=================== end ui ===============
    //播放器事件回调
    public interface OnMediaManagerListener {
        /**
         * Receives every distinct state passed to setPlayState. It also receives fixed codes: 18
         * after a successful stop-record result, 19 after a successful image save, and 15 from
         * message 5525.
         */
        void onMediaPlayState(PlayerAttribute player, int playState);

        /**
         * msgId is the SDK message id and arg1 is the SDK's negative result code.
         */
        void onFailed(PlayerAttribute player, int msgId, int arg1);

        /**
         * videoInfo is the text before ';' in the play-info string, and videoRate is the formatted
         * byte count with "/S" appended.
         */
        void onShowRateAndTime(PlayerAttribute player, boolean isSupportFishEye, String videoInfo, String videoRate);

        void onVideoBufferEnd(PlayerAttribute player, MsgContent msg);
    }

    /**
     * Fired from onFishFrame for every non-null frame, including MultiLensParam frames that are
     * not applied to the view.
     */
    public interface OnFrameInfoListener {
        void onFrameInfo(PlayerAttribute player, SDK_FishEyeFrame arg);
    }

    //获取原数据
    public interface OnMediaOriginalDataListener extends OnMediaManagerListener {
        /**
         * Filled from message 5533: i is msg.arg2, j is ex.arg3, streamLen is msg.arg1 and devId
         * is ex.str.
         */
        void onOrignalData(PlayerAttribute player, int i, int j, byte[] data, int streamLen, String devId);
    }

    //获取YUV
    public interface OnMediaManagerYUVListener extends OnMediaManagerListener {
        /**
         * width comes from msg.arg2 and height from ex.arg3 of message 5524.
         */
        void onResultYUVData(PlayerAttribute player, int width, int height, byte[] pData);
    }

    /**
     * Gets every raw SDK message before the switch in OnFunSDKResult handles it, including ids the
     * switch ignores.
     */
    public interface OnMediaManagerExListener extends OnMediaManagerListener {
        void OnFunSDKResult(PlayerAttribute player, Message msg, MsgContent ex);
    }

    public interface OnRecordManagerListener extends OnMediaManagerListener {
        void searchResult(PlayerAttribute player, Object object);
    }

    public interface OnSaveRealStreamDataListener extends OnMediaManagerListener {
        void onStartSave();

        void onSaveFileSize(int size);
    }

    /**
     * Used for message 5533 only when the listener is not also an OnMediaOriginalDataListener.
     */
    public interface OnRecordOriginalDataListener extends OnRecordManagerListener {
        void onOrignalData(PlayerAttribute player, int i, int j, byte[] data, int streamLen, String devId);
    }

    /**
     * second counts ticks since startRecord, so the first call carries 1.
     */
    public interface OnRecordClipTimingListener {
        void onTiming(int second);
    }

    /**
     * Registers with FunSDK at once, so every instance needs release() to unregister. For a
     * MultiWinView container it also re-fits the video on each layout change and borrows the
     * window's gesture listener.
     */
    public MediaManager(ViewGroup container, T player) {
        this.container = container;

        this.player = player;
        this.userId = FunSDK.RegUser(this);

        // General-video params, so the first view built from params is the plain GL surface.
        fishEyeParams = new FishEyeParams(FishEyeVidType.GENERAL_VIDEO);

        if (container instanceof MultiWinView) {
            final MultiWinView multiWinView = (MultiWinView) container;
            multiWinView.setOnLayoutChangeListener(new MultiWinView.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(int left, int top) {
                    // The window size changed, so the aspect fit must be recomputed against the
                    // new container size.
                    adjustVideoSize();
                }
            });

            gestureListener = multiWinView.getWndGestureDetector();
        }
    }

    /**
     * Full-screen mode stretches the view to match its parent. Otherwise the view is fitted to the
     * stored video aspect ratio. Nothing happens before a view exists.
     */
    public final void adjustVideoSize() {
        if (playView == null) {
            return;
        }

        if (player.isVideoFullScreen()) {
            ViewGroup.LayoutParams layoutParams = playView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                playView.setLayoutParams(layoutParams);
                playView.requestLayout();
            }
        } else {
            changeVideoRatio(player.getVideoScale());
        }
    }

    /**
     * Handles results on the registered user id and always returns 0. The Ex listener sees the raw
     * message first, then the switch maps known ids to state changes or callbacks.
     */
    @Override
    public int OnFunSDKResult(Message msg, MsgContent ex) {
        if (listener != null && listener instanceof OnMediaManagerExListener) {
            ((OnMediaManagerExListener) listener).OnFunSDKResult(player, msg, ex);
        }

        switch (msg.what) {
            case FunSDK.EMSG_START_PLAY:
                // A negative arg1 means the start failed. stopPlay clears the handle and reports
                // state 4 before onFailed is called.
                if (msg.arg1 < 0) {
                    stopPlay();
                    if (listener != null) {
                        listener.onFailed(player, msg.what, msg.arg1);
                    }
                }
                break;
            case 5502:
                // Same state value that stopPlay sets.
                setPlayState(4);
                break;
            case 5503:
                // Only arg2 == 2 moves to state 1, the value pausePlay sets.
                if (msg.arg2 == 2) {
                    setPlayState(1);
                }
                break;
            case 5505:
                if (msg.arg1 < 0) {
                    if (listener != null) {
                        listener.onFailed(player, msg.what, msg.arg1);
                    }
                }
                break;
            case FunSDK.EMSG_STOP_RECORD:
                if (msg.arg1 < 0) {
                    if (listener != null) {
                        listener.onFailed(player, msg.what, msg.arg1);
                    }
                } else {
                    // Asks the media scanner to index the finished file at the path startRecord
                    // stored, so it shows up in gallery apps.
                    if (playView != null && playView.getContext() != null) {
                        playView.getContext().sendBroadcast(
                                new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + player.getTempSaveVideoPath())));
                    }

                    if (listener != null) {
                        listener.onMediaPlayState(player, 18);
                    }
                }
                break;
            case FunSDK.EMSG_SAVE_IMAGE_FILE:
                // Results with seq -1 are ignored entirely: no failure callback and no state 19.
                if (ex.seq != -1) {
                    if (msg.arg1 < 0) {
                        if (listener != null) {
                            listener.onFailed(player, msg.what, msg.arg1);
                        }
                    } else {
                        if (ex.str != null) {
                            //保存图片到系统相册
                            if (saveImage) {
                                // Only .jpg snapshots are copied to the album, so the .fyuv files
                                // that capture makes for fisheye devices are not.
                                if (ex.str.endsWith(".jpg") && playView != null) {
                                    MediaUtils.getInstance(playView.getContext()).saveImage(ex.str);
                                }
                            }
                        }

                        if (listener != null) {
                            listener.onMediaPlayState(player, 19);
                        }
                    }
                }
                break;
            case FunSDK.EMSG_ON_PLAY_INFO: {
                // A password error stops playback and reports the failure.
                if (msg.arg1 == FunSDK.EE_DVR_PASSWORD_NOT_VALID) {
                    stopPlay();
                    if (listener != null) {
                        listener.onFailed(player, msg.what, msg.arg1);
                        break;
                    }
                }
                // 格式: "解码信息;xxx=码流字节数"
                String[] infoArrays = ex.str.split(";");
                // Expected shape "info;key=bytes". For example, "x;y=2048" gives decodeSpeed "x"
                // and byteCount 2048, passed to FormetFileSize. Any other number of ';' parts
                // skips the callback.
                if (infoArrays.length == 2) {
                    String decodeSpeed = infoArrays[0];
                    // True once onFishFrame has cached a frame for this device.
                    boolean isFishEye = FishEyeParamsCache.getInstance().getFishFrame(player.getDevId()) != null;
                    int equalsIndex = infoArrays[1].indexOf("=");
                    String byteCountText = infoArrays[1].substring(equalsIndex + 1);
                    long byteCount = Long.parseLong(byteCountText);
                    String byteRate = FileUtils.FormetFileSize(byteCount) + "/S";

                    if (listener != null)
                        listener.onShowRateAndTime(player, isFishEye, decodeSpeed, byteRate);
                }
                break;
            }
            case FunSDK.EMSG_ON_PLAY_END:
                // The end of the stream releases the handle exactly as a user stop does.
                stopPlay();
                break;
            case 5513:
                setPlayState(8);
                break;
            case 5514:
                setPlayState(7);
                break;
            case 5516:
                setPlayState(2);
                break;
            case FunSDK.EMSG_ON_PLAY_BUFFER_END:
                // Buffering finished, so the state returns to 0. An 8-byte attribute is then read
                // and unpacked into the video width and height.
                setPlayState(0);
                ATTR_WITH_HEITH videoSize = new ATTR_WITH_HEITH();
                byte[] bytes = new byte[8];
                FunSDK.GetAttr(player.getPlayHandle(), 10008, bytes);
                G.BytesToObj(videoSize, bytes);

                // A zero width or height skips the resize and onVideoBufferEnd. For 1920x1080, the
                // scale is 1920/1080 ≈ 1.778 and the view is re-fitted.
                if (videoSize.st_0_width != 0 && videoSize.st_1_height != 0) {
                    player.setVideoWidth(videoSize.st_0_width);
                    player.setVideoHeight(videoSize.st_1_height);

                    float videoScale = (float) videoSize.st_0_width / videoSize.st_1_height;
                    player.setVideoScale(videoScale);
                    adjustVideoSize();

                    //实际的视频大小
                    if (listener != null) {
                        listener.onVideoBufferEnd(player, ex);
                    }
                }
                break;
            case 5524:
                if (listener != null && listener instanceof OnMediaManagerYUVListener) {
                    ((OnMediaManagerYUVListener) listener).onResultYUVData(player, msg.arg2, ex.arg3, ex.pData);
                }
                break;
            case 5525:
                if (listener != null) {
                    listener.onMediaPlayState(player, 15);
                }
                break;
            case 5526:
                // arg2 == 8 is skipped. Other payloads go to FishEyeCorrectManager, which receives
                // this object as its OnFishEyeCorrectListener.
                if (msg.arg2 != 8) {
                    FishEyeCorrectManager.getInstance(this).fishEyeCorrect(player.getDevId(), ex.pData, msg.arg2);
                }
                break;
            case 5533:
                //保存流的过程中获取原始数据
                if (listener != null && listener instanceof OnMediaOriginalDataListener) {
                    ((OnMediaOriginalDataListener) listener).onOrignalData(player, msg.arg2, ex.arg3, ex.pData, msg.arg1, ex.str);
                } else if (listener != null && listener instanceof OnRecordOriginalDataListener) {
                    ((OnRecordOriginalDataListener) listener).onOrignalData(player, msg.arg2, ex.arg3, ex.pData, msg.arg1, ex.str);
                }
                break;
            case FunSDK.EMSG_ON_FRAME_USR_DATA:
                // Unlike message 5526, every user-data frame is passed on with no arg2 filter.
                FishEyeCorrectManager.getInstance(this).fishEyeCorrect(player.getDevId(), ex.pData, msg.arg2);
                break;
            default:
                break;
        }
        return 0;
    }

    /**
     * Stores the video mode first, even when the frame is null. A non-null, non-multi-lens frame
     * is cached per device only when it differs from the cached one. It is applied to the view
     * only when correction is on, and any non-null frame is forwarded to frameInfoListener.
     */
    public void onFishFrame(SDK_FishEyeFrame fishEyeFrame, int videoMode) {
        player.setVideoMode(videoMode);
        if (fishEyeFrame != null) {
            //前端鱼眼
            if (!(fishEyeFrame instanceof MultiLensParam)) {
                SDK_FishEyeFrame existedFishFrame = FishEyeParamsCache.getInstance().getFishFrame(player.getDevId());
                if (existedFishFrame == null || !existedFishFrame.equals(fishEyeFrame)) {
                    FishEyeParamsCache.getInstance().setFishFrame(player.getDevId(), fishEyeFrame);
                }

                if (isNeedCorrectFishEye()) {
                    applyFishEyeFrame(fishEyeFrame);
                }
            }

            if (frameInfoListener != null) {
                frameInfoListener.onFrameInfo(player, fishEyeFrame);
            }
        }
    }

    public void setNeedCorrectFishEye(boolean correctFishEye) {
        this.correctFishEye = correctFishEye;
    }

    public boolean isNeedCorrectFishEye() {
        return correctFishEye;
    }

    /**
     * Assumes the view already has layout params from being added to the container.
     */
    public void changeVideoSize(int targetW, int targetH) {
        if (playView != null) {
            ViewGroup.LayoutParams layoutParams = playView.getLayoutParams();
            layoutParams.width = targetW;
            layoutParams.height = targetH;
            playView.setLayoutParams(layoutParams);
            playView.requestLayout();
        }
    }

    /**
     * Fits the video inside the container while keeping its ratio. For a 2000x1000 container
     * (ratio 2.0) and a 1.5 video, the result is height 1000 and width 1500. For 1080x1920 and
     * 16:9, the result is width 1080 and height 1080/1.778 ≈ 607.5, cut to 607.
     */
    public void changeVideoRatio(float actualVideoRatio) {
        if (container == null) {
            return;
        }
        int containerWidth = container.getWidth();
        int containerHeight = container.getHeight();

        float containerRatio = 1.0f * containerWidth / containerHeight;
        int targetW = 0;
        int targetH = 0;
        if (containerRatio > actualVideoRatio) {
            //容器宽高比大，按照高度拉伸，按比例调整宽度
            targetH = containerHeight;
            targetW = (int) (targetH * actualVideoRatio);
        } else {
            //容器宽高比小，按照宽度拉伸，按比例调整高度
            targetW = containerWidth;
            targetH = (int) (targetW / actualVideoRatio);
        }

        changeVideoSize(targetW, targetH);
    }

    /**
     * A ratio of zero or less is ignored. With 16:9 and width 720, the height is 405.
     */
    public void changeVideoRatio(float ratio, int viewWidth) {
        if (ratio > 0) {
            int targetH = (int) (viewWidth / ratio);
            changeVideoSize(viewWidth, targetH);
        }
    }

    public float getVideoScale() {
        return player.getVideoScale();
    }

    @Override
    public String getDevId() {
        return player != null ? player.getDevId() : null;
    }

    @Override
    public int getDevType() {
        // Looks the type up by device id in DevDataCenter, and returns 0 with no player.
        if (player != null) {
            return DevDataCenter.getInstance().getDevType(player.getDevId());
        }

        return 0;
    }

    @Override
    public boolean isVideoFullScreen() {
        return player.isVideoFullScreen();
    }

    @Override
    public void setVideoFullScreen(boolean videoFullScreen) {
        // The layout is applied at once rather than waiting for the next size change.
        player.setVideoFullScreen(videoFullScreen);
        adjustVideoSize();
    }

    @Override
    public int getStreamType() {
        return player != null ? player.getStreamType() : 0;
    }

    @Override
    public int getVideoMode() {
        return player != null ? player.getVideoMode() : 0;
    }

    /**
     * Rebuilds the render view only when the new params differ by equals. Returns false only
     * without a container, otherwise true whether or not anything changed.
     */
    public final boolean updateFishEyeParams(FishEyeParams fishEyeParams) {
        if (container == null) {
            return false;
        }

        if (!this.fishEyeParams.equals(fishEyeParams)) {
            // The new params are stored before the view is rebuilt because
            // createPlayViewFromParams reads this.fishEyeParams, and the new view's dewarp type
            // comes from them.
            this.fishEyeParams = fishEyeParams;
            // The old surface is detached and cleared so createPlayViewFromParams builds a fresh
            // one.
            container.removeView(playView);
            playView = null;
            createPlayViewFromParams();

            return true;
        } else {
            return true;
        }
    }

    /**
     * GENERAL_VIDEO gets a GLSurfaceView20 with touch and double-tap hooks. The 180/360 VR and
     * distortion types get a VRSoftGLView. Every other type gets a GL2JNIView with dewarp
     * settings. The view is then added to fill the container, centred.
     */
    public final void createPlayView(FishEyeVidType vidType) {
        if (container == null) {
            return;
        }
        if (vidType == FishEyeVidType.GENERAL_VIDEO) {
            playView = new GLSurfaceView20(container.getContext());

            //多窗口播放界面的双击事件， 没有多窗口无法双击
            if (gestureListener != null) {
                // The detector is created only when gestureListener was set, so that double taps
                // work only inside a multi-window container.
                gestureDetector = new GestureDetectorCompat(container.getContext(), gestureListener);
            }
            ((GLSurfaceView20) playView).setOnPlayViewTouchListener(playViewTouchListener);
            ((GLSurfaceView20) playView).setGestureListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if(gestureDetector != null) {
                        gestureDetector.onTouchEvent(event);
                    }

                    // Returning false lets the view go on handling the touch itself after the
                    // detector has seen it.
                    return false;
                }
            });
        } else if (vidType == FishEyeVidType.GENERAL_180VR || vidType == FishEyeVidType.GENERAL_360VR) {
            playView = new VRSoftGLView(container.getContext());
            ((VRSoftGLView) playView).setmGestureListener(gestureListener);
            // Reads this.fishEyeParams, so callers must store the new params before building the
            // view, as updateFishEyeParams does.
            applyDewarpParams(this.fishEyeParams);
        } else if (vidType == FishEyeVidType.GENERAL_DISTORTION) {
            playView = new VRSoftGLView(container.getContext());
            ((VRSoftGLView) playView).setType(3);
            ((VRSoftGLView) playView).setmGestureListener(gestureListener);
        } else {
            // Fisheye and any other remaining types use the native dewarp view.
            playView = new GL2JNIView(container.getContext());
            applyDewarpParams(this.fishEyeParams);
        }

        //防止view重叠
        int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = container.getChildAt(i);
            if (view instanceof SurfaceView) {
                container.removeView(view);
                break;
            }
        }

        // Each branch fills the container and centres the view, and adjustVideoSize later shrinks
        // it to the video ratio.
        if (container instanceof RelativeLayout) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            container.addView(playView, layoutParams);
        } else if (container instanceof FrameLayout) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            container.addView(playView, layoutParams);
        } else if (container instanceof LinearLayout) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            container.addView(playView, layoutParams);
        } else {
            container.addView(playView);
        }
    }

    public final void createPlayViewFromParams() {
        // Null or UNSTEED params fall back to the plain video view.
        if (fishEyeParams == null || fishEyeParams.getVidType() == FishEyeVidType.UNSTEED) {
            createPlayView(FishEyeVidType.GENERAL_VIDEO);
        } else {
            createPlayView(fishEyeParams.getVidType());
        }
    }

    /**
     * Returns false until both the player and a view exist, and true after applying otherwise. The
     * argument must be non-null because isSurfaceViewMatched is called on it.
     */
    public final boolean applyFishEyeParams(FishEyeParams fishEyeParams) {
        if (player != null && playView != null) {
            if (!fishEyeParams.isSurfaceViewMatched(playView)) {
                // 切换播放View时先关闭渲染
                FunSDK.SetIntAttr(player.getPlayHandle(), 10015, 0);
                // Here the view class changes, so the new surface must be re-bound to the handle
                // before rendering is switched back on.
                updateFishEyeParams(fishEyeParams);
                FunSDK.MediaSetPlayView(player.getPlayHandle(), playView, 0);
                FunSDK.SetIntAttr(player.getPlayHandle(), 10015, 1);
            } else {
                // The surface already matches, so no re-bind is needed. updateFishEyeParams still
                // rebuilds the view if the params differ.
                updateFishEyeParams(fishEyeParams);
            }

            return true;
        }
        return false;
    }

    /**
     * A failure while building params from the frame or swapping views is printed and swallowed,
     * so the current view stays in place.
     */
    public void applyFishEyeFrame(SDK_FishEyeFrame fishEyeFrame) {
        try {
            applyFishEyeParams(new FishEyeParams(fishEyeFrame));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the dewarp type on the existing view from the given params. The FiveIntTuple offset
     * (image size, centre and radius) is passed only when hasOffset is true, otherwise null.
     * Returns false for a GLSurfaceView20 or no view.
     */
    public final boolean applyDewarpParams(FishEyeParams fishEyeParams) {
        if (playView instanceof GL2JNIView) {
            FiveIntTuple offset = null;
            if (fishEyeParams.hasOffset()) {
                offset = new FiveIntTuple(fishEyeParams.imageWidth, fishEyeParams.imageHeight,
                        fishEyeParams.xCenter, fishEyeParams.yCenter, fishEyeParams.radius);
            }

            if (fishEyeParams.getVidType() == FishEyeVidType.GENERAL_180VR) {
                ((GL2JNIView) playView).setFecType(GL2JNIView.FecType.GENERAL_180VR, offset);
            } else if (fishEyeParams.getVidType() == FishEyeVidType.GENERAL_360VR) {
                ((GL2JNIView) playView).setFecType(GL2JNIView.FecType.GENERAL_360VR, offset);
            } else if (fishEyeParams.getVidType() == FishEyeVidType.FISHEYE_360VR
                    || fishEyeParams.getVidType() == FishEyeVidType.FISHEYE_180VR) {
                ((GL2JNIView) playView).setFecType(GL2JNIView.FecType.FISHEYE_360VR, offset);
            } else {
                ((GL2JNIView) playView).setFecType(GL2JNIView.FecType.NO_DEWARP, offset);
            }

            return true;
        }

        if (playView instanceof VRSoftGLView) {
            FiveIntTuple offset = null;
            if (fishEyeParams.hasOffset()) {
                offset = new FiveIntTuple(fishEyeParams.imageWidth, fishEyeParams.imageHeight,
                        fishEyeParams.xCenter, fishEyeParams.yCenter, fishEyeParams.radius);
            }

            // VRSoftGLView type: 1 for 180 VR, 0 for 360 VR and 3 for distortion. Any other vid
            // type leaves the view's current type as it is.
            if (fishEyeParams.getVidType() == FishEyeVidType.GENERAL_180VR) {
                ((VRSoftGLView) playView).setType(1);
                ((VRSoftGLView) playView).setFecType(GL2JNIView.FecType.GENERAL_180VR, offset);
            } else if (fishEyeParams.getVidType() == FishEyeVidType.GENERAL_360VR) {
                ((VRSoftGLView) playView).setType(0);
                ((VRSoftGLView) playView).setFecType(GL2JNIView.FecType.GENERAL_360VR, offset);
            } else if (fishEyeParams.getVidType() == FishEyeVidType.GENERAL_DISTORTION) {
                ((VRSoftGLView) playView).setType(3);
            }

            return true;
        }

        return false;
    }

    /**
     * Builds a view only when none exists, so repeated calls keep the current one.
     */
    public void ensurePlayView() {
        if (playView == null) {
            createPlayViewFromParams();
        }
    }

    @Override
    public void addExtendView(ViewGroup viewGroup) {
        // Adding the same group again is a no-op. A different group is added and becomes the
        // tracked one.
        if (container == null || extendView == viewGroup) {
            return;
        }

        extendView = viewGroup;
        container.addView(viewGroup, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void removeExtendView(ViewGroup viewGroup) {
        if (container == null || extendView == null) {
            return;
        }

        // Removes the given group even if it is not the tracked one, then clears the tracked
        // reference.
        container.removeView(viewGroup);

        extendView = null;
    }

    @Override
    public MediaManager setChnId(int chnId) {
        if (player != null) {
            player.setChnnel(chnId);
        }

        return this;
    }

    @Override
    public MediaManager setStreamType(int streamType) {
        if (player != null) {
            player.setStreamType(streamType);
        }

        return this;
    }

    @Override
    public void setDevId(String devId) {
        if (player != null) {
            player.setDevId(devId);
        }
    }

    @Override
    public void setPlayMode(int mode) {
        this.playMode = mode;
    }

    @Override
    public int getPlayState() {
        // Returns -1 when there is no player.
        if (player != null) {
            return player.getPlayState();
        }

        return -1;
    }

    public void setPlayState(int playState) {
        // A repeated state is dropped, so the listener hears each change once.
        if (player.getPlayState() == playState) {
            return;
        }

        player.setPlayState(playState);

        if (listener != null) {
            listener.onMediaPlayState(player, playState);
        }
    }

    @Override
    public int setPlayHandleAndPlay(int playHandle) {
        if (playHandle != 0) {
            player.setPlayHandle(playHandle);
            int ret = FunSDK.MediaSetPlayView(playHandle, playView, 0);
            if (ret < 0) {
                FunSDK.MediaStop(playHandle);
                ensurePlayView();
            } else {
                FunSDK.SetIntAttr(playHandle, 10020, userId);
                FunSDK.SetIntAttr(playHandle, 10015, 1);
                FunSDK.SetIntAttr(playHandle, 10012, 100);
                FunSDK.GetIntAttr(playHandle, 10021);
                setPlayState(0);
            }
        }

        return 0;
    }

    @Override
    public void rePlay() {
        // Calls MediaPause with flag 0 and sets state 0. pausePlay uses flag 1 and state 1.
        if (player != null && player.getPlayHandle() != 0) {
            FunSDK.MediaPause(player.getPlayHandle(), 0, 0);
            setPlayState(0);
        }
    }

    @Override
    public void pausePlay() {
        if (player != null && player.getPlayHandle() != 0) {
            FunSDK.MediaPause(player.getPlayHandle(), 1, 0);
            setPlayState(1);
        }
    }

    @Override
    public void stopPlay() {
        if (player != null && player.getPlayHandle() != 0) {
            FunSDK.MediaStop(player.getPlayHandle());
            player.setPlayHandle(0);

            player.setRecord(false);
            stopRecordTimer();
        }

        setPlayState(4);
    }

    @Override
    public void destroyPlay() {
        stopPlay();

        if (playView != null) {
            if (playView instanceof GLSurfaceView20) {
                ((GLSurfaceView20) playView).cleanUp();
            }
        }

        if (container != null) {
            container.removeAllViews();
        }
        playView = null;
        extendView = null;
    }

    @Override
    public void setHardDecode(boolean isHard) {
        DecoderManaer.SetEnableHDec(isHard);
    }

    /**
     * Stops any earlier timer first. The first tick comes after one second, and each tick posts an
     * increment to the main thread, so the first onTiming carries 1.
     */
    public final void startRecordTimer() {
        stopRecordTimer();

        timingTask = new TimingTask();
        scheduler = Executors.newScheduledThreadPool(1);

        scheduler.scheduleAtFixedRate(timingTask, 1000, 1000, TimeUnit.MILLISECONDS);

        recordSeconds = 0;
    }

    public final void stopRecordTimer() {
        // Does nothing unless both the task and the scheduler exist. shutdown stops further ticks
        // from being scheduled.
        if (timingTask != null && scheduler != null) {
            scheduler.shutdown();
            scheduler = null;

            recordSeconds = 0;
        }
    }

    @Override
    public boolean startRecord(String savePath) {
        if (player == null) {
            return false;
        }

        if (player.getPlayState() != 0 || player.isRecord()) {
            return false;
        }

        synchronized (recordLock) {
            player.setRecord(true);

            String videoName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            player.setTempSaveVideoPath(savePath + File.separator + videoName + ".mp4");
            FunSDK.MediaStartRecord(player.getPlayHandle(), player.getTempSaveVideoPath(), 0);

            if(recordClipTimingListener != null) {
                startRecordTimer();
            }
        }

        return true;
    }

    @Override
    public String stopRecord() {
        // The timer is stopped even when no recording is active.
        stopRecordTimer();

        String videoSave = null;
        // Returns null when not recording, otherwise the path that startRecord chose.
        if (player != null && player.isRecord()) {
            synchronized (recordLock) {
                FunSDK.MediaStopRecord(player.getPlayHandle(), 0);
                player.setRecord(false);
                videoSave = player.getTempSaveVideoPath();
            }
        }

        return videoSave;
    }

    @Override
    public boolean isRecord() {
        return player.isRecord();
    }

    //save to album
    @Override
    public void saveImageToSysAlbum(boolean saveImage) {
        this.saveImage = saveImage;
    }

    @Override
    public String capture(String directory) {
        if (player == null || player.getPlayHandle() == 0) {
            return null;
        }

        if (player.getPlayState() == 2) {
            //save failed
            return null;
        }

        String fileName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + System.currentTimeMillis();
        String path = "";
        SDK_FishEyeFrame fishEyeFrame = FishEyeParamsCache.getInstance().getFishFrame(player.getDevId());

        if (fishEyeFrame != null) {
            FishEyeParams params = new FishEyeParams(fishEyeFrame);

            if (params.getVidType() == FishEyeVidType.FISHEYE_180VR
                    || params.getVidType() == FishEyeVidType.FISHEYE_360VR) {
                path = directory + File.separator + fileName + ".fyuv";
            } else {
                path = directory + File.separator + fileName + ".jpg";
            }

        } else {
            path = directory + File.separator + fileName + ".jpg";
        }
        // The path is normalised by FileUtils before it is stored and passed to the SDK, so the
        // returned path is the one actually requested.
        path = FileUtils.filePathFormat(path);
        player.setTempSaveImagePath(path);
        FunSDK.MediaSnapImage(player.getPlayHandle(), path, 0);
        return path;
    }

    /**
     * This and the TalkManager callbacks below are empty here, so talk events cause no change.
     */
    @Override
    public boolean isPressed() {
        return false;
    }

    @Override
    public void onVoiceOperateResult(int voiceState, int talkState) {
    }

    @Override
    public void onCreateLinkResult(int socket) {
    }

    @Override
    public void onCloseTalkResult(int state) {
    }

    @Override
    public void onUpdateUI() {
    }

    /**
     * The listener's runtime type picks which optional callbacks OnFunSDKResult fires, for example
     * YUV or original data.
     */
    public void setOnMediaManagerListener(I listener) {
        this.listener = listener;
    }

    @Override
    public void setOnFrameInfoListener(OnFrameInfoListener frameInfoListener) {
        this.frameInfoListener = frameInfoListener;
    }

	/**
	 * Read only when a GENERAL_VIDEO view is created, so it must be set before createPlayView to
	 * take effect.
	 */
	public void setOnPlayViewTouchListener(GestureListener touchListener) {
        this.playViewTouchListener = touchListener;
    }

    /**
     * Must be set before startRecord, because the timer starts only when this is non-null at that
     * call.
     */
    public void setOnRecordClipTimingListener(OnRecordClipTimingListener recordClipTimingListener) {
        this.recordClipTimingListener = recordClipTimingListener;
    }

    @Override
    public void setDoorBellWallMode(boolean doorBellWallMode) {
        // This and the VR getters and setters below apply only to a VRSoftGLView. On other views
        // setters do nothing and getters return false or 0.
        if (playView instanceof VRSoftGLView) {
            ((VRSoftGLView) playView).setDoorBellWallMode(doorBellWallMode);
        }
    }

    @Override
    public boolean isDoorBellWallMode() {
        if (playView instanceof VRSoftGLView) {
            return ((VRSoftGLView) playView).isDoorBellWallMode();
        }

        return false;
    }

    @Override
    public void setShape(int shape) {
        if (playView instanceof VRSoftGLView) {
            ((VRSoftGLView) playView).setShape(shape);
        }
    }

    @Override
    public int getShape() {
        if (playView instanceof VRSoftGLView) {
            return ((VRSoftGLView) playView).getShape();
        }

        return 0;
    }

    @Override
    public void setMount(int mount) {
        if (playView instanceof VRSoftGLView) {
            ((VRSoftGLView) playView).setCameraMount(mount);
        }
    }

    @Override
    public int getMount() {
        if (playView instanceof VRSoftGLView) {
            return ((VRSoftGLView) playView).getCameraMount();
        }

        return 0;
    }

    @Override
    public void setTouchable(boolean touchable) {
        if ((playView != null) && (playView instanceof VRSoftGLView)) {
            ((VRSoftGLView) playView).setTouchable(touchable);
        }
    }

    public void setVRSoftGLViewTouchEvent(MotionEvent motionEvent) {
        // Lets a parent view pass its own touches on to the VR view.
        if ((playView != null) && (playView instanceof VRSoftGLView)) {
            ((VRSoftGLView) playView).onTouchEvent(motionEvent);
        }
    }

    //设置窗口缩放级别
    @Override
    public void setScaleLevel(int level) {
        // Zoom applies only to the plain GLSurfaceView20.
        if (playView != null && (playView instanceof GLSurfaceView20)) {
            ((GLSurfaceView20) playView).setScaleLevel(level);
        }
    }

    //设置播放当前窗口缩放情况
    @Override
    public void setScale(float scale) {
        if (playView != null && (playView instanceof GLSurfaceView20)) {
            ((GLSurfaceView20) playView).setScale(scale);
        }
    }

    //设置播放View的层级关系
    @Override
    public void setZOrderMediaOverlay(boolean arg) {
        if (playView != null) {
            // Delegates to SurfaceView so the video surface can be layered against other windows.
            playView.setZOrderMediaOverlay(arg);
        }
    }

    //设置播放View的层级关系
    @Override
    public void setZOrderOnTop(boolean arg) {
        if (playView != null) {
            playView.setZOrderOnTop(arg);
        }
    }

    /**
     * Runs on the scheduler thread and posts each increment and callback to the main looper, so
     * recordSeconds and onTiming are touched on the main thread.
     */
    public class TimingTask implements Runnable {
        @Override
        public void run() {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if(recordClipTimingListener != null) {
                        recordClipTimingListener.onTiming(++recordSeconds);
                    }
                }
            });
        }
    }

    @Override
    public void closeVoiceBySound() {
        if (player != null) {
            player.setSound(false);
        }
        FunSDK.MediaSetSound(player.getPlayHandle(), 0, 0);
    }

    @Override
    public void openVoiceBySound() {
        if (player != null) {
            player.setSound(true);
        }
        FunSDK.MediaSetSound(player.getPlayHandle(), 100, 0);
    }

    @Override
    public void release() {
        if (player != null) {
            FunSDK.UnRegUser(userId);
        }

        destroyPlay();

        listener = null;
    }

}
