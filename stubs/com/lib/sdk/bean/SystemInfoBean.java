/*
 * Stand-in for the camera SDK bean com.lib.sdk.bean.SystemInfoBean (device "SystemInfo").
 */
package com.lib.sdk.bean;

public class SystemInfoBean {
    public String SerialNo;
    public String SoftWareVersion;
    public String HardWare;
    public int VideoInChannel;
}
