// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout, not served by Maven
// Central). Only its pure-scroll mode is used: the content can be dragged past its top or bottom
// edge with resistance and springs back when let go.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {
    private boolean pureScrollMode;
    private final int touchSlop;
    private final float maxOverScroll;
    private float downY;
    private boolean dragging;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        maxOverScroll = 120 * context.getResources().getDisplayMetrics().density;
    }

    /** Bounce only: no refresh header and no load-more footer. */
    public void setPureScrollModeOn() {
        pureScrollMode = true;
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private boolean atEdge(float dy) {
        View c = content();
        return c != null && (dy > 0 ? !c.canScrollVertically(-1) : !c.canScrollVertically(1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With pure-scroll mode off, this stub neither intercepts nor handles drags, unlike
        // TwinklingRefreshLayout, which by default offers pull down to refresh and pull up to load
        // more.
        if (!pureScrollMode) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            dragging = Math.abs(dy) > touchSlop && atEdge(dy);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pureScrollMode) return super.onTouchEvent(ev);
        View c = content();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (c != null) {
                    float dy = (ev.getY() - downY) * 0.4f;
                    c.setTranslationY(Math.max(-maxOverScroll, Math.min(maxOverScroll, dy)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (c != null) c.animate().translationY(0).setDuration(250).start();
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
