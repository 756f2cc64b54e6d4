// Stand-in for GSYVideoPlayer's IPlayerManager (not served by Maven Central): the kind of player
// kernel; the stand-in player has one behaviour for every kernel.
package com.shuyu.gsyvideoplayer.player;

/**
 * Empty here, while the library's interface declares the kernel's methods.
 */
public interface IPlayerManager {
}
