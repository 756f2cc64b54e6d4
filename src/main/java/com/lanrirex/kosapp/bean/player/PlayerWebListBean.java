/*
 * One device as received from the web page; it is Serializable, so it can go into an Intent extra
 * or Bundle as it is.
 */
package com.lanrirex.kosapp.bean.player;

import java.io.Serializable;

/**
 * webView传入的单个设备
 */
public class PlayerWebListBean implements Serializable {

    public String id;
    public String deviceIp;
    public String deviceName;
    public String monitorIp;
    public String monitorPort;

}
