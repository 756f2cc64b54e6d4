/*
 * Handles account login for a login view: loginByAccount passes the user name and password to the
 * shared XMAccountManager and reports the outcome through onLoginResult. Success reports true with
 * error 0, and failure reports false with the manager's error ID. The view is set in the
 * constructor and can be replaced through setILoginView; it is read when the callback fires, so
 * the view set last receives the result.
 */
package com.xm.kotlin.account.login.presenter;

import android.os.Message;

import com.lib.MsgContent;
import com.manager.account.BaseAccountManager;
import com.manager.account.XMAccountManager;
import com.xm.kotlin.account.login.contract.XMLoginContract;
import com.xm.kotlin.base.XMBasePresenter;

import kotlin.jvm.internal.Intrinsics;

/**
 * @function: 登录页逻辑详解类
 */
public final class XMLoginPresenter extends XMBasePresenter<XMAccountManager> implements XMLoginContract.IXMLoginPresenter {

    public final XMLoginContract.IXMLoginView getILoginView() {
        return this.loginView;
    }

    public final void setILoginView(XMLoginContract.IXMLoginView loginView) {
        this.loginView = loginView;
    }

    public XMLoginContract.IXMLoginView loginView;

    @Override
    public XMAccountManager createManager() {
        XMAccountManager instance = XMAccountManager.getInstance();
        // Throws if getInstance returns null, so createManager never returns null.
        Intrinsics.checkExpressionValueIsNotNull(instance, "XMAccountManager.getInstance()");
        return instance;
    }

    @Override
    public void loginByAccount(String userName, String userPassword) {
        // A null user name or password throws at once, before the manager is asked.
        Intrinsics.checkParameterIsNotNull(userName, "username");
        Intrinsics.checkParameterIsNotNull(userPassword, "password");
        XMAccountManager manager = this.getManager();
        // A null manager from the base class stops the login with an exception.
        if (manager == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        manager.login(userName, userPassword, 6, new BaseAccountManager.OnAccountManagerListener() {
            @Override
            public void onSuccess(int msgId) {
                XMLoginContract.IXMLoginView iLoginView = XMLoginPresenter.this.getILoginView();
                if (iLoginView == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                // A null view throws here instead of dropping the result.
                iLoginView.onLoginResult(true, 0);
            }

            @Override
            public void onFailed(int msgId, int errorId) {
                XMLoginContract.IXMLoginView iLoginView = XMLoginPresenter.this.getILoginView();
                if (iLoginView == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                iLoginView.onLoginResult(false, errorId);
            }

            @Override
            public void onFunSDKResult(Message msg, MsgContent ex) {
                Intrinsics.checkParameterIsNotNull(msg, "msg");
                // Only checks that its arguments are non-null; the raw SDK message is otherwise
                // ignored.
                Intrinsics.checkParameterIsNotNull(ex, "ex");
            }
        });
    }

    public XMLoginPresenter(XMLoginContract.IXMLoginView iLoginView) {
        super();
        Intrinsics.checkParameterIsNotNull(iLoginView, "iLoginView");
        this.loginView = iLoginView;
    }
}
