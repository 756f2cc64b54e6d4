/*
 * Stand-in for the camera SDK's com.manager.device.config.DevConfigManager: sends a DevConfigInfo
 * (config name, JSON body, command id, channel) to one device through FunSDK and hands the
 * device's reply (the JSON text) or its error to the request's listener.
 */
package com.manager.device.config;

import android.os.Message;

import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.manager.device.DeviceManager;

import java.util.HashMap;
import java.util.Map;

public class DevConfigManager implements IFunSDKResult {
    private final String devId;
    private final int userId;
    private int nextSeq = 1;
    private final Map<Integer, DevConfigInfo> pending = new HashMap<>();

    public DevConfigManager(String devId) {
        this.devId = devId;
        this.userId = FunSDK.RegUser(this);
    }

    public static DevConfigManager create(String devId) {
        return new DevConfigManager(devId);
    }

    public String getDevId() {
        return devId;
    }

    private synchronized int put(DevConfigInfo info) {
        int s = nextSeq++;
        info.setSeq(s);
        pending.put(s, info);
        return s;
    }

    /** A device command (OPxxx with cmdId). */
    public void setDevCmd(DevConfigInfo info) {
        int s = put(info);
        FunSDK.DevCmdGeneral(userId, devId, info.getCmdId(), info.getJsonName(), info.getChnId(),
                info.getTimeOut() > 0 ? info.getTimeOut() : 8000, info.getJsonData(), s);
    }

    /** Reads a config by its JSON name. */
    public void getDevConfig(DevConfigInfo info) {
        int s = put(info);
        FunSDK.DevGetConfigByJson(userId, devId, info.getJsonName(), info.getChnId(),
                info.getTimeOut() > 0 ? info.getTimeOut() : 8000, s);
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent ex) {
        DevConfigInfo info;
        synchronized (this) {
            info = pending.remove(ex.seq);
        }
        if (info == null) {
            return 0;
        }
        DeviceManager.OnDevManagerListener listener = info.getListener();
        if (listener == null) {
            return 0;
        }
        if (msg.arg1 < 0) {
            listener.onFailed(devId, msg.what, info.getJsonName(), msg.arg1);
        } else {
            listener.onSuccess(devId, msg.what, ex.str);
        }
        return 0;
    }
}
