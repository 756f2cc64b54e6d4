/*
 * Holds one public boolean flag, defaulting to false, with matching accessors.
 */
package com.lib.sdk.bean;

public class OPOneKeyMaskVideoBean {

    public boolean enable;


    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
