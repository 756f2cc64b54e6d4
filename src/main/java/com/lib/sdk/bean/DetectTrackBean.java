/*
 * Holds motion tracking settings as plain integers: an enable value, the total return time for the
 * preset points before and after tracking, and a sensitivity.
 */
package com.lib.sdk.bean;

public class DetectTrackBean {

    /**
     * This fixed config name string is exposed as a constant for callers, and no method in this
     * class reads it.
     */
    public static final String JSON_NAME = "Detect.DetectTrack";
    

    /**
     * 移动跟踪开关
     */
    public int enable;

    /**
     * 移动跟踪前后预置点总的返回时间
     */
    public int returnTime;

    /**
     * 移动跟踪灵敏度
     */
    public int sensitivity;

    public int getEnable() {
        return enable;
    }

    public int getReturnTime() {
        return returnTime;
    }

    public int getSensitivity() {
        return sensitivity;
    }

    /**
     * Enable is stored as an int rather than a boolean, and no range is checked for it or for
     * sensitivity.
     */
    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setReturnTime(int returnTime) {
        this.returnTime = returnTime;
    }

    public void setSensitivity(int sensitivity) {
        this.sensitivity = sensitivity;
    }
}
