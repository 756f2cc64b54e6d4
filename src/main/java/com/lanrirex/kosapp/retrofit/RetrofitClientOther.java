/*
 * Builds one static Retrofit instance for the secondary server URL and exposes GET and POST
 * helpers that return calls not yet run. init must run before any helper, because each helper
 * reads the static retrofit field, which stays null until then. Every request passes through one
 * OkHttp interceptor that sets the user agent, process code, language, session cookie and token
 * headers. These values are read fresh from the application and the info cache. Callbacks are
 * posted to the main looper.
 */
package com.lanrirex.kosapp.retrofit;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.lanrirex.kosapp.R;
import com.lanrirex.kosapp.app.KTApplication;
import com.lanrirex.kosapp.bean.CountryBean;
import com.lanrirex.kosapp.data.InfoCache;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class RetrofitClientOther {
    public static Retrofit retrofit;

    public static void init() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

 /*    添加公共参数  */
        Interceptor headerInterceptor = chain -> {
            Request originalRequest = chain.request();
            Request request;

            //添加头部用户类型和令牌参数
            Request.Builder requestBuilder = originalRequest.newBuilder();
            // The user agent is the web-view UA string resource followed by the app version in
            // parentheses, for example "<UA>(1.2.0)".
            String defaultUA = KTApplication.getInstance().getString(R.string.webViewUA)+"("+ AppUtils.getAppVersionName()+")";
            // header() replaces any header of the same name already on the request rather than
            // adding a second one.
            requestBuilder.header("User-Agent", defaultUA);
            requestBuilder.header("processCode", KTApplication.processCode);
            requestBuilder.header("accept-language", CountryBean.countryStr());
            String session = InfoCache.getSession();
            // Session and token are read on every request, so a login that updates the cache takes
            // effect without running init again. Each value gets the application's header suffix
            // appended.
            requestBuilder.header("Cookie", "SESSION="+ session + KTApplication.headerSuffix());

            String cookie = InfoCache.getCookie();
            requestBuilder.header("kt-token", cookie + KTApplication.headerSuffix());
            request = requestBuilder.build();
            return chain.proceed(request);
        };

        builder.addInterceptor(headerInterceptor);

        OkHttpClient okHttpClient = builder.build();

        //创建retrofit对象
        retrofit = new Retrofit.Builder()
                .baseUrl(KTApplication.otherServerUrl)
                .client(okHttpClient)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static Call<ResponseBody> get(@Url String url, @QueryMap Map<String, Object> map) {
        LogUtils.e("get请求：" + map.toString());
        // Retrofit.create builds a new service proxy on every call. Map entries become URL query
        // parameters.
        return retrofit.create(Api.class).get(url, map);
    }

    public static Call<ResponseBody> get(@Url String url) {
        LogUtils.e("get请求无参");
        return retrofit.create(Api.class).get(url);
    }

    /**
     * Sends map entries as form fields. The overload is chosen by the static type of the second
     * argument: a Map<String, String> is not a Map<String, Object>, so it binds to the JSON body
     * overload below.
     */
    public static Call<ResponseBody> post(@Url String url, @FieldMap Map<String, Object> map) {
        LogUtils.e("请求："+map.toString());
        return retrofit.create(Api.class).post(url, map);
    }

    public static Call<ResponseBody> post(@Url String url, @Body Object json) {
        LogUtils.e("请求json："+json.toString());
        // The Gson converter serializes the object into the request body.
        return retrofit.create(Api.class).post(url, json);
    }
}
