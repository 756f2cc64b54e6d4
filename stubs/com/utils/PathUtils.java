/*
 * Stand-in for the camera SDK's path helper com.utils.PathUtils (part of the vendor SDK's Java
 * layer, not served): the member the project calls, written from its callers.
 */
package com.utils;

import android.content.Context;

public class PathUtils {

    /** The app's media root: the folder snapshots, recordings and thumbnails go to. */
    public static String getAndroidPath(Context context) {
        return XUtils.getMediaPath(context);
    }
}
