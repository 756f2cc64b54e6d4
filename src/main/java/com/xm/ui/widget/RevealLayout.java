/*
 * Draws a filled circle that grows over whichever clickable child a touch lands on, and delays
 * that child's click until after the release. On a down event the first touchable view under the
 * raw screen point becomes pressedView and startReveal records its size and the touch point. Each
 * dispatchDraw then enlarges the radius, clips the circle to pressedView's rectangle and schedules
 * the next frame for that area only. On release the children get a cancel, and DelayedClickTask
 * later clicks pressedView if the release point is still inside it.
 */
package com.xm.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.lanrirex.kosapp.R;

import java.util.Iterator;
import java.util.List;

public class RevealLayout extends LinearLayout implements Runnable {

    /**
     * Touch point in this layout's own coordinates, taken from the down event; the circle is
     * centered on it.
     */
    public float centerX;
    public float centerY;
    /**
     * maxRadius is the distance from the touch point to the farther left or right edge of the
     * pressed view; revealRadius is the growth per frame, one eighth of the view's shorter side.
     */
    public int maxRadius;
    public int revealRadius;
    public Paint paint;
    public View pressedView;
    /**
     * touchHeld stays true from the down event until up or cancel; while it holds, a circle past
     * maxRadius stays drawn instead of clearing.
     */
    public boolean touchHeld = false;
    public boolean reveal = false;
    public int delay = 50;

    public int viewW;
    public int viewH;
    /**
     * Shorter side of the pressed view; once the radius passes half of it, each frame adds four
     * steps instead of one.
     */
    public int minW;
    public int currentRadius;
    /**
     * Screen position of this layout, used to turn the pressed view's screen position into drawing
     * coordinates.
     */
    public int[] loc = new int[2];

    public DelayedClickTask pendingClickTask = new DelayedClickTask();

    public RevealLayout(Context context) {
        super(context);
        init();
    }

    public RevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public RevealLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public final void init() {
        setWillNotDraw(false);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(getResources().getColor(R.color.reveal_color));
        currentRadius = 0;

    }

    /**
     * Bounds are in screen coordinates and inclusive on every edge, and a view that is not
     * clickable never matches: for a view at screen x 100 with width 50, raw x 100 and 150 match,
     * 151 does not.
     */
    public final boolean isViewContains(View view, int rx, int ry) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        int w = view.getMeasuredWidth();
        int h = view.getMeasuredHeight();

        return view.isClickable() && ry >= y && ry <= h + y && rx >= x && rx <= w + x;

    }

    /**
     * Children draw first, so the circle lies over them. With minW 80 the step is 10, giving radii
     * 10, 20, 30, 40, 50, then 90, 130 and so on, since past 40 each frame adds 40.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (reveal && viewW > 0 && pressedView != null) {
            if (currentRadius > minW / 2) {
                currentRadius += revealRadius * 4;
            } else {
                currentRadius += revealRadius;
            }

            getLocationOnScreen(loc);

            int[] pl = new int[2];
            pressedView.getLocationOnScreen(pl);

            // The pressed view's rectangle relative to this layout, so the circle is clipped to
            // that child and the next redraw covers only that area.
            int left = pl[0] - loc[0];
            int top = pl[1] - loc[1];
            int right = left + pressedView.getMeasuredWidth();
            int bottom = top + pressedView.getMeasuredHeight();

            canvas.save();
            canvas.clipRect(left, top, right, bottom);
            canvas.drawCircle(centerX, centerY, currentRadius, paint);
            canvas.restore();

            // While the finger is still down and the circle has passed maxRadius, no frame is
            // scheduled and the full circle stays. The redraw posted by up or cancel grows it once
            // more, clears reveal here, and one last frame draws the child without it.
            if (currentRadius <= maxRadius) {
                postInvalidateDelayed(delay, left, top, right, bottom);
            } else if (!touchHeld) {
                reveal = false;
                postInvalidateDelayed(delay, left, top, right, bottom);
            }
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int touchX = (int) ev.getRawX();
        int touchY = (int) ev.getRawY();
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // Cleared first, so a down on no clickable, enabled view leaves no pressed view and no
            // later replayed click.
            pressedView = null;
            View touchedView = findTouchedView(this, touchX, touchY);
            if (touchedView != null && touchedView.isClickable() && touchedView.isEnabled()) {
                pressedView = touchedView;
                startReveal(ev, touchedView);
                postInvalidateDelayed(delay);
            }
        } else if (action == MotionEvent.ACTION_UP) {
            touchHeld = false;
            postInvalidateDelayed(delay);
            // The children get a cancel instead of the up event, which ends their press without a
            // click. The click is replayed 40 ms later, only if the release point is still inside
            // pressedView; the event is copied, as the framework reuses it after dispatch.
            pendingClickTask.event = MotionEvent.obtain(ev);
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(cancel);
            cancel.recycle();
            postDelayed(pendingClickTask, 40);
            return true;
        } else if (action == MotionEvent.ACTION_CANCEL) {
            touchHeld = false;
            postInvalidateDelayed(delay);
        }
        // Down, move and cancel events pass on to the children unchanged.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Checks the views that getTouchables reports in list order and returns the first that is
     * clickable and whose screen bounds contain the point, or null when none does.
     */
    public final View findTouchedView(View parent, int rx, int ry) {
        List<View> touchableViews = parent.getTouchables();
        Iterator<View> touchableIterator = touchableViews.iterator();
        View touchedView = null;
        while (touchableIterator.hasNext()) {
            View v = touchableIterator.next();
            if (isViewContains(v, rx, ry)) {
                touchedView = v;
                break;
            }
        }
        return touchedView;
    }

    /**
     * Needs loc from an earlier layout pass. The step uses integer division, so a 100 by 60 view
     * gives minW 60 and a step of 7.
     */
    public final void startReveal(MotionEvent event, View touchedView) {
        centerX = event.getX();
        centerY = event.getY();

        viewW = touchedView.getMeasuredWidth();
        viewH = touchedView.getMeasuredHeight();

        minW = Math.min(viewW, viewH);
        Math.max(viewW, viewH);

        currentRadius = 0;
        reveal = true;
        touchHeld = true;
        revealRadius = minW / 8;

        int[] pl = new int[2];
        touchedView.getLocationOnScreen(pl);

        int left = pl[0] - loc[0];

        int right = left + touchedView.getMeasuredWidth();

        // Example: left 0, right 200 and centerX 50 give 150 to the right and 50 to the left, so
        // maxRadius is 150.
        int deltaRight = right - (int) centerX;

        // the circle must grow until it reaches the farther horizontal edge
        if (deltaRight > (int) centerX - left) {
            maxRadius = right - (int) centerX;
        } else {
            maxRadius = (int) centerX - left;
        }

    }

    /**
     * Reads pressedView when it runs, not when posted, so a new down before it runs changes the
     * target.
     */
    public class DelayedClickTask implements Runnable {

        public MotionEvent event;

        @Override
        public void run() {

            if (pressedView != null && pressedView.isEnabled()) {
                if (isViewContains(pressedView, (int) event.getRawX(), (int) event.getRawY())) {
                    pressedView.performClick();
                }
            }
        }

    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        getLocationOnScreen(loc);
    }

    @Override
    public boolean performClick() {
        // the actual click is deferred; run() performs it
        postDelayed(this, 400);
        return true;
    }

    @Override
    public void run() {
        // Runs the framework's own click handling for this layout; calling the overridden
        // performClick here would only post again.
        super.performClick();
    }

}
