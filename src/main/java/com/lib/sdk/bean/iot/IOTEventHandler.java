/*
 * Pairs an action string with a device id; IOTCtrlScene and IOTGateWayScene keep lists of these.
 * It implements Serializable so it can travel inside a serialized IOTGateWayScene.
 */
package com.lib.sdk.bean.iot;

import java.io.Serializable;

/**
 *联动ID
 */
public class IOTEventHandler implements Serializable {

    public String Action;
    public String DevID;

    public String getAction() {
        return Action;
    }

    public String getDevID() {
        return DevID;
    }

    public void setAction(String action) {
        Action = action;
    }

    public void setDevID(String devID) {
        DevID = devID;
    }
}
