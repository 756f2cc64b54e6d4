/*
 * Toolbar click callback that does nothing; the login screen passes it when setting up the left
 * toolbar button.
 */
package com.lanrirex.kosapp.ui.login

import com.solnorix.hyena.base.activity.HyenaToolbarActivity

internal object EmptyToolbarClickListener : HyenaToolbarActivity.OnClickListener {
    override fun onClick() {
    }
}
