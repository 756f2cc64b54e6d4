/*
 * Reports the first child view and its adapter position to a single listener after every layout
 * pass and on every move event of a touch, so a caller can follow which item sits at the top while
 * scrolling.
 */
package com.xm.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class XMRecyclerView extends RecyclerView {
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Child 0 is the first one in layout order and may be partly scrolled out of view. The
        // listener is called again even when the item has not changed.
        firstChild = getChildAt(0);
        if (null != scrollListener) {
            scrollListener.onChange(firstChild, getChildPosition(firstChild));
        }
    }

    public interface OnItemScrollChangeListener {
        void onChange(View view, int position);
    }

    public OnItemScrollChangeListener scrollListener;
    public View firstChild;

    public XMRecyclerView(Context context) {
        super(context);
    }

    public XMRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XMRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            firstChild = getChildAt(0);
            if (null != scrollListener) {
                scrollListener.onChange(firstChild, getChildPosition(firstChild));
            }
        }
        return super.onTouchEvent(ev);
    }

    public void setOnItemScrollChangeListener(OnItemScrollChangeListener listener) {
        scrollListener = listener;
    }
}
