/*
 * Serializable holder; headerDuration starts at zero, monitorUrl and uuid at null.
 */
package com.lanrirex.kosapp.bean.player;

import java.io.Serializable;

/**
 * 播放器信息实体类
 */
public class InfoBean implements Serializable {
    public int headerDuration = 0;//请求播放地址耗时
    public String monitorUrl;//回传信息接口地址
    public String uuid;//监控id
}
