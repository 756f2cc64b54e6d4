/*
 * Serializable envelope for a server reply: two code/message pairs and a typed data payload.
 */
package com.lanrirex.kosapp.retrofit;

import java.io.Serializable;

public class BaseResponse<T> implements Serializable {
    public int code;
    public String message;
    public int resultCode;
    public String resultMsg;
    public T data;
}
