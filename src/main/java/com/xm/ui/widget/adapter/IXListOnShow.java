/*
 * Bind callback for XListAdapter rows, with position and row data.
 */
package com.xm.ui.widget.adapter;

import android.view.View;

/**
 * Told each time an XListAdapter row is bound.
 */
public interface IXListOnShow {
    void OnShow(XListAdapter adapter, View view, int position, Object data);
}
