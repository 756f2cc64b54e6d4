/*
 * Builds Retrofit services on OkHttp clients and turns raw response bodies into success or failure
 * callbacks. createService uses a 30-second limit for connecting, reading and writing, while
 * createServiceWithTimeout lets the caller choose it. The callback from createCallback reads the
 * body as text, URL-decodes it, parses it as JSON and checks any code field against the ResultCode
 * table before reporting data. Failures report -1 for a missing or unparsable body, -2 for a
 * transport error, or the server's own code.
 */
package com.xm.base;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.result.ResultLookup;
import app.result.ResultCode;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * @function: 网络请求管理类
 */
public class OkHttpManager {


    public static <T> T createService(String url, Class<T> clazz) {
        return createServiceWithTimeout(url, clazz, 30);
    }

    public static <T> T createServiceWithTimeout(String url, Class<T> clazz, int timeout) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(timeout, TimeUnit.SECONDS);
        builder.readTimeout(timeout, TimeUnit.SECONDS);
        builder.writeTimeout(timeout, TimeUnit.SECONDS);
        OkHttpClient client = builder.build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .build();
        // A new client and Retrofit instance are built on every call; none are cached.
        return retrofit.create(clazz);
    }

    /**
     * 处理ResponseBody的回调
     */
    public static Callback<ResponseBody> createCallback(final OnOkHttpListener onOkHttpListener, final Class<?> clazz) {
        return new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody body = response.body();
                if (body != null) {
                    try {
                        String bodyText = body.string();
                        // The whole body is URL-decoded before parsing, so '+' becomes a space and
                        // a malformed % sequence throws, ending in the -1 path.
                        bodyText = URLDecoder.decode(bodyText, "UTF-8");
                        // An empty decoded body counts as success with no data.
                        if (TextUtils.isEmpty(bodyText)) {
                            if (onOkHttpListener != null) {
                                onOkHttpListener.onSuccess("交互成功", null);
                            }
                            return;
                        }

                        JSONObject object = JSON.parseObject(bodyText);
                        if (object != null) {
                            // A body without a code field skips this check and is reported as
                            // success.
                            if (object.containsKey("code")) {
                                Integer code = object.getInteger("code");
                                // Only codes listed in ResultCode pass; any other code fails with
                                // the text ResultLookup gives for it, using the server's msg, or
                                // "failed", and clazz.
                                if (!ResultLookup.containsCode(code, ResultCode.class)) {
                                    String msg = "failed";
                                    if (object.containsKey("msg")) {
                                        msg = object.getString("msg");
                                    }
                                    if (onOkHttpListener != null) {
                                        onOkHttpListener.onFailed(code, ResultLookup.findMessage(code, msg, clazz));
                                    }
                                    return;
                                }
                            }

                            if (object.containsKey("data")) {
                                String data = object.getString("data");
                                if (onOkHttpListener != null) {
                                    // The listener gets the full decoded text plus the data field
                                    // as a string, which holds JSON text when data is a nested
                                    // object.
                                    onOkHttpListener.onSuccess(bodyText, data);
                                }
                            } else {
                                if (onOkHttpListener != null) {
                                    onOkHttpListener.onSuccess(bodyText, null);
                                }
                            }
                        }


                    } catch (Exception e) {
                        // Read, decode and JSON errors alike end here and are reported as -1.
                        e.printStackTrace();

                        if(null != onOkHttpListener){
                            onOkHttpListener.onFailed(-1, "解析失败");
                        }
                    }
                } else {
                    if(null != onOkHttpListener){
                        onOkHttpListener.onFailed(-1, "解析失败");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (onOkHttpListener != null) {
                    // Transport failures such as a timeout report -2 with the throwable's message.
                    onOkHttpListener.onFailed(-2, t.getMessage());
                }
            }
        };
    }

    /**
     * 基础封装类
     */
    public interface OnOkHttpListener<T> {
        /**
         * string is the decoded body, or a fixed text for an empty body; data is the data field or
         * null.
         */
        void onSuccess(String string, T data);

        void onFailed(int code, String msg);
    }
}
