/*
 * Stand-in for the camera SDK struct com.lib.sdk.struct.SDK_ChannelNameConfigAll (vendor SDK, not served): the fields
 * the project reads and writes.
 */
package com.lib.sdk.struct;

/** Channel count and channel titles of a device. */
public class SDK_ChannelNameConfigAll {
    public static final int MAX_CHANNEL = 64;
    public int nChnCount;
    public byte[][] st_channelTitle = new byte[MAX_CHANNEL][64];
}
