/*
 * Carries sixteen raw integers per frame; the array always has length 16, so indexes 0 to 15 are
 * valid.
 */
package com.lib.decoder;

/**
 * Description of one coded video frame as the SDK passes it to the decoder: params[1] == 1 and
 * params[2] == 0 mark an I-frame, params[9]/[10] the width/height, params[11] the frame rate and
 * params[15] the codec (3 = H.265).
 */
public class SFrameInfo {
    public int[] params = new int[16];
}
