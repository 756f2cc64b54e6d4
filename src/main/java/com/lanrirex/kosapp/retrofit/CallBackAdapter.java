package com.lanrirex.kosapp.retrofit;

/**
 * Result callback for a request. A failure carries a numeric code and a message.
 */
public interface CallBackAdapter<T> {
    void onSuccess(T data);
    void onFailure(int code, String msg);
    void onCompleted();
}
