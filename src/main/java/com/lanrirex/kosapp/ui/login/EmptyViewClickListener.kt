/*
 * Click listener that takes view clicks and does nothing; it is set on the area code list
 * container (ll_area).
 */
package com.lanrirex.kosapp.ui.login

import android.view.View

internal object EmptyViewClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
