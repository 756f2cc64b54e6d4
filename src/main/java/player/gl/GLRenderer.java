package player.gl;

/**
 * A GL effect drawn over the video by a render view (VideoRenderer.setGLRenderer); a renderer
 * change is reported with it (RendererChangeListener).
 */
public abstract class GLRenderer {
    /** Name of the effect, as given with a renderer change. */
    public abstract String getTag();
}
