/*
 * Reports the first attached child and its position to a listener after each layout pass and on
 * each ACTION_MOVE touch event. topChild always holds the child found at the last report.
 */
package com.lanrirex.kosapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 新写一个onTouchEvent让RecyclerView自身来监听滚动事件
 */
public class XMRuleRecyclerView extends RecyclerView {

    public OnItemScrollChangeListener scrollListener;

    public View topChild;

    public XMRuleRecyclerView(Context context) {
        super(context);
    }

    /**
     * Runs on every layout pass, so the listener hears about adapter changes and layout-driven
     * scrolls, not only touches.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        topChild = this.getChildAt(0);
        if (scrollListener != null) {
            int pos = getChildPosition(topChild);
            scrollListener.onChange(topChild, pos);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Only finger drags report here; momentum scrolling after the finger lifts sends no
        // ACTION_MOVE.
        if (e.getAction() == MotionEvent.ACTION_MOVE) {
            topChild = this.getChildAt(0);
            if (scrollListener != null) {
                int pos = getChildPosition(topChild);
                scrollListener.onChange(topChild, pos);
            }
        }
        // The event is always passed on, so normal scrolling is unchanged.
        return super.onTouchEvent(e);
    }

    public void setOnItemScrollChangeListener(OnItemScrollChangeListener listener) {
        this.scrollListener = listener;
    }

    public interface OnItemScrollChangeListener {
        void onChange(View view, int position);
    }

    public XMRuleRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XMRuleRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
