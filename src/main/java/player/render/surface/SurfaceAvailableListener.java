/*
 * Callback handing over a Surface once it becomes available.
 */
package player.render.surface;

import android.view.Surface;

/**
 * surface可用监听
 */
public interface SurfaceAvailableListener {
    void onSurfaceAvailable(Surface surface);
}
