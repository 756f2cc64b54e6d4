/*
 * Stand-in for the camera SDK's account manager com.manager.account.AccountManager: the local
 * account (devices kept in a local file, the SDK's device database) and adding devices to the
 * current account, cloud or local.
 */
package com.manager.account;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lib.FunSDK;
import com.manager.db.DevDataCenter;
import com.manager.db.XMDevInfo;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class AccountManager extends BaseAccountManager {
    public static final int EMSG_SYS_LOCAL_LOGIN = 5001;

    private static AccountManager instance;
    private String dbPath;

    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    /** Opens the local device database at dbPath and loads its devices. */
    public void localLogin(String dbPath, final OnAccountManagerListener listener) {
        this.dbPath = dbPath;
        DevDataCenter center = DevDataCenter.getInstance();
        center.removeDevs();
        center.setLoginByAccount(false);
        int ret = 0;
        File f = new File(dbPath);
        if (f.isFile()) {
            try {
                JSONArray list = JSON.parseArray(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
                for (Object o : list) {
                    center.addDev(toDevInfo((JSONObject) o));
                }
            } catch (IOException | RuntimeException e) {
                ret = -1;
            }
        }
        initialized = true;
        final int result = ret;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    if (result < 0) {
                        listener.onFailed(EMSG_SYS_LOCAL_LOGIN, result);
                    } else {
                        listener.onSuccess(EMSG_SYS_LOCAL_LOGIN);
                    }
                }
            }
        });
    }

    static XMDevInfo toDevInfo(JSONObject o) {
        XMDevInfo info = new XMDevInfo();
        info.setDevId(o.getString("serial"));
        info.devName = o.getString("name") == null ? info.getDevId() : o.getString("name");
        info.setDevType(o.getIntValue("type"));
        info.setDevUserName(o.getString("user") == null ? "admin" : o.getString("user"));
        info.devPassword = o.getString("password") == null ? "" : o.getString("password");
        if (info.devPassword.length() > 0) {
            FunSDK.DevSetLocalPwd(info.getDevId(), info.getDevUserName(), info.devPassword);
        }
        return info;
    }

    /**
     * Adds the device to the current account: to the cloud account when logged in by account,
     * else to the local database. Its login is kept as the device's local password.
     */
    @Override
    public void addDev(final XMDevInfo devInfo, final OnAccountManagerListener listener) {
        DevDataCenter.getInstance().addDev(devInfo);
        if (devInfo.devPassword != null && devInfo.devPassword.length() > 0) {
            FunSDK.DevSetLocalPwd(devInfo.getDevId(), devInfo.getDevUserName(), devInfo.devPassword);
        }
        if (DevDataCenter.getInstance().isLoginByAccount()) {
            int s = seq();
            synchronized (this) {
                if (listener != null) {
                    accountListeners.put(s, listener);
                }
            }
            FunSDK.SysAddDevice(userId, XMAccountManager.getInstance().getAccountName(), devInfo.getDevId(), s);
            return;
        }
        final int ret = save();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    if (ret < 0) {
                        listener.onFailed(FunSDK.EMSG_SYS_ADD_DEVICE, ret);
                    } else {
                        listener.onSuccess(FunSDK.EMSG_SYS_ADD_DEVICE);
                    }
                }
            }
        });
    }

    private int save() {
        if (dbPath == null) {
            return 0;
        }
        JSONArray list = new JSONArray();
        DevDataCenter center = DevDataCenter.getInstance();
        for (String id : center.getDevList()) {
            XMDevInfo info = center.getDevInfo(id);
            JSONObject o = new JSONObject(true);
            o.put("serial", id);
            o.put("name", info.getDevName());
            o.put("type", info.getDevType());
            o.put("user", info.getDevUserName());
            o.put("password", info.devPassword);
            list.add(o);
        }
        try {
            File f = new File(dbPath);
            if (f.getParentFile() != null) {
                f.getParentFile().mkdirs();
            }
            Files.write(f.toPath(), list.toJSONString().getBytes(StandardCharsets.UTF_8));
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }
}
