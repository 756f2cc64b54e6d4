/*
 * Carries one public boolean flag, checkX1Remote, which is read and written through its getter and
 * setter.
 */
package com.lib.sdk.bean;

public class CommDevCfgEnableBean {

    /**
     * X1Remote
     */
    public boolean checkX1Remote;

    public boolean isCheckX1Remote() {
        return checkX1Remote;
    }

    public void setCheckX1Remote(boolean checkX1Remote) {
        this.checkX1Remote = checkX1Remote;
    }
}
