// Stand-in for GSYVideoPlayer's IjkPlayerManager (not served by Maven Central): names the ijk kernel.
package com.shuyu.gsyvideoplayer.player;

/**
 * Empty; wraps no ijk player.
 */
public class IjkPlayerManager implements IPlayerManager {
}
