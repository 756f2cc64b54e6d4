/*
 * Public-field holder for an appId, userName, path and int miniprogramType, with getters and
 * setters; the strings are null and the int is 0 until assigned.
 */
package com.lanrirex.kosapp.bean;

import java.io.Serializable;

public class JsWxMiniProgramBean implements Serializable {

    public String appId;
    public String userName;
    public String path;
    public int miniprogramType;

    public String getAppId() {
        return appId;
    }

    /**
     * Reads miniprogramType; the accessor pair is spelled getMiniprogamType and setMiniprogamType,
     * and callers must use that spelling.
     */
    public int getMiniprogamType() {
        return miniprogramType;
    }

    public String getPath() {
        return path;
    }

    public String getUserName() {
        return userName;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setMiniprogamType(int miniprogramType) {
        this.miniprogramType = miniprogramType;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
