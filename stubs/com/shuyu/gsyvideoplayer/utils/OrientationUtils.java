// Stand-in for GSYVideoPlayer's OrientationUtils (not served by Maven Central): turns the activity
// between portrait and landscape on request; there is no orientation sensor here.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class OrientationUtils {
    private Activity activity;
    private final GSYBaseVideoPlayer player;
    private int screenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    public OrientationUtils(Activity activity, GSYBaseVideoPlayer player) {
        this.activity = activity;
        this.player = player;
    }

    /** Toggles portrait and landscape, as a tap on a fullscreen button does. */
    public void resolveByClick() {
        if (activity == null) return;
        if (screenType == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            screenType = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else {
            screenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        activity.setRequestedOrientation(screenType);
    }

    /** Back to portrait; returns the delay (ms) the caller should give the rotation, 0 if none. */
    public int backToProtVideo() {
        if (activity == null || screenType != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) return 0;
        screenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        activity.setRequestedOrientation(screenType);
        return 500;
    }

    public int getScreenType() {
        return screenType;
    }

    public void releaseListener() {
        // Dropping the activity makes later rotate calls do nothing, while the library's version
        // stops its orientation sensor listener.
        activity = null;
    }
}
