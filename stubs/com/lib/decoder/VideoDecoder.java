/*
 * Stand-in for the camera SDK's hardware-decoding video view com.lib.decoder.VideoDecoder: a GL
 * view with no renderer (nothing is decoded or drawn).
 */
package com.lib.decoder;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class VideoDecoder extends GLSurfaceView {
    public VideoDecoder(Context context) {
        super(context);
    }
}
