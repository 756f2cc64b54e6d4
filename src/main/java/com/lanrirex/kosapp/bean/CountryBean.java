/*
 * Holds a shared, mutable country string that starts empty. countryStr upper-cases it and turns
 * hyphens into underscores and logs it on every call, so "zh-hk" becomes "ZH_HK". Setting country
 * to null makes countryStr throw.
 */
package com.lanrirex.kosapp.bean;

import com.blankj.utilcode.util.LogUtils;

import java.io.Serializable;

public class CountryBean implements Serializable {
    public static String country = "";

    public static String countryStr() {
        LogUtils.d("系统语言：" + CountryBean.country);
        return CountryBean.country.toUpperCase().replace("-", "_");
    }
}
