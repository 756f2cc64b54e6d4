/*
 * Carries a door lock's identifier, a time string and an enable flag as public fields with plain
 * getters and setters, with no logic or validation of its own.
 */
package com.lib.sdk.bean.doorlock;

public class MessageStatisticsBean {

    public String doorLockId;
    public String time;
    public boolean enable;

    public String getDoorLockId() {
        return doorLockId;
    }

    public String getTime() {
        return time;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setDoorLockId(String doorLockId) {
        this.doorLockId = doorLockId;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
