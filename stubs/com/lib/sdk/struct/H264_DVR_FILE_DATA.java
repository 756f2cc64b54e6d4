/*
 * Stand-in for the camera SDK struct com.lib.sdk.struct.H264_DVR_FILE_DATA (vendor SDK, not served): the fields
 * the project reads and writes.
 */
package com.lib.sdk.struct;

/** One recording file of a device: channel, size, name and its time span (seconds of the day). */
public class H264_DVR_FILE_DATA {
    public int st_0_ch;
    public int st_1_size;
    public byte[] st_2_fileName = new byte[108];
    public int st_3_beginTime;
    public int st_4_endTime;
    public int st_5_type;
}
