/*
 * Holds one boolean flag, public and also exposed through accessors.
 */
package com.lib.sdk.bean;

public class OsdLogoEnableBean {
    public boolean enable;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
