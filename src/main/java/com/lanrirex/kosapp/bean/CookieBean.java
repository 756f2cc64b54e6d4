/*
 * Holds three public string fields, ktToken, session and guidePageUrl, which are null until
 * assigned; there are no accessors.
 */
package com.lanrirex.kosapp.bean;

public class CookieBean {
    public String ktToken;
    public String session;
    public String guidePageUrl;
}
