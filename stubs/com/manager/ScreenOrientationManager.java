// Stand-in for the camera SDK's ScreenOrientationManager (vendor library, not served by Maven
// Central): turns an activity to landscape or portrait and, when asked, hides or shows the status
// bar with it.
package com.manager;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.WindowManager;

public class ScreenOrientationManager {
    private static ScreenOrientationManager instance;

    public static synchronized ScreenOrientationManager getInstance() {
        if (instance == null) instance = new ScreenOrientationManager();
        return instance;
    }

    /** Landscape; with fullScreen the status bar is hidden. */
    public void landscapeScreen(Activity activity, boolean fullScreen) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        if (fullScreen) activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** Portrait; with fullScreen the status bar comes back. */
    public void portraitScreen(Activity activity, boolean fullScreen) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (fullScreen) activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
