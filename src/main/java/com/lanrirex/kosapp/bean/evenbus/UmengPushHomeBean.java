package com.lanrirex.kosapp.bean.evenbus;

/**
 * 友盟推送首页消息bean类
 */
public class UmengPushHomeBean {

}
