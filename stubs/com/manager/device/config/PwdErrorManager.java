/*
 * Stand-in for the camera SDK's com.manager.device.config.PwdErrorManager: after a wrong device
 * password (-11301) the new password is stored as the device's local password and the failed
 * request is sent again through the caller's listener.
 */
package com.manager.device.config;

import com.lib.FunSDK;

public class PwdErrorManager {

    public interface OnRepeatSendMsgListener {
        void onSendMsg(int msgId);
    }

    /** Keeps the new login for the device and asks the caller to send msgId again. */
    public static void retryWithPassword(String devId, String user, String pwd, int msgId, OnRepeatSendMsgListener listener) {
        FunSDK.DevSetLocalPwd(devId, user == null || user.isEmpty() ? "admin" : user, pwd == null ? "" : pwd);
        if (listener != null) {
            listener.onSendMsg(msgId);
        }
    }
}
