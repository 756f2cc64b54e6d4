/*
 * Holds a 4G signal level as an integer, with a constant string naming the config.
 */
package com.lib.sdk.bean;

public class Dev4GInfoBean {

    public static final String JSON_NAME = "4GInfo";

    /**
     * 信号强度
     */
    public int signalLevel;

    public int getSignalLevel() {
        return signalLevel;
    }

    /**
     * Any int is accepted, with no range check.
     */
    public void setSignalLevel(int signalLevel) {
        this.signalLevel = signalLevel;
    }
}
