/*
 * Callback for a request: data on success, code and message on failure, then completion.
 */
package com.solnorix.hyena.currency;

/**
 * 接口监听议
 */
public interface RequestListener<D> {

    void onSuccess(D data);

    /**
     * 数据异常
     */
    void onFailure(int errorCode, String errorMessage);

    /**
     * 请求完成
     */
    void onCompleted();

}
