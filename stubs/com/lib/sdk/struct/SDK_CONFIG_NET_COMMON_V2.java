/*
 * Stand-in for the camera SDK struct com.lib.sdk.struct.SDK_CONFIG_NET_COMMON_V2 (vendor SDK, not served): the fields
 * the project reads and writes.
 */
package com.lib.sdk.struct;

/** A device found by the LAN search. */
public class SDK_CONFIG_NET_COMMON_V2 {
    public byte[] st_00_HostName = new byte[64];
    public CONFIG_IPAddress st_01_HostIP = new CONFIG_IPAddress();
    public int st_05_TCPPort;
    public byte[] st_14_sSn = new byte[64];
    public int st_15_DeviceType;
}
