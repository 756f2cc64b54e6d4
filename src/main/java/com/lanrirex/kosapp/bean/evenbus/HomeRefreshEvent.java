/*
 * Field-less message type; creating and passing an instance is the whole signal.
 */
package com.lanrirex.kosapp.bean.evenbus;

/**
 * 首页刷新消息
 */

public class HomeRefreshEvent {

    public HomeRefreshEvent() {

    }
}
