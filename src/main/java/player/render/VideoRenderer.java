package player.render;

import android.graphics.Bitmap;
import android.view.View;

import com.shuyu.gsyvideoplayer.render.view.GSYVideoGLView;

import player.gl.GLRenderer;
import player.media.MediaSource;
import player.media.SaveCallback;

import java.io.File;

/**
 * 视频数据渲染处理器.
 */
public interface VideoRenderer {

    /**
     * 初始化视频信息
     * @param mediaSource
     * @param isLiveSource
     */
    void prepare(MediaSource mediaSource, boolean isLiveSource);

    /**
     * 清除
     */
    void release();

    /**
     * 获取渲染视图
     * @return
     */
    View getRenderView();

    /** 保存当前视频帧
     * @param file
     * @param needScale
     * @param saveFrameCallBack
     */
    void saveFrame(File file, boolean needScale, SaveCallback saveFrameCallBack);


    /**
     * 截取一帧视频画面
     * @return video bitmap
     */
    Bitmap captureBitmap();

    /**
     * 设置渲染效果
     *
     * @param renderer
     */
    void setGLRenderer(GLRenderer renderer);

    /**
     * Sets the render mode; the int is passed to the implementation as given.
     */
    void setRenderMode(int mode);

    /**
     * Applies a GSYVideoGLView shader effect to the rendered video.
     */
    void setGLEffectFilter(GSYVideoGLView.ShaderInterface effectFilter);

    /**
     * Sets the model-view-projection matrix used by the GL view.
     */
    void setGLMVPMatrix(float[] mvpMatrix);
}
