/*
 * Holds a scene control request: Action and Type strings alongside the device, event, mode and
 * handler fields that IOTGateWayScene carries. Unlike IOTGateWayScene it is not Serializable.
 * Arrays and the list are stored and returned by reference, with no copying or checks.
 */
package com.lib.sdk.bean.iot;

import java.util.List;

/**
 * 智能网关控制场景
 */
public class IOTCtrlScene {

    public String Action;
    public String Type;
    public String DevID;
    public int DevType;
    public String[] Events;
    public int[] Modes;
    /**
     * Its accessors are named getSmartEventHandler and setSmartEventHandler, with a capital H that
     * the field name lacks.
     */
    public SmartEventHandler smartEventhandler;
    /**
     * Null until set; each entry pairs an action string with a device id.
     */
    public List<IOTEventHandler> iotEventHandlers;

    public String getAction() {
        return Action;
    }

    public String getType() {
        return Type;
    }

    public String getDevID() {
        return DevID;
    }

    public int getDevType() {
        return DevType;
    }

    public String[] getEvents() {
        return Events;
    }

    public int[] getModes() {
        return Modes;
    }

    public List<IOTEventHandler> getIotEventHandlers() {
        return iotEventHandlers;
    }

    public SmartEventHandler getSmartEventHandler() {
        return smartEventhandler;
    }

    public void setAction(String action) {
        Action = action;
    }

    public void setType(String type) {
        Type = type;
    }

    public void setDevID(String devID) {
        DevID = devID;
    }

    public void setDevType(int devType) {
        DevType = devType;
    }

    public void setEvents(String[] events) {
        Events = events;
    }

    public void setModes(int[] modes) {
        Modes = modes;
    }

    public void setIotEventHandlers(List<IOTEventHandler> iotEventHandlers) {
        this.iotEventHandlers = iotEventHandlers;
    }

    public void setSmartEventHandler(SmartEventHandler smartEventhandler) {
        this.smartEventhandler = smartEventhandler;
    }
}
