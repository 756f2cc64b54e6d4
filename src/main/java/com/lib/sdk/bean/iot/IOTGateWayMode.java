/*
 * Holds the gateway's current mode as one int, which is 0 until set.
 */
package com.lib.sdk.bean.iot;

/**
 * @function 智能网关模式获取
 */
public class IOTGateWayMode {
    public int CurMode;

    public int getCurMode() {
        return CurMode;
    }

    public void setCurMode(int curMode) {
        CurMode = curMode;
    }
}
