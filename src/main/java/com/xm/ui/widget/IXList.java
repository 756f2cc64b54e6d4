/*
 * Click callback for XListAdapter rows, with the row view, position and data.
 */
package com.xm.ui.widget;

import android.view.View;

import com.xm.ui.widget.adapter.XListAdapter;

/**
 * Receives clicks on the rows of an XListAdapter.
 */
public interface IXList {
    void OnClickedItem(XListAdapter adapter, View view, int position, Object data);
}
