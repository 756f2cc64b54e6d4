// Stand-in for GSYVideoPlayer's GSYVideoManager (not served by Maven Central): the shared manager
// that holds the ijk options and the one player that plays at a time.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * This manager holds no media player and only tracks the current view, while the library's manager
 * owns the decoder.
 */
public class GSYVideoManager {
    private static GSYVideoManager instance;

    private List<VideoOptionModel> optionModelList = new ArrayList<>();
    private GSYVideoView current;

    public static synchronized GSYVideoManager instance() {
        if (instance == null) instance = new GSYVideoManager();
        return instance;
    }

    public List<VideoOptionModel> getOptionModelList() {
        return optionModelList;
    }

    public void setOptionModelList(List<VideoOptionModel> list) {
        optionModelList = list == null ? new ArrayList<>() : list;
    }

    /** Makes view the playing one; the one that played before is released. */
    public void setCurrent(GSYVideoView view) {
        if (current != null && current != view) current.release();
        current = view;
    }

    /** Called by a player that is released. */
    public void forget(GSYVideoView view) {
        if (current == view) current = null;
    }

    public GSYVideoView getCurrent() {
        return current;
    }

    /** Releases the player that plays now. */
    public static void releaseAllVideos() {
        GSYVideoManager m = instance();
        if (m.current != null) {
            GSYVideoView v = m.current;
            m.current = null;
            v.release();
        }
    }

    /**
     * Closes a player shown in its own full-screen window; true if one was closed. This stand-in
     * never opens such a window (fullscreen is left to the activity), so nothing is to be closed.
     */
    public static boolean backFromWindowFull(Context context) {
        return false;
    }
}
