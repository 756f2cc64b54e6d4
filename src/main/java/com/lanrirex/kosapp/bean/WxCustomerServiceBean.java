/*
 * Holds a corpid and a url as public fields with matching getters and setters; both are null until
 * assigned.
 */
package com.lanrirex.kosapp.bean;

import java.io.Serializable;

public class WxCustomerServiceBean implements Serializable {

    public String corpid;
    public String url;

    public String getCorpid() {
        return corpid;
    }

    public String getUrl() {
        return url;
    }

    public void setCorpid(String corpid) {
        this.corpid = corpid;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
