/*
 * Holds a gateway scene: the device id and type, its event names and int modes, one linkage
 * handler and a list of linked device actions. It is Serializable, and both handler types it
 * references implement Serializable too.
 */
package com.lib.sdk.bean.iot;

import java.io.Serializable;
import java.util.List;

/**
 * 智能网关场景
 */
public class IOTGateWayScene implements Serializable {

    /**
     * Fixed at 1L, so the JVM does not derive an id from the class structure.
     */
    public static final long serialVersionUID = 1L;

    public String DevID;
    public int DevType;
    public String[] Events;
    public int[] Modes;
    public SmartEventHandler smartEventhandler;
    /**
     * Serializing the scene succeeds only if the List implementation assigned here is itself
     * Serializable, as ArrayList is.
     */
    public List<IOTEventHandler> iotEventHandlers;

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
