/*
 * Splits its area into an n by n grid of MultiWinView children. Each window's touches go through a
 * gesture helper that knows its index. setViewCount rebuilds the windows. onMeasure and onLayout
 * both derive the grid size from the window count. All helpers share the layout's selected index
 * to tell whether a tap moved the selection.
 */
package com.xm.ui.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Container of the video windows, laid out as an n x n grid (1, 4, 9 ... windows); taps, double
 * taps, long presses and touches on a window go to the OnMultiWndKeyListener with its index.
 */
public class MultiWinLayout extends ViewGroup {

    /**
     * Kept in the same order as the child views, so a window's list index is both its grid cell
     * and the index its gestures report.
     */
    private final List<MultiWinView> windows = new ArrayList<>();
    private OnMultiWndKeyListener listener;
    /**
     * -1 until the first tap, so the first tap on any window counts as a new selection.
     */
    private int selected = -1;

    public MultiWinLayout(Context context) {
        this(context, null);
    }

    public MultiWinLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnMultiWndListener(OnMultiWndKeyListener listener) {
        this.listener = listener;
    }

    public void setViewCount(int count) {
        // Old windows and their gesture helpers are dropped. A count of 0 leaves the layout empty.
        removeAllViews();
        windows.clear();
        for (int i = 0; i < count; i++) {
            WndGesture gesture = new WndGesture(i);
            MultiWinView wnd = new MultiWinView(getContext(), gesture);
            // The same helper is given to the window and set as its touch listener, so
            // getWndGestureDetector returns the object that also handles this window's touches.
            wnd.setOnTouchListener(gesture);
            windows.add(wnd);
            addView(wnd);
        }
        requestLayout();
    }

    public MultiWinView getWnd(int index) {
        // Out-of-range indexes, including -1, give null instead of throwing.
        return index >= 0 && index < windows.size() ? windows.get(index) : null;
    }

    private int columns() {
        // Smallest square grid that fits: 4 windows give 2 columns, and 5 give 3 with four cells
        // left empty. 0 windows still give 1, so the divisions by n never divide by zero.
        return Math.max(1, (int) Math.ceil(Math.sqrt(windows.size())));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int n = columns();
        // Integer division: a 1001-pixel width with 2 columns gives 500-pixel windows, and the
        // extra pixel stays unused.
        int w = getMeasuredWidth() / n, h = getMeasuredHeight() / n;
        for (MultiWinView wnd : windows) {
            wnd.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int n = columns();
        int w = (r - l) / n, h = (b - t) / n;
        for (int i = 0; i < windows.size(); i++) {
            // Row-major order: with n = 2, window 3 sits in column 1 of row 1, at x = w and y = h.
            int x = (i % n) * w, y = (i / n) * h;
            windows.get(i).layout(x, y, x + w, y + h);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The listener sees every key first. Returning true consumes the key; otherwise normal
        // dispatch continues.
        if (listener != null && listener.onKey(event.getKeyCode(), event, event.isLongPress())) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private class WndGesture extends GestureDetector.SimpleOnGestureListener implements OnTouchListener {
        private final int index;
        private GestureDetector detector;

        WndGesture(int index) {
            this.index = index;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (detector == null) {
                // Built on the first touch and reused for every later event of this window.
                detector = new GestureDetector(getContext(), this);
            }
            // The listener gets every raw event before gesture detection, and the touch counts as
            // handled if either side handles it.
            boolean handled = listener != null && listener.onTouchEvent(index, event);
            return detector.onTouchEvent(event) || handled;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true on down keeps the detector following the gesture, so later taps,
            // double taps and long presses are reported.
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // True when the tap moves the selection. From -1, a tap on window 2 gives true; a
            // second tap on 2 gives false.
            boolean isSelected = selected != index;
            selected = index;
            // The non-short-circuit | calls onSingleTapUp even when onSelectedWnd returns true.
            // Its flag is true only when there is exactly one window.
            return listener != null && (listener.onSelectedWnd(index, isSelected) | listener.onSingleTapUp(index, windows.size() == 1));
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (listener == null) {
                return false;
            }
            boolean full = windows.size() == 1;
            // A tap with no second tap after it goes to onSingleWnd when there is only one window,
            // otherwise to onSingleTapConfirmed with false.
            return full ? listener.onSingleWnd(index, true) : listener.onSingleTapConfirmed(index, false);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // A window the listener locks against resizing ignores double taps.
            if (listener == null || listener.isDisableToChangeWndSize(index)) {
                return false;
            }
            // The listener gets the window view itself, not its index.
            return listener.onDoubleTap(windows.get(index), e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            if (listener != null) {
                listener.onLongPress(windows.get(index), e);
            }
        }
    }

    public interface OnMultiWndKeyListener {
        boolean onSelectedWnd(int surfaceIndex, boolean isSelected);

        boolean onKey(int keyCode, KeyEvent event, boolean isLongPress);

        void onLongPress(View v, MotionEvent event);

        boolean onDoubleTap(View v, MotionEvent event);

        boolean onSingleTapConfirmed(int surfaceIndex, boolean isFullWnd);

        boolean onSingleWnd(int surfaceIndex, boolean isFullWnd);

        boolean onSingleTapUp(int surfaceIndex, boolean isFullWnd);

        boolean onTouchEvent(int surfaceIndex, MotionEvent event);

        boolean isDisableToChangeWndSize(int surfaceIndex);
    }
}
