/*
 * Stand-in for the camera SDK's account manager base com.manager.account.BaseAccountManager: the
 * account's device list (held in DevDataCenter), online states from the cloud and the listener
 * interfaces the project implements.
 */
package com.manager.account;

import android.os.Message;

import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.manager.base.BaseManager;
import com.manager.db.DevDataCenter;
import com.manager.db.XMDevInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseAccountManager extends BaseManager implements IFunSDKResult {

    public interface OnAccountManagerListener {
        void onSuccess(int msgId);

        void onFailed(int msgId, int errorId);

        void onFunSDKResult(Message msg, MsgContent ex);
    }

    public interface OnDevStateListener {
        void onUpdateDevState(String devId);

        void onUpdateCompleted();
    }

    protected final int userId;
    private int nextSeq = 1;
    protected final Map<Integer, OnAccountManagerListener> accountListeners = new HashMap<>();
    private final Map<Integer, Object[]> stateRequests = new HashMap<>();

    protected BaseAccountManager() {
        userId = FunSDK.RegUser(this);
    }

    protected synchronized int seq() {
        return nextSeq++;
    }

    public List<String> getDevList() {
        return DevDataCenter.getInstance().getDevList();
    }

    /** 1 online, 0 offline (as the last state update found it). */
    public int getDevState(String devId) {
        XMDevInfo info = DevDataCenter.getInstance().getDevInfo(devId);
        return info == null ? XMDevInfo.OFF_LINE : info.getDevState();
    }

    /** Asks the cloud for each device's state; onUpdateCompleted once all have answered. */
    public void updateAllDevStateFromServer(List<String> devIds, final OnDevStateListener listener) {
        List<String> ids = devIds == null ? new ArrayList<String>() : new ArrayList<>(devIds);
        if (ids.isEmpty()) {
            if (listener != null) {
                listener.onUpdateCompleted();
            }
            return;
        }
        int[] remaining = {ids.size()};
        for (String id : ids) {
            int s = seq();
            synchronized (this) {
                stateRequests.put(s, new Object[]{listener, remaining});
            }
            FunSDK.SysGetDevState(userId, id, s);
        }
    }

    public abstract void addDev(XMDevInfo devInfo, OnAccountManagerListener listener);

    @Override
    public int OnFunSDKResult(Message msg, MsgContent ex) {
        if (msg.what == FunSDK.EMSG_SYS_GET_DEV_STATE) {
            Object[] req;
            synchronized (this) {
                req = stateRequests.remove(ex.seq);
            }
            if (req == null) {
                return 0;
            }
            XMDevInfo info = DevDataCenter.getInstance().getDevInfo(ex.str);
            if (info != null) {
                info.setDevState(msg.arg1 > 0 ? XMDevInfo.ON_LINE : XMDevInfo.OFF_LINE);
            }
            OnDevStateListener l = (OnDevStateListener) req[0];
            int[] remaining = (int[]) req[1];
            if (l != null) {
                l.onUpdateDevState(ex.str);
            }
            if (--remaining[0] == 0 && l != null) {
                l.onUpdateCompleted();
            }
            return 0;
        }
        OnAccountManagerListener l;
        synchronized (this) {
            l = accountListeners.remove(ex.seq);
        }
        if (l != null) {
            l.onFunSDKResult(msg, ex);
            onAccountResult(msg, ex, l);
        }
        return 0;
    }

    /** Turns a cloud answer into the listener's success or failure. */
    protected void onAccountResult(Message msg, MsgContent ex, OnAccountManagerListener l) {
        if (msg.arg1 < 0) {
            l.onFailed(msg.what, msg.arg1);
        } else {
            l.onSuccess(msg.what);
        }
    }
}
