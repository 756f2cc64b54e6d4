/*
 * An event object holding only the lot id the service tab should open for.
 */
package com.lanrirex.kosapp.bean.evenbus;

/**
 * Push event: open the service tab for the lot.
 */
public class UmengPushBean {
    public String lotId;

    public UmengPushBean(String lotId) {
        this.lotId = lotId;
    }

}
