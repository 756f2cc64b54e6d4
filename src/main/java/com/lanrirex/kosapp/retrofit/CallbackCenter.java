/*
 * Adapts Retrofit's callback to CallBackAdapter. Each response is checked for HTTP success and
 * parsed as a BaseResponse with raw JSON data, and its code decides between onSuccess and
 * onFailure. The finally block makes onCompleted the last call on every path, including early
 * returns.
 */
package com.lanrirex.kosapp.retrofit;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;

import app.result.ResultCode;
import app.result.ResultLookup;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Turns a server answer into the adapter's calls: the body is a BaseResponse; a code (or
 * resultCode) listed in ResultCode is success and the data goes on as JSON text, any other code
 * is a failure with the server's message. Transport errors fail with the HTTP status (or
 * ErrorCode.NETWORK). onCompleted follows either way.
 */
public class CallbackCenter<T> implements Callback<ResponseBody> {

    private final CallBackAdapter<T> adapter;

    @SuppressWarnings("unchecked")
    public CallbackCenter(CallBackAdapter<?> adapter) {
        // The cast is unchecked, and onSuccess always receives a String, so only adapters typed
        // with String get a matching value.
        this.adapter = (CallBackAdapter<T>) adapter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                adapter.onFailure(response.code(), response.message());
                return;
            }
            BaseResponse<JsonElement> res;
            try {
                // An unreadable body or malformed JSON becomes a failure carrying the HTTP code
                // instead of an exception.
                res = new Gson().fromJson(body.string(), new TypeToken<BaseResponse<JsonElement>>() { }.getType());
            } catch (IOException | RuntimeException e) {
                adapter.onFailure(response.code(), e.getMessage());
                return;
            }
            // A code of 0 means the field is missing, so resultCode is used:
            // {"resultCode":5,"resultMsg":"x"} yields code 5 and message "x".
            int code = res.code != 0 ? res.code : res.resultCode;
            String message = res.message != null ? res.message : res.resultMsg;
            if (ResultLookup.containsCode(code, ResultCode.class)) {
                JsonElement data = res.data == null ? JsonNull.INSTANCE : res.data;
                // A string primitive is passed without quotes ("abc" becomes abc); objects and
                // arrays go as JSON text, and missing data as the text null.
                String json = data.isJsonPrimitive() ? data.getAsString() : data.toString();
                adapter.onSuccess((T) json);
            } else {
                adapter.onFailure(code, message);
            }
        } finally {
            adapter.onCompleted();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // A cancelled call reports no failure but still gets onCompleted.
        if (!call.isCanceled()) {
            adapter.onFailure(ErrorCode.NETWORK, t.getMessage());
        }
        adapter.onCompleted();
    }
}
