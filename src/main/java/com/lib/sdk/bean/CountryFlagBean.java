/*
 * Describes one country flag entry: a flag number, a remark, a phone number rule string and a
 * marker for the default flag. All four fields are public, and each has a plain getter and setter
 * with no validation, so callers may also set the fields directly.
 */
package com.lib.sdk.bean;

public class CountryFlagBean {

    /**
     * 国旗编号
     */
    public String countryNum;
    /**
     * 国旗备注
     */
    public String countryRemark;
    /**
     * 是否默认（true为默认国旗）
     */
    public boolean defalutCountry;
    /**
     * 手机号码规则
     */
    public String phoneNumberRule;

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
     * Nothing here makes sure that only one entry is marked as the default.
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
