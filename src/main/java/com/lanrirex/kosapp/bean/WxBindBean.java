package com.lanrirex.kosapp.bean;

import java.io.Serializable;

/**
 * 返回获取微信信息  判断是否绑定过微信
 */
public class WxBindBean implements Serializable {

    //用户是否绑定
    public boolean bind;
    //微信绑定后的用户昵称
    public String wxNickName;
}
