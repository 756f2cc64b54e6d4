/*
 * Shows the account login screen: the login button passes the account and password inputs to the
 * presenter's account login. The presenter answers through onLoginResult, which either shows the
 * failure with its error id or moves on to the main screen.
 */
package com.xm.activity.account.login.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.xm.activity.account.login.contract.XMLoginContract;
import com.xm.activity.base.XMBaseActivity;
import com.xm.activity.main.XMMainActivity;
import com.xm.ui.widget.BtnColorBK;
import com.xm.ui.widget.XMEditText;
import com.xm.ui.widget.XMPwdEditText;

import app.login.presenter.LoginPresenter;

import com.lanrirex.kosapp.R;

/**
 * description：用于展示XM登录页面
 * <p>
 */
public class XMLoginActivity extends XMBaseActivity<LoginPresenter> implements XMLoginContract.ILoginView {

    //Input account
    public XMEditText usernameEditText;
    //Enter password
    public XMPwdEditText pwdEditText;
    //Sign in
    public BtnColorBK loginButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById only finds views in the
        // inflated content.
        setContentView(R.layout.funsdk_xm_activity_login);
        initView();
    }

    /**
     * 初始化View
     */
    public final void initView() {

        //Account input box
        usernameEditText = findViewById(R.id.et_account_username);
        //Password input box
        pwdEditText = findViewById(R.id.et_account_pwd);
        //Login button
        loginButton = findViewById(R.id.login_page_btn_login);

        //Add account login listener
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // account login
                presenter.loginByAccount(usernameEditText.getEditText(), pwdEditText.getEditText());
            }
        });
    }

    @Override
    public void onLoginResult(boolean isSuccess, int errId) {
        //登录失败
        if (!isSuccess) {
            // The message is the localized failure text, a colon and the code; for errId 10004 it
            // reads "<login_failed>:10004" and stays up for the long toast duration.
            showToast(getString(R.string.login_failed) + ":" + errId, Toast.LENGTH_LONG);
        } else {
            //登录成功
            turnToActivity(XMMainActivity.class);
        }
    }

    @Override
    public LoginPresenter getPresenter() {
        // Each call builds a new LoginPresenter bound to this view, so repeated calls do not share
        // one instance.
        return new LoginPresenter(this);
    }
}
