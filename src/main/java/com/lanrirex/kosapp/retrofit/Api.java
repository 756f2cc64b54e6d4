/*
 * Retrofit builds both clients' calls from this interface. Each method takes a full or relative
 * URL through @Url, resolved against the client's base URL, and returns the raw body for
 * CallbackCenter to parse.
 */
package com.lanrirex.kosapp.retrofit;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The four request forms of both HTTP clients: GET with or without query, form POST, JSON POST.
 */
public interface Api {
    @GET
    Call<ResponseBody> get(@Url String url, @QueryMap Map<String, Object> map);

    @GET
    Call<ResponseBody> get(@Url String url);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> post(@Url String url, @FieldMap Map<String, Object> map);

    /**
     * An argument typed as Map picks the form overload, since the choice is made at compile time;
     * any other object is serialized as the JSON body by the client's converter.
     */
    @POST
    Call<ResponseBody> post(@Url String url, @Body Object body);
}
