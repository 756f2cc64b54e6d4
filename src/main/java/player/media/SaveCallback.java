/*
 * A single-method callback that reports whether the save succeeded and which file was written.
 */
package player.media;

import java.io.File;

/**
 * Result of saving a video frame to a file (VideoRenderer.saveFrame).
 */
public interface SaveCallback {
    void onSaved(boolean success, File file);
}
