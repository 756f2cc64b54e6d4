/*
 * Holds a url and a lotId, both set together by the constructor; the fields stay public and have
 * setters, so holders may replace either one later.
 */
package com.lanrirex.kosapp.bean.evenbus;

/**
 * 友盟推送消息bean类
 */
public class UmengPushWebBean {
    public String url;
    public String lotId;

    public UmengPushWebBean(String url, String lotId) {
        this.url = url;
        this.lotId = lotId;
    }

    public String getLotId() {
        return lotId;
    }

    public String getUrl() {
        return url;
    }

    public void setLotId(String lotId) {
        this.lotId = lotId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
