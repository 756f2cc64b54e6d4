/*
 * Notifies a listener of a renderer switch, with its tag, mode and watermark support.
 */
package player.render.surface;

import player.gl.GLRenderer;

/**
 * 渲染器切换监听器
 */
public interface RendererChangeListener {
    void onRendererChanged(GLRenderer glRenderer, String glRendererTag, int currentRenderMode, boolean supportByWaterMark);
}
