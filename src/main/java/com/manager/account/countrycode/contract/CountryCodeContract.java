/*
 * Contract between a presenter that fetches supported area codes for a view and a view that
 * receives that list together with a default country.
 */
package com.manager.account.countrycode.contract;

import com.lib.sdk.bean.CountryFlagBean;

import java.util.List;

/**
 * Phone area codes the cloud supports.
 */
public interface CountryCodeContract {

    interface ICountryCodePresenter {
        void getSupportAeraCodeList(ICountryCodeView view);

        boolean isSupport();

        void remove();
    }

    interface ICountryCodeView {
        void onSupportAeraCodeList(List<CountryFlagBean> list, CountryFlagBean defaultCountry);
    }
}
