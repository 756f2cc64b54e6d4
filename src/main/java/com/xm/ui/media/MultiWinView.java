/*
 * A FrameLayout window that adds two things: a position report after layout and the gesture object
 * given at creation.
 */
package com.xm.ui.media;

import android.content.Context;
import android.view.GestureDetector;
import android.widget.FrameLayout;

/**
 * One video window of a MultiWinLayout. It tells its listener where it was laid out and hands its
 * gesture listener to the player that draws into it.
 */
public class MultiWinView extends FrameLayout {

    private OnLayoutChangeListener layoutChangeListener;
    /**
     * The owning layout's per-window gesture helper, fixed at construction.
     */
    private final GestureDetector.SimpleOnGestureListener gestureListener;

    public MultiWinView(Context context, GestureDetector.SimpleOnGestureListener gestureListener) {
        super(context);
        this.gestureListener = gestureListener;
    }

    public void setOnLayoutChangeListener(OnLayoutChangeListener listener) {
        layoutChangeListener = listener;
    }

    public GestureDetector.SimpleOnGestureListener getWndGestureDetector() {
        return gestureListener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Reported only when the bounds changed, so repeated layout passes at the same spot stay
        // silent. left and top are relative to the parent: the second window of a 2 by 2 grid
        // reports (w, 0).
        if (changed && layoutChangeListener != null) {
            layoutChangeListener.onLayoutChange(left, top);
        }
    }

    public interface OnLayoutChangeListener {
        void onLayoutChange(int left, int top);
    }
}
