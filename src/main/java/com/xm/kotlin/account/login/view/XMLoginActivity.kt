/*
 * The button sends the two fields' current text to the presenter. Its answer either opens the main
 * screen or shows the error id in a toast.
 */
package com.xm.kotlin.account.login.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.lanrirex.kosapp.R
import com.xm.kotlin.account.login.contract.XMLoginContract
import com.xm.kotlin.account.login.presenter.XMLoginPresenter
import com.xm.kotlin.base.XMBaseActivity
import com.xm.kotlin.main.XMMainActivity
import com.xm.ui.widget.XMEditText
import com.xm.ui.widget.XMPwdEditText

/**
 * Login screen of the Kotlin demo set (its own launcher entry): the Java demo's layout, the Kotlin
 * login presenter; a login opens the Kotlin main screen.
 */
class XMLoginActivity : XMBaseActivity<XMLoginPresenter>(), XMLoginContract.IXMLoginView {

    /**
     * Called from the base onCreate before the layout is set, so the presenter exists when the
     * button listener runs; it gets this screen as its view.
     */
    override fun createPresenter(): XMLoginPresenter = XMLoginPresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.funsdk_xm_activity_login)
        val username = findViewById<XMEditText>(R.id.et_account_username)
        val password = findViewById<XMPwdEditText>(R.id.et_account_pwd)
        findViewById<View>(R.id.login_page_btn_login).setOnClickListener {
            // The fields are read at click time, not when the listener is set, so the latest input
            // is sent.
            presenter.loginByAccount(username.editText, password.editText)
        }
    }

    override fun onLoginResult(isSuccess: Boolean, errId: Int) {
        if (isSuccess) {
            // This screen is not finished, so back from the main screen returns here.
            startActivity(Intent(this, XMMainActivity::class.java))
        } else {
            // The error id is appended raw after a colon: an errId of 5 shows the login_failed
            // text followed by ":5".
            showToast(getString(R.string.login_failed) + ":" + errId, Toast.LENGTH_LONG)
        }
    }
}
