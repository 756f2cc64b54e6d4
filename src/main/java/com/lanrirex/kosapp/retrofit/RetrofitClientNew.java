/*
 * Builds one Retrofit instance in init and hands out calls through Api. An interceptor adds the
 * headers to each request as it is sent, so they always carry the current session, token and
 * device id. Answers are posted to the main looper.
 */
package com.lanrirex.kosapp.retrofit;

import com.blankj.utilcode.util.AppUtils;
import com.lanrirex.kosapp.R;
import com.lanrirex.kosapp.app.KTApplication;
import com.lanrirex.kosapp.bean.CountryBean;
import com.lanrirex.kosapp.data.InfoCache;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Client of the app's main REST server (KTApplication.serverUrl); the same headers as
 * RetrofitClientOther: user agent, process code, language, session cookie and token. Answers are
 * handled on the main thread.
 */
public class RetrofitClientNew {
    public static Retrofit retrofit;

    public static void init() {
        // Header values are read per request, so a login that stores new values takes effect on
        // the next call without rebuilding the client.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            String ua = KTApplication.getInstance().getString(R.string.webViewUA)
                    + "(" + AppUtils.getAppVersionName() + ")";
            Request request = chain.request().newBuilder()
                    .header("User-Agent", ua)
                    .header("processCode", KTApplication.processCode)
                    .header("accept-language", CountryBean.countryStr())
                    .header("Cookie", "SESSION=" + InfoCache.getSession() + KTApplication.headerSuffix())
                    .header("kt-token", InfoCache.getCookie() + KTApplication.headerSuffix())
                    .build();
            return chain.proceed(request);
        }).build();
        retrofit = new Retrofit.Builder()
                .baseUrl(KTApplication.serverUrl)
                .client(client)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * init must have run first, because retrofit is null until then.
     */
    public static Call<ResponseBody> get(String url, Map<String, Object> map) {
        return retrofit.create(Api.class).get(url, map);
    }

    public static Call<ResponseBody> post(String url, Map<String, Object> map) {
        return retrofit.create(Api.class).post(url, map);
    }

    public static Call<ResponseBody> post(String url, Object body) {
        return retrofit.create(Api.class).post(url, body);
    }
}
