/*
 * Draws a spinning loading ring: two arcs opposite each other, each with a faint offset copy
 * underneath as a shadow. start scales the view in from zero, sets running and invalidates. Each
 * onDraw draws one frame, turns both arcs 10 degrees, changes the sweep and invalidates again, so
 * the spin runs by repeated redraws rather than a timer. stop scales the view out, and running is
 * cleared only when that animation ends, which stops the drawing. The rectangles come from
 * onSizeChanged, so drawing needs a size pass first.
 */
package com.xm.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.lanrirex.kosapp.R;

public class RotateLoadingProgress extends View {

    public int loadingColor;
    public int strokeWidth;
    public Paint paint;

    /**
     * The two arcs start 180 degrees apart, at 10 and 190, so they sit opposite each other.
     */
    public int startAngle = 10;
    public float sweepAngle;
    public boolean running = false;

    /**
     * Shift of the shadow rectangle right and down from the main one, in pixels.
     */
    public int shadowOffset;
    public int shadowStartAngle = 190;

    public RectF shadowRect;
    public RectF outerRect;

    /**
     * True while the sweep widens toward 160 degrees, false while it narrows toward 10.
     */
    public boolean sweepGrowing = true;

    public RotateLoadingProgress(Context context) {
        super(context);
        initAttributes(context, null);
    }

    /**
     * Shrinks the view to zero on both axes over 300 ms; only the end of this animation clears
     * running, so the arcs keep turning while the view shrinks.
     */
    public final void animateOut() {
        ObjectAnimator animatorX = ObjectAnimator
                .ofFloat(this, "scaleX", new float[]{1, 0});
        ObjectAnimator animatorY = ObjectAnimator
                .ofFloat(this, "scaleY", new float[]{1, 0});

        animatorX.setDuration(300);
        animatorX.setInterpolator(new LinearInterpolator());

        animatorY.setDuration(300);
        animatorY.setInterpolator(new LinearInterpolator());

        AnimatorSet set = new AnimatorSet();
        set.playTogether(animatorX, animatorY);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                running = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        set.start();
    }

    /**
     * Uses the display density and truncates; at density 2.75, 3 dp gives 8 px.
     */
    public int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, context.getResources().getDisplayMetrics());
    }

    public boolean isStart() {
        return running;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!running) {
            return;
        }

        // Shadow arcs go first so the colored arcs paint over them; the paint is shared, so its
        // color is switched before each pair.
        paint.setColor(Color.parseColor("#1a000000"));
        canvas.drawArc(shadowRect, startAngle, sweepAngle, false, paint);
        canvas.drawArc(shadowRect, shadowStartAngle, sweepAngle, false, paint);

        paint.setColor(loadingColor);
        canvas.drawArc(outerRect, startAngle, sweepAngle, false, paint);
        canvas.drawArc(outerRect, shadowStartAngle, sweepAngle, false, paint);

        // Both start angles advance 10 degrees a frame and drop by 360 once past it, so they stay
        // between 10 and 360 and keep their half-turn gap.
        startAngle += 10;
        shadowStartAngle += 10;
        if (startAngle > 360) {
            startAngle = startAngle - 360;
        }
        if (shadowStartAngle > 360) {
            shadowStartAngle = shadowStartAngle - 360;
        }

        // From 10 degrees, steps of 2.5 reach 160 after 60 frames and steps of 5 return to 10
        // after 30. Both steps are exact in floating point, so the equality test below meets 160
        // and 10 exactly.
        if (sweepGrowing) {
            if (sweepAngle < 160) {
                sweepAngle += 2.5;
                invalidate();
            }
        } else {
            if (sweepAngle > 10) {
                sweepAngle -= 5;
                invalidate();
            }
        }

        if (sweepAngle == 160 || sweepAngle == 10) {
            sweepGrowing = !sweepGrowing;
            invalidate();
        }

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        sweepAngle = 10;
        outerRect = new RectF(strokeWidth * 2, strokeWidth * 2, w
                - (strokeWidth * 2), h - (strokeWidth * 2));
        shadowRect = new RectF(strokeWidth * 2 + shadowOffset, strokeWidth * 2 + shadowOffset, w
                - (strokeWidth * 2) + shadowOffset, h - (strokeWidth * 2) + shadowOffset);
    }

    public void start() {
        animateIn();
        running = true;
        invalidate();
    }

    /**
     * Does not clear running itself; the scale-out's end listener does.
     */
    public void stop() {
        animateOut();
        invalidate();
    }

    public final void animateIn() {
        ObjectAnimator animatorX = ObjectAnimator
                .ofFloat(this, "scaleX", new float[]{0, 1});
        ObjectAnimator animatorY = ObjectAnimator
                .ofFloat(this, "scaleY", new float[]{0, 1});

        animatorX.setDuration(300);
        animatorX.setInterpolator(new LinearInterpolator());

        animatorY.setDuration(300);
        animatorY.setInterpolator(new LinearInterpolator());

        AnimatorSet set = new AnimatorSet();
        set.playTogether(animatorX, animatorY);
        set.start();

    }

    public RotateLoadingProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    /**
     * Without attributes the color is white, the stroke 3 dp and the shadow offset 2 dp. With
     * attributes, shadow_position is read as a plain integer, default 2, and used as pixels.
     */
    public final void initAttributes(Context context, AttributeSet attr) {
        loadingColor = Color.WHITE;
        strokeWidth = dpToPx(context, 3);
        shadowOffset = dpToPx(getContext(), 2);

        // get attributes
        if (attr != null) {
            TypedArray a = context.obtainStyledAttributes(attr, R.styleable.RotateLoading);
            loadingColor = a.getColor(R.styleable.RotateLoading_loading_color, Color.WHITE);
            strokeWidth = a.getDimensionPixelSize(R.styleable.RotateLoading_loading_width,
                    dpToPx(context, 3));
            shadowOffset = a.getInt(R.styleable.RotateLoading_shadow_position, 2);
            a.recycle();
        }

        // One stroked paint serves all four arcs; only its color changes while drawing.
        paint = new Paint();
        paint.setColor(loadingColor);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
    }

    public RotateLoadingProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

}
