/*
 * Carries two boolean switches for defogging: whether it is on and whether its strength can be
 * adjusted. Each field is public and also has a plain getter and setter.
 */
package com.lib.sdk.bean;

public class ClearFogEnableBean {

    /**
     * 去雾开关
     */
    public boolean enable;
    /**
     * 强度调节开关
     */
    public boolean level;

    public boolean isEnable() {
        return enable;
    }

    public boolean isLevel() {
        return level;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setLevel(boolean level) {
        this.level = level;
    }
}
