package com.lib.sdk.bean.alarm;

/**
 * Stand-in for the camera SDK's alarm record (not served): the start time AlarmGroup sorts by.
 */
public class AlarmInfo {

    private String startTime;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

}
