/*
 * Fetches the list of supported phone area codes from FunSDK once, caches it, and hands it to
 * whichever view is currently attached. getSupportAeraCodeList stores the view and either answers
 * from the cache or starts an asynchronous SDK request. The result arrives in OnFunSDKResult: on
 * success the JSON is parsed, the default country is picked and the view is notified; on failure
 * the view gets two nulls. remove() detaches the view, but a late success is still parsed and
 * cached.
 */
package com.manager.account.countrycode.presenter;

import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.lib.sdk.bean.CountryFlagBean;
import com.manager.account.countrycode.contract.CountryCodeContract;

import java.util.List;

public class CountryCodeManager implements IFunSDKResult, CountryCodeContract.ICountryCodePresenter {

    public static CountryCodeManager instance;
    public CountryCodeContract.ICountryCodeView view;
    public List<CountryFlagBean> countryFlags;
    public CountryFlagBean defaultCountry;
    public int funSdkId;

    /**
     * Creates the shared instance on first call; its constructor registers with FunSDK.
     */
    public static CountryCodeContract.ICountryCodePresenter getInstance() {
        if (instance == null) {
            instance = new CountryCodeManager();
        }
        return instance;
    }

    public CountryCodeManager() {
        registerSdk();
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        // 5081: result of SysGetPhoneSupportAreaCode
        if (msg.what == FunSDK.EMSG_SYS_GET_PHONE_SUPPORT_AREA_CODE) {
            // A negative arg1 marks failure; countryFlags stays null, so the next
            // getSupportAeraCodeList call requests again.
            if (msg.arg1 < 0) {
                if (view != null) {
                    view.onSupportAeraCodeList(null, null);
                }
            } else {
                parseCountryList(msgContent.str);
            }
        }
        return 0;
    }

    public final void registerSdk() {
        // Passing the current funSdkId (0 at first) returns the handle that routes SDK results
        // back to OnFunSDKResult.
        funSdkId = FunSDK.GetId(funSdkId, this);
    }

    @Override
    public void getSupportAeraCodeList(CountryCodeContract.ICountryCodeView iCountryCodeView) {
        view = iCountryCodeView;
        // A null list means nothing has been fetched yet; once parsed, the cached list is
        // delivered immediately.
        if (countryFlags == null) {
            FunSDK.SysGetPhoneSupportAreaCode(funSdkId, 0);
        } else {
            if (view != null) {
                view.onSupportAeraCodeList(countryFlags, defaultCountry);
            }
        }
    }

    @Override
    public boolean isSupport() {
        // True only after a successful parse has filled countryFlags.
        return countryFlags != null;
    }

    @Override
    public void remove() {
        view = null;
    }

    public final void parseCountryList(String result) {
        countryFlags = JSONObject.parseArray(result, CountryFlagBean.class);
        for (CountryFlagBean bean : countryFlags) {
            // Every entry is checked, so if several are flagged the last one wins; if none is
            // flagged, defaultCountry keeps its earlier value.
            if (bean.isDefalutCountry()) {
                defaultCountry = bean;
            }
        }
        if (view != null) {
            view.onSupportAeraCodeList(countryFlags, defaultCountry);
        }
    }

}
