// Stand-in for ijkplayer's IjkMediaPlayer (tv.danmaku.ijk.media:ijkplayer-java, not served by Maven
// Central; a native decoder): the option categories the app's player options use.
package tv.danmaku.ijk.media.player;

/**
 * Holds only the option categories, with ijkplayer's values; ijkplayer's class is a full native
 * player.
 */
public class IjkMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_SWS = 3;
    public static final int OPT_CATEGORY_PLAYER = 4;
}
