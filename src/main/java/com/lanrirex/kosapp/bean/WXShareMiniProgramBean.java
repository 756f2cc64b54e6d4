/*
 * Public-field holder with no accessors; the strings stay null, and withShareTicket and
 * miniprogramType default to false and 0.
 */
package com.lanrirex.kosapp.bean;

import java.io.Serializable;

public class WXShareMiniProgramBean implements Serializable {
    public String webpageUrl;
    public String userName;
    public String path;
    public String title;
    public String description;
    public boolean withShareTicket;
    public int miniprogramType;
    public String hdImageData;
}
