/*
 * Stand-in for the camera SDK struct com.lib.sdk.struct.SDBDeviceInfo (vendor SDK, not served): the fields
 * the project reads and writes.
 */
package com.lib.sdk.struct;

/** A device as the SDK's device database holds it. */
public class SDBDeviceInfo {
    public byte[] st_0_Devmac = new byte[64];
    public byte[] st_1_Devname = new byte[128];
    public byte[] st_2_Devip = new byte[64];
    public byte[] st_3_Domain = new byte[64];
    public byte[] st_4_loginName = new byte[16];
    public byte[] st_5_loginPsw = new byte[80];
    public int st_6_nDMZTcpPort;
    public int st_7_nType;
    public SDK_ChannelNameConfigAll channel = new SDK_ChannelNameConfigAll();
}
