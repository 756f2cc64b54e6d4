/*
 * loginByAccount answers through onLoginResult with a success flag and an error id.
 */
package com.xm.kotlin.account.login.contract;

public interface XMLoginContract {

    interface IXMLoginView {
        void onLoginResult(boolean isSuccess, int errId);
    }

    interface IXMLoginPresenter {
        void loginByAccount(String userName, String userPassword);
    }
}
