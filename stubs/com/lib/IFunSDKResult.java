/*
 * Stand-in for the camera SDK's result callback interface (com.lib.IFunSDKResult): the SDK hands
 * every answer to a registered user through it.
 */
package com.lib;

import android.os.Message;

public interface IFunSDKResult {
    int OnFunSDKResult(Message msg, MsgContent ex);
}
