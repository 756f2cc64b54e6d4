/*
 * Plain data holder for one door lock's message-statistics setting: whether it is switched on, a
 * time kept as an unparsed string, and the lock's id.
 */
package com.lib.doorlock;

/**
 *消息统计
 *
 */
public class MessageStatisticsBean {
    public boolean enable;//开关的打开和关闭
    public String time;//时间
    public String doorLockId;//门锁id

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
