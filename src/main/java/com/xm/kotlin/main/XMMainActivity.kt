/*
 * Hosts the device list fragment straight in the window's content view, with no layout of its own.
 */
package com.xm.kotlin.main

import android.os.Bundle
import com.xm.kotlin.base.XMBaseActivity
import com.xm.kotlin.main.devlist.view.XMDeviceListFragment

/**
 * Main screen of the Kotlin demo set: hosts the Kotlin device list, whose tap opens the Kotlin
 * abilities screen.
 */
class XMMainActivity : XMBaseActivity<XMMainPresenter>() {

    override fun createPresenter(): XMMainPresenter = XMMainPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the list itself; adding it again would stack
        // a second list.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(android.R.id.content, XMDeviceListFragment()).commit()
        }
    }
}
