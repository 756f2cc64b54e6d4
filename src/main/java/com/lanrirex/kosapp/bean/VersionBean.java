/*
 * Update-check response. versionUpdate treats appForce 1 as forced and remindSwitch 1 as a daily
 * reminder; any other value means off.
 */
package com.lanrirex.kosapp.bean;

import java.io.Serializable;
import java.util.List;

public class VersionBean implements Serializable {

    public int id;
    public String deviceType;
    public String versionName;
    public int versionCode;
    public int remindSwitch;
    public int appForce;
    public String appUrl;
    public String appName;
    public String appSize;
    public String appUpdateInfo;
    public List<String> changeList;
}
