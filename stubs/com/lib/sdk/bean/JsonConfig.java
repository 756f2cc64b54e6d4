/*
 * Stand-in for the camera SDK's list of config names com.lib.sdk.bean.JsonConfig (the names the
 * device answers to).
 */
package com.lib.sdk.bean;

public class JsonConfig {
    public static final String SYSTEM_INFO = "SystemInfo";
    public static final String SYSTEM_FUNCTION = "SystemFunction";
    public static final String OPPTZCONTROL = "OPPTZControl";
}
