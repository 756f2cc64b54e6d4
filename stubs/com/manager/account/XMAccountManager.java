/*
 * Stand-in for the camera SDK's cloud account manager com.manager.account.XMAccountManager: login
 * to the (simulated) cloud, which fills DevDataCenter with the account's devices, and the
 * PC-login QR authorisation through the account server (AccountServerInteraction).
 */
package com.manager.account;

import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lib.FunSDK;
import com.lanrirex.kosapp.R;
import com.lib.MsgContent;
import com.manager.XMFunSDKManager;
import com.manager.account.serverinteraction.AccountServerInteraction;
import com.manager.db.DevDataCenter;
import com.manager.db.XMDevInfo;
import com.xm.base.OkHttpManager;

import java.io.IOException;
import java.util.UUID;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class XMAccountManager extends BaseAccountManager {
    public static final String APP_KEY = "kos-camera-sdk";
    public static final String QR_VERSION = "v1";

    private static XMAccountManager instance;
    private String accountName;
    private String token;

    public static synchronized XMAccountManager getInstance() {
        if (instance == null) {
            instance = new XMAccountManager();
        }
        return instance;
    }

    public String getAccountName() {
        return accountName;
    }

    /** Cloud login (type: the SDK's login type, 6 = account and password). */
    public void login(String user, String pwd, int type, OnAccountManagerListener listener) {
        int s = seq();
        synchronized (this) {
            if (listener != null) {
                accountListeners.put(s, listener);
            }
        }
        accountName = user;
        FunSDK.SysLoginToXM(userId, user, pwd, s);
    }

    @Override
    protected void onAccountResult(Message msg, MsgContent ex, OnAccountManagerListener l) {
        if (msg.what == FunSDK.EMSG_SYS_LOGIN && msg.arg1 >= 0) {
            DevDataCenter center = DevDataCenter.getInstance();
            center.removeDevs();
            center.setLoginByAccount(true);
            JSONArray list = JSON.parseArray(ex.str);
            for (Object o : list) {
                center.addDev(AccountManager.toDevInfo((JSONObject) o));
            }
            token = UUID.randomUUID().toString().replace("-", "");
            initialized = true;
        } else if (msg.what == FunSDK.EMSG_SYS_LOGIN) {
            accountName = null;
        }
        super.onAccountResult(msg, ex, l);
    }

    @Override
    public void addDev(XMDevInfo devInfo, OnAccountManagerListener listener) {
        AccountManager.getInstance().addDev(devInfo, listener);
    }

    /**
     * Authorises a PC login shown as a QR code: true when the account server accepts it for the
     * logged-in account.
     */
    public void checkQrCodeForPcLogin(String qrCode, final OkHttpManager.OnOkHttpListener<Boolean> listener) {
        if (accountName == null || token == null) {
            if (listener != null) {
                listener.onFailed(-1, "not logged in");
            }
            return;
        }
        String time = String.valueOf(System.currentTimeMillis());
        AccountServerInteraction api = new Retrofit.Builder().baseUrl(XMFunSDKManager.getInstance().getServerUrl(R.string.sdk_account_server_url)).build()
                .create(AccountServerInteraction.class);
        api.checkQrCodeForPcLogin(qrCode, APP_KEY, QR_VERSION, time, secret(qrCode, time), accountName, token)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (listener == null) {
                            return;
                        }
                        try {
                            ResponseBody body = response.body();
                            if (body == null) {
                                listener.onFailed(response.code(), response.message());
                                return;
                            }
                            String text = body.string();
                            JSONObject o = JSON.parseObject(text);
                            listener.onSuccess(text, o != null && o.getIntValue("code") == 2000);
                        } catch (IOException | RuntimeException e) {
                            listener.onFailed(-1, e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        if (listener != null) {
                            listener.onFailed(-2, t.getMessage());
                        }
                    }
                });
    }

    /** The request's signature: hex SHA-256 of uuid, app key and time. */
    public static String secret(String uuid, String time) {
        try {
            java.security.MessageDigest md = java.security.MessageDigest.getInstance("SHA-256");
            byte[] d = md.digest((uuid + APP_KEY + time).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
