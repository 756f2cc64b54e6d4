// Stand-in for GSYVideoPlayer's GSYVideoView (not served by Maven Central): a player view that takes
// a URL and the manager's options and reports its states (preparing, playing, pause, complete,
// error) through VideoAllCallBack and setStateAndUi. It decodes and draws nothing: "opening" a
// stream checks its address (scheme rtsp, rtmp, http, https with a well-formed host name or IP, or
// file with a path).
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;

import java.util.ArrayList;
import java.util.List;

public abstract class GSYVideoView extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected String mUrl = "";
    protected String mTitle = "";
    protected boolean mCache;
    protected VideoAllCallBack mVideoAllCallBack;
    protected List<VideoOptionModel> mOptions = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int session;

    public GSYVideoView(Context context) {
        super(context);
    }

    public GSYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    /** Takes the address to play; the stream is opened by startPlayLogic. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        session++;
        mUrl = url == null ? "" : url;
        // Only stored here and nothing is cached, while the library plays through a caching proxy
        // when this is true.
        mCache = cacheWithPlay;
        mTitle = title;
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    /** Prepares the set address: preparing now, then playing or error once it is "opened". */
    public void startPlayLogic() {
        GSYVideoManager.instance().setCurrent(this);
        // The options are only copied for getOptions and nothing applies them, while the library
        // hands them to the ijk player.
        mOptions = new ArrayList<>(GSYVideoManager.instance().getOptionModelList());
        final int s = ++session;
        setStateAndUi(CURRENT_STATE_PREPAREING);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onStartPrepared(mUrl, mTitle, this);
        handler.post(() -> {
            if (s != session) return;
            if (isPlayable(mUrl)) {
                if (mVideoAllCallBack != null) mVideoAllCallBack.onPrepared(mUrl, mTitle, this);
                // Playback here never ends, because no state moves on to auto-complete or
                // buffering and onAutoComplete is never called.
                setStateAndUi(CURRENT_STATE_PLAYING);
            } else {
                setStateAndUi(CURRENT_STATE_ERROR);
                if (mVideoAllCallBack != null) mVideoAllCallBack.onPlayError(mUrl, mTitle, this);
            }
        });
    }

    public static boolean isPlayable(String url) {
        if (TextUtils.isEmpty(url)) return false;
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (scheme == null) return false;
        switch (scheme.toLowerCase()) {
            case "rtsp":
            case "rtmp":
            case "http":
            case "https":
                String host = uri.getHost();
                return host != null && host.matches("[A-Za-z0-9.-]+|\\[[0-9A-Fa-f:.]+\\]");
            case "file":
                return !TextUtils.isEmpty(uri.getPath());
            default:
                return false;
        }
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PREPAREING
                || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            session++;
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    /** Stops and forgets the stream. */
    public void release() {
        session++;
        GSYVideoManager.instance().forget(this);
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public String getUrl() {
        return mUrl;
    }

    public List<VideoOptionModel> getOptions() {
        return mOptions;
    }

    protected void setStateAndUi(int state) {
        mCurrentState = state;
    }
}
