/*
 * Holds one integer shutdown mode and a constant config name, "Consumer.ForceShutDownMode", that
 * nothing inside the class reads.
 */
package com.lib.sdk.bean.idr;

/**
 * @function 强制关机模式获取和配置
 */
public class ForceShutDownModeBean {
    public static final String JSON_NAME = "Consumer.ForceShutDownMode";
    /**
     * Starts at 0 until set, and any int is accepted.
     */
    public int shutDownMode;

    public int getShutDownMode() {
        return shutDownMode;
    }

    public void setShutDownMode(int shutDownMode) {
        this.shutDownMode = shutDownMode;
    }
}
