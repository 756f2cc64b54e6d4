/*
 * Retrofit service for the pairing server: a POST to query? that carries the QR string as
 * parameter B, against a base URL read once from the SDK settings.
 */
package com.manager.device.bind.qrcode.serverinteraction;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * @Description 二维码配网获取设备信息相关接口
 */
public interface QRConfigServerInteraction {
    String URL = com.manager.XMFunSDKManager.getInstance().getServerUrl(com.lanrirex.kosapp.R.string.sdk_pairing_server_url);

    /**
     * 通过二维码配网获取添加设备的设备ID信息
     */
    @POST("query?")
    Call<ResponseBody> getQrAddDevInfo(@Query("B") String str);
}
