/*
 * Holds one gateway timer: ID, Name, an Enable flag, an integer TimerType, and Cycle and DateTime
 * strings, each with a plain getter and setter. IOTCtrlTimer carries the same fields plus Action
 * and Type.
 */
package com.lib.sdk.bean.iot;

/**
 * 智能网关定时器
 */
public class IOTTimer {
    public String ID;
    public String Name;
    public boolean Enable;
    /**
     * Any int is accepted; nothing here checks it against a known set of values.
     */
    public int TimerType;
    public String Cycle;
    public String DateTime;

    public String getID() {
        return ID;
    }

    public String getName() {
        return Name;
    }

    public boolean isEnable() {
        return Enable;
    }

    public int getTimerType() {
        return TimerType;
    }

    public String getCycle() {
        return Cycle;
    }

    public String getDateTime() {
        return DateTime;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setEnable(boolean enable) {
        Enable = enable;
    }

    public void setTimerType(int timerType) {
        TimerType = timerType;
    }

    public void setCycle(String cycle) {
        Cycle = cycle;
    }

    public void setDateTime(String dateTime) {
        DateTime = dateTime;
    }
}
