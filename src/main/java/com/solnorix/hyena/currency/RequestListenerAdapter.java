/*
 * Implements every RequestListener callback as a no-op, so callers override only those they need.
 */
package com.solnorix.hyena.currency;

/**
 * 接口监听协议
 */
public class RequestListenerAdapter<D> implements RequestListener<D> {

    @Override
    public void onSuccess(D data) {

    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {

    }

    @Override
    public void onCompleted() {

    }

}
