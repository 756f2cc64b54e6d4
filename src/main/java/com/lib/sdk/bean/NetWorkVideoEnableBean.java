/*
 * Carries one public boolean flag with a matching getter and setter.
 */
package com.lib.sdk.bean;

public class NetWorkVideoEnableBean {
    public boolean enable;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
