/*
 * Callback contract for async requests: typed success, failure with a code and message, and
 * completion.
 */
package com.lanrirex.kosapp.retrofit;

public abstract class CallBackAdapter<T> {
    public abstract void onSuccess(T data);
    public abstract void onFailure(int code, String msg);
    public abstract void onCompleted();
}
