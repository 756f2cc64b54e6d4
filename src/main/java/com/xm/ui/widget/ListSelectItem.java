/*
 * Inflates the row layout into the LinearLayout itself and offers setters for its three text
 * views.
 */
package com.xm.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrirex.kosapp.R;

/**
 * List row: a title, a tip under it and a text on the right.
 */
public class ListSelectItem<T, E> extends LinearLayout {

    /**
     * Looked up once in the constructor; every setter writes straight to them.
     */
    private final TextView titleView, tipView, rightView;

    public ListSelectItem(Context context) {
        this(context, null);
    }

    public ListSelectItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the inflated views become children of this row and need no
        // extra wrapper.
        LayoutInflater.from(context).inflate(R.layout.funsdk_list_select_item, this, true);
        titleView = findViewById(R.id.tvTitle);
        tipView = findViewById(R.id.tvSubTitle);
        rightView = findViewById(R.id.tv_right);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTip(String tip) {
        tipView.setText(tip);
        // A null or empty tip hides the line with GONE, so the row shrinks instead of leaving a
        // blank gap.
        tipView.setVisibility(tip == null || tip.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void setRightText(String text) {
        rightView.setText(text);
    }
}
