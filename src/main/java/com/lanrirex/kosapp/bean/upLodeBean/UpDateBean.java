/*
 * Serializable pair of deviceType and versionName, both fixed by the constructor.
 */
package com.lanrirex.kosapp.bean.upLodeBean;

import java.io.Serializable;

public class UpDateBean implements Serializable {

    public String deviceType;
    public String versionName;

    public UpDateBean(String deviceType, String versionName) {
        this.deviceType = deviceType;
        this.versionName = versionName;
    }

    @Override
    public String toString() {
        // Values are inserted without quotes: deviceType ANDROID and versionName 1.2 give
        // {"deviceType":ANDROID, "versionName":1.2}.
        return "{\"deviceType\":" + deviceType + ", \"versionName\":" + versionName + "}";
    }
}
