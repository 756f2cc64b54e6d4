/*
 * Stand-in for the camera SDK struct com.lib.sdk.struct.CONFIG_IPAddress (vendor SDK, not served): the fields
 * the project reads and writes.
 */
package com.lib.sdk.struct;

/** An IPv4 address as four bytes. */
public class CONFIG_IPAddress {
    public byte[] st_0_ip = new byte[4];

    public String getIp() {
        return (st_0_ip[0] & 0xff) + "." + (st_0_ip[1] & 0xff) + "." + (st_0_ip[2] & 0xff) + "." + (st_0_ip[3] & 0xff);
    }
}
