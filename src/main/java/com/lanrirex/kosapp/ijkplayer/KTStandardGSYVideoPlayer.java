/*
 * Extends the GSY standard player only to forward state changes. Every change passes through
 * setStateAndUi, where the view first updates itself and then calls the listener.
 */
package com.lanrirex.kosapp.ijkplayer;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The app's player view: a StandardGSYVideoPlayer that also reports every state change
 * (GSYVideoView.CURRENT_STATE_*) to a VideoStateListener.
 */
public class KTStandardGSYVideoPlayer extends StandardGSYVideoPlayer {

    public interface VideoStateListener {
        void getVideoStateListener(int state);

        void onSurfaceUpdatedStop(boolean stop);
    }

    private VideoStateListener videoStateListener;

    public KTStandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public KTStandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Holds one listener at a time; setting null stops the reports.
     */
    public void setVideoStateListener(VideoStateListener listener) {
        this.videoStateListener = listener;
    }

    @Override
    protected void setStateAndUi(int state) {
        super.setStateAndUi(state);
        // The listener is called after super, so it sees the UI already in the new state; with no
        // listener set, changes go unreported.
        if (videoStateListener != null) videoStateListener.getVideoStateListener(state);
    }
}
