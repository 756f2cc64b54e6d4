/*
 * Wraps a single final uri string that is fixed at construction.
 */
package player.media;

/**
 * What a render view plays (VideoRenderer.prepare): the address of the stream or file.
 */
public class MediaSource {
    public final String uri;

    public MediaSource(String uri) {
        this.uri = uri;
    }
}
