/*
 * Pairs a package name string with an on/off flag; the fields are public and the accessors add no
 * checks.
 */
package com.lib.sdk.bean.ad;

/**
 * 广告状态信息
 */
public class AdStatusInfo {
    /**
     * 包名
     */
    public String pkg;
    /**
     * 是否开启
     */
    public boolean enable;

    public String getPkg() {
        return pkg;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }
}
