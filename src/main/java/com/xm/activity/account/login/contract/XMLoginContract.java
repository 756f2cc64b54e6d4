/*
 * Pairs a login presenter taking user name and password with a view told of success and an error
 * id.
 */
package com.xm.activity.account.login.contract;

public interface XMLoginContract {

    interface ILoginView {
        void onLoginResult(boolean isSuccess, int errId);
    }

    interface ILoginPresenter {
        void loginByAccount(String userName, String pwd);
    }
}
