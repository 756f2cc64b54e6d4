/*
 * Mutable holder for one country entry: a dialing code string, its description, a phone-number
 * rule string and a flag marking the default country, each read and written through plain
 * accessors with no validation.
 */
package com.lib.sdk.bean.account;

/**
 * 国别
 */
public class CountryFlagBean {
    /**
     * 国家代码，如: 86
     */
    public String countryNum;
    /**
     * 国家的描述
     */
    public String countryRemark;
    /**
     * 手机号码的规则
     */
    public String phoneNumberRule;
    /**
     * 是否为默认国家
     */
    public boolean defalutCountry;

    public String getCountryNum() {
        return countryNum;
    }

    public String getCountryRemark() {
        return countryRemark;
    }

    public String getPhoneNumberRule() {
        return phoneNumberRule;
    }

    /**
     * The getter keeps the field's spelling, so bean-style property lookup sees this as the
     * property defalutCountry.
     */
    public boolean isDefalutCountry() {
        return defalutCountry;
    }

    public void setCountryNum(String countryNum) {
        this.countryNum = countryNum;
    }

    public void setCountryRemark(String countryRemark) {
        this.countryRemark = countryRemark;
    }

    public void setDefalutCountry(boolean defalutCountry) {
        this.defalutCountry = defalutCountry;
    }

    public void setPhoneNumberRule(String phoneNumberRule) {
        this.phoneNumberRule = phoneNumberRule;
    }
}
