// Stand-in for GSYVideoPlayer's GL render view com.shuyu.gsyvideoplayer.render.view.GSYVideoGLView
// (not served by Maven Central): a GL view with no renderer; ShaderInterface is the effect filter a
// caller hands to a render view (player.render.VideoRenderer).
package com.shuyu.gsyvideoplayer.render.view;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class GSYVideoGLView extends GLSurfaceView {

    /** A GL effect: the fragment shader it draws the video with. */
    public interface ShaderInterface {
        String getShader(GLSurfaceView view);
    }

    public GSYVideoGLView(Context context) {
        super(context);
    }
}
