/*
 * Listener that does nothing when a popup closes; the privacy warning popup registers it.
 */
package com.lanrirex.kosapp.ui.login

import android.widget.PopupWindow

internal object EmptyDismissListener : PopupWindow.OnDismissListener {
    override fun onDismiss() {
    }
}
