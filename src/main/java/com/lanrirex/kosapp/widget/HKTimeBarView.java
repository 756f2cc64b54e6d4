/*
 * Draws a time ruler and turns drags and pinches into a moved or rescaled time. currentTime is the
 * time under the centre line, and scaleIndex picks one of five tick lengths. Both feed
 * getMillisPerPixel: onTouchEvent uses it to turn finger travel into milliseconds, and onDraw uses
 * it to place the ticks. A pinch steps the scale one notch per scale event, whatever the size of
 * the factor.
 */
package com.lanrirex.kosapp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A horizontal time ruler: the centre line marks the current time. Dragging moves the time
 * (onBarMoving / onMoveTimeCallback while moving, onTimePickedCallback on release); a pinch zooms
 * between one minute and one hour per tick, reporting onMaxScale / onMinScale at the ends.
 * setCurrentTime only moves the ruler and reports nothing.
 */
public class HKTimeBarView extends View {

    public interface TimePickedCallBack {
        void onTimePickedCallback(long time);

        void onMoveTimeCallback(long time);

        void onMaxScale();

        void onMinScale();

        void onBarMoving(long time);
    }

    /** Milliseconds per tick, finest to coarsest. */
    private static final long[] TICK_MS = {60_000L, 5 * 60_000L, 10 * 60_000L, 30 * 60_000L, 60 * 60_000L};

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private final SimpleDateFormat labelFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    private TimePickedCallBack callBack;
    private long currentTime = System.currentTimeMillis();
    /**
     * Starts at 10-minute ticks; zoom keeps the index within 0 to TICK_MS.length - 1.
     */
    private int scaleIndex = 2;
    /**
     * Ticks are 12 dp apart. At index 2 and density 2 that is 24 px, so one pixel stands for
     * 600000 / 24 = 25000 ms.
     */
    private float tickSpacingPx;
    /**
     * The last pointer x, so each move event handles only the distance since the previous event.
     */
    private float lastX;
    /**
     * Tells a drag from a tap, so that a tap without movement reports no picked time.
     */
    private boolean moved;

    public HKTimeBarView(Context context) {
        this(context, null);
    }

    public HKTimeBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        tickSpacingPx = 12 * density;
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(density);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(10 * density);
        centerPaint.setColor(Color.RED);
        centerPaint.setStrokeWidth(2 * density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(detector.getScaleFactor());
                return true;
            }
        });
    }

    public void setTimeBarCallback(TimePickedCallBack callBack) {
        this.callBack = callBack;
    }

    public void setCurrentTime(long millis) {
        currentTime = millis;
        invalidate();
    }

    public long getCurrentTime() {
        return currentTime;
    }

    /** Milliseconds one pixel stands for at the current zoom. */
    public float getMillisPerPixel() {
        return TICK_MS[scaleIndex] / tickSpacingPx;
    }

    /** A factor above 1 zooms in (finer ticks), below 1 zooms out. */
    public void zoom(float factor) {
        // Only whether the factor is above or below 1 counts: each call moves one notch, so a long
        // pinch can pass through several notches. A factor of exactly 1 only redraws.
        if (factor > 1f) {
            if (scaleIndex == 0) {
                if (callBack != null) callBack.onMaxScale();
                return;
            }
            scaleIndex--;
        } else if (factor < 1f) {
            if (scaleIndex == TICK_MS.length - 1) {
                if (callBack != null) callBack.onMinScale();
                return;
            }
            scaleIndex++;
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // While a second finger is down or a scale is in progress, drag handling is skipped, so a
        // pinch does not also shift the time.
        if (event.getPointerCount() > 1 || scaleDetector.isInProgress()) return true;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - lastX;
                lastX = event.getX();
                // The shift is dx times the milliseconds per pixel; for example, 4 px at 25000
                // ms/px moves the time back by 100000 ms.
                if (dx != 0) {
                    moved = true;
                    // dragging to the right shows earlier times under the centre line
                    currentTime -= (long) (dx * getMillisPerPixel());
                    if (callBack != null) {
                        callBack.onBarMoving(currentTime);
                        callBack.onMoveTimeCallback(currentTime);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A time is picked only after a real drag, and moved is then reset for the next
                // gesture.
                if (moved && callBack != null) callBack.onTimePickedCallback(currentTime);
                moved = false;
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        float centerX = width / 2f;
        long tick = TICK_MS[scaleIndex];
        float msPerPx = getMillisPerPixel();
        // The time at the left edge is half the width, converted to milliseconds, before the
        // centre time.
        long leftTime = currentTime - (long) (centerX * msPerPx);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(leftTime);
        // Adding the zone and DST offsets makes ticks fall on local clock boundaries rather than
        // UTC ones.
        long offset = c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET);
        // This finds the first local tick strictly after the left edge. For example, with tick
        // 600000 and local left time 1250000, (1250000 / 600000 + 1) * 600000 = 1800000, and the
        // offset is then removed again.
        long first = ((leftTime + offset) / tick + 1) * tick - offset;
        for (long t = first; t <= leftTime + (long) (width * msPerPx); t += tick) {
            float x = (t - leftTime) / msPerPx;
            // Every fifth tick counted in local time is major, with a longer line and an HH:mm
            // label: at 1-minute ticks every 5 minutes, at 60-minute ticks every 5 hours.
            boolean major = ((t + offset) / tick) % 5 == 0;
            canvas.drawLine(x, 0, x, major ? height / 2f : height / 4f, linePaint);
            if (major) canvas.drawText(labelFormat.format(t), x + 2, height * 0.75f, textPaint);
        }
        canvas.drawLine(centerX, 0, centerX, height, centerPaint);
    }
}
