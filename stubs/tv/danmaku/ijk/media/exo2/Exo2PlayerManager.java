// Stand-in for GSYVideoPlayer's exo2 kernel (gsyVideoPlayer-exo2, not served by Maven Central).
package tv.danmaku.ijk.media.exo2;

import com.shuyu.gsyvideoplayer.player.IPlayerManager;

/**
 * Empty here, unlike GSYVideoPlayer's class, which plays video through ExoPlayer.
 */
public class Exo2PlayerManager implements IPlayerManager {
}
