/*
 * Stand-in for the camera SDK bean com.lib.sdk.bean.SystemInfoExBean (device extended system info).
 */
package com.lib.sdk.bean;

public class SystemInfoExBean {
    public String CloudId;
    public String BuildTime;
}
