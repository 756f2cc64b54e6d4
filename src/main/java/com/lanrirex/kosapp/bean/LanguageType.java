/*
 * Holds language codes in upper-case underscore form; TW and HK hold the same value, so a
 * comparison cannot tell them apart.
 */
package com.lanrirex.kosapp.bean;

public @interface LanguageType {
    String CN = "ZH_CN";
    String EN = "EN_US";
    String TW = "ZH_HK";
    String HK = "ZH_HK";
}
