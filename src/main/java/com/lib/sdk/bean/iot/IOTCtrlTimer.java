/*
 * Holds a timer control request: Action and Type strings plus fields and accessors that match
 * IOTTimer one for one. All values are stored as given, without checks.
 */
package com.lib.sdk.bean.iot;

/**
 * 智能网关控制定时器
 */
public class IOTCtrlTimer {

    public String Action;
    public String Type;
    public String ID;
    public String Name;
    /**
     * Its getter is isEnable, and it defaults to false until set.
     */
    public boolean Enable;
    public int TimerType;
    /**
     * Cycle and DateTime are plain strings; nothing here parses or validates their format.
     */
    public String Cycle;
    public String DateTime;

    public String getAction() {
        return Action;
    }

    public String getType() {
        return Type;
    }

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

    public void setAction(String action) {
        Action = action;
    }

    public void setType(String type) {
        Type = type;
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
