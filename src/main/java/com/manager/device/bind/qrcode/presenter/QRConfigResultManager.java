/*
 * Fetches the device details that a camera reported to a pairing server after QR-code Wi-Fi setup,
 * and hands them to one registered listener. getQRConfigDevInfo sends the query through a Retrofit
 * service built once in the constructor and keeps the pending call in a field. The callback
 * reports either state 0 plus an XMDevInfo, or a negative error code, and then cancels and clears
 * that call. The random UUID, the listener and the call are shared state on the instance, and
 * releaseGetQRConfigDevInfo resets all three.
 */
package com.manager.device.bind.qrcode.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.basic.G;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.manager.db.XMDevInfo;
import com.manager.device.DeviceManager;
import com.manager.device.bind.qrcode.contract.QRConfigResultContract;
import com.manager.device.bind.qrcode.serverinteraction.QRConfigServerInteraction;
import com.utils.MobileInfoUtils;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * @Description 二维码配网获取设备信息
 */
public class QRConfigResultManager implements QRConfigResultContract.IQRConfigResultPresenter {
    /**
     * Shared instance, created lazily by getInstance. The constructor is public, so other
     * instances can also exist, each with its own Retrofit service and state.
     */
    public static QRConfigResultManager instance;
    /**
     * Seconds used for the read, connect and write timeouts. Field initializers run before the
     * constructor body, so initRetrofit sees 30. Changing this value later does not rebuild the
     * client.
     */
    public int timeOut = 30;
    public QRConfigServerInteraction serverInteraction;
    public DeviceManager.OnDevWiFiSetListener listener;
    public String randomUuid;
    /**
     * The in-flight query. Each getQRConfigDevInfo overwrites it, and stopGetQRConfigDevInfo
     * cancels it and sets it to null.
     */
    public Call<ResponseBody> call;
    /**
     * Codes sent to onDevWiFiSetState, where 0 means success. -1 is sent when creating or
     * enqueuing the call throws. -2 covers any response that yields no device. -3 covers ret 408
     * and every transport failure.
     */
    public static final int QR_CONFIG_ERROR_NETWORK = -1;
    public static final int QR_CONFIG_ERROR_NOT_SAME_UUID = -2;
    public static final int QR_CONFIG_ERROR_TIME_OUT = -3;

    public static synchronized QRConfigResultManager getInstance() {
        if (null == instance) {
            instance = new QRConfigResultManager();
        }
        return instance;
    }

    public QRConfigResultManager() {
        initRetrofit();
    }

    /**
     * Builds the OkHttp client and the Retrofit service against QRConfigServerInteraction.URL, so
     * serverInteraction is set once construction finishes.
     */
    public final void initRetrofit() {
        OkHttpClient.Builder ok = new OkHttpClient.Builder();
        ok.readTimeout(timeOut, TimeUnit.SECONDS);
        ok.connectTimeout(timeOut, TimeUnit.SECONDS);
        ok.writeTimeout(timeOut, TimeUnit.SECONDS);
        OkHttpClient client = ok.build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(QRConfigServerInteraction.URL).client(client).build();
        serverInteraction = retrofit.create(QRConfigServerInteraction.class);
    }

    /**
     * Starts an asynchronous query with the given string as parameter B. Results arrive only
     * through the listener, so if no listener is set beforehand, the outcome is not reported to
     * anyone.
     */
    @Override
    public void getQRConfigDevInfo(String str) {
        try {
            call = serverInteraction.getQrAddDevInfo(str);
            call.enqueue(createCallback());
        } catch (Exception e) {
            e.printStackTrace();
            if (null != listener) {
                listener.onDevWiFiSetState(QR_CONFIG_ERROR_NETWORK);
            }
        }
    }

    @Override
    public String getQRConfigRandomUuid() {
        // Generated once and reused until releaseGetQRConfigDevInfo clears it, so every call in
        // between returns the same value.
        if (StringUtils.isStringNULL(randomUuid)) {
            randomUuid = MobileInfoUtils.getRandomUUID();
        }
        System.out.println("randomUuid:" + randomUuid);
        return randomUuid;
    }

    @Override
    public void releaseGetQRConfigDevInfo() {
        // Cancels any pending query first, then forgets the UUID and the listener. The next
        // pairing therefore gets a fresh UUID and needs a new listener.
        stopGetQRConfigDevInfo();
        randomUuid = null;
        listener = null;
    }

    public void setOnDevWiFiSetListener(DeviceManager.OnDevWiFiSetListener listener) {
        this.listener = listener;
    }

    @Override
    public void stopGetQRConfigDevInfo() {
        // A call is cancelled and cleared only if it is not already cancelled. A call that was
        // cancelled elsewhere stays in the field.
        if (null != call && !call.isCanceled()) {
            call.cancel();
            call = null;
        }
    }

    /**
     * Every path through onResponse and onFailure ends in stopGetQRConfigDevInfo, so a single
     * response or failure finishes the query.
     */
    public final Callback<ResponseBody> createCallback() {
        return new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (null != response) {
                        ResponseBody body = response.body();
                        if (null != body) {
                            // The body is URL-decoded as UTF-8 before JSON parsing. body.string()
                            // consumes the stream, so it is read only this once.
                            String jsonResult = URLDecoder.decode(body.string(), "UTF-8");
                            System.out.println("jsonResult:" + jsonResult);
                            if (null != jsonResult) {
                                JSONObject returnJSON = JSON.parseObject(jsonResult);
                                if (null != returnJSON) {
                                    // A serialNumber key marks success. For example,
                                    // {"serialNumber":"X1","deviceType":7} yields an XMDevInfo
                                    // with X1 as its MAC, login name admin and type 7.
                                    if (returnJSON.containsKey("serialNumber")) {
                                        String devId = returnJSON.getString("serialNumber");
                                        // If deviceType is absent, getInteger returns null and
                                        // unboxing it to int throws. The catch below then reports
                                        // -2.
                                        int devType = returnJSON.getInteger("deviceType");
                                        XMDevInfo xmDevInfo = new XMDevInfo();
                                        SDBDeviceInfo sdbDeviceInfo = new SDBDeviceInfo();
                                        G.SetValue(sdbDeviceInfo.st_0_Devmac, devId);
                                        G.SetValue(sdbDeviceInfo.st_4_loginName, "admin");
                                        sdbDeviceInfo.st_7_nType = devType;
                                        xmDevInfo.sdbDevInfoToXMDevInfo(sdbDeviceInfo);
                                        if (null != listener) {
                                            // State 0 is sent before the result, so the listener
                                            // learns of success before it receives the device
                                            // info.
                                            listener.onDevWiFiSetState(0);
                                            listener.onDevWiFiSetResult(xmDevInfo);
                                        }
                                        stopGetQRConfigDevInfo();
                                        return;
                                    } else if (returnJSON.containsKey("ret")) {
                                        int errorCode = returnJSON.getIntValue("ret");
                                        // Only ret 408 maps to timeout (-3); any other ret, a
                                        // missing key, an empty body, a read error or a body that
                                        // does not decode or parse falls through to the
                                        // UUID-mismatch report below.
                                        if (errorCode == 408) {
                                            if (null != listener) {
                                                listener.onDevWiFiSetState(QR_CONFIG_ERROR_TIME_OUT);
                                            }
                                            stopGetQRConfigDevInfo();
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached by every response path that did not return above.
                if (null != listener) {
                    listener.onDevWiFiSetState(QR_CONFIG_ERROR_NOT_SAME_UUID);
                }
                stopGetQRConfigDevInfo();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (null != listener) {
                    listener.onDevWiFiSetState(QR_CONFIG_ERROR_TIME_OUT);
                }
                stopGetQRConfigDevInfo();
            }
        };
    }
}
