package com.manager.devfirmware.serverinteraction;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Firmware server: the newest firmware of devices.
 */
public interface DevFirmwareCheckServerInterface {
    /** A JSON array of device ids; the reply is an array of firmware infos. */
    @POST("check")
    Call<ResponseBody> checkAllDevFirmware(@Body RequestBody json);

    /** One device; the reply is its firmware info. */
    @POST("check/{devId}")
    Call<ResponseBody> checkDevFirmware(@Path("devId") String devId);
}
