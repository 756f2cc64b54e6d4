/*
 * Shows a bitmap and turns it about the view's center. A one-thread scheduled executor runs
 * RotateTask, which changes angle and posts a redraw. start begins a counter-clockwise phase of 10
 * degrees every 100 ms; once onDraw sees the angle reach 100 degrees, it replaces the executor
 * with one turning clockwise 10 degrees every 20 ms. Both start and this switch call stop before
 * making a new executor. The bitmap is decoded only in onFinishInflate, so the view measures and
 * draws as empty until inflated from XML.
 */
package com.xm.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.lanrirex.kosapp.R;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class RotateView extends View {

    //图片资源
    public int imageResId;
    /**
     * While null, onMeasure gives 0 by 0 and onDraw draws nothing.
     */
    public Bitmap bitmap;

    //线程池
    public ScheduledExecutorService threadPool;

    /**
     * Current rotation in degrees; the executor thread changes it, onDraw reads it, and start does
     * not reset it.
     */
    public float angle;
    /**
     * Degrees per tick; period is the tick interval in milliseconds and direction picks the sign.
     */
    public float speed;
    public Path.Direction direction;
    public long period;
    public Paint paint;

    public RotateView(Context context) {
        super(context);
        // 初始化
        loadAttributes(null, 0);
    }

    // 加载属性
    public final void loadAttributes(AttributeSet attrs, int defStyle) {
        readAttributes(attrs, defStyle);
    }

    // 访问属性
    public final void readAttributes(AttributeSet attrs, int defStyle) {
        TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.RotateView, defStyle, 0);

        //获取图片资源
        imageResId = a.getResourceId(R.styleable.RotateView_android_src, -1);
        a.recycle();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        if(imageResId != 0) {
            bitmap = BitmapFactory.decodeResource(getResources(), imageResId);
        }
    }

    // 测量布局
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size from the super call is replaced at once by the bitmap-based sizes below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMeasure = measureWidth(widthMeasureSpec);
        int heightMeasure = measureHeight(heightMeasureSpec);
        setMeasuredDimension(widthMeasure,heightMeasure);
    }

    // 测量宽度
    public final int measureWidth(int measureSpec) {
        // An exact spec is used as given; otherwise the bitmap width plus horizontal padding,
        // capped under AT_MOST. A 48 px bitmap with 4 px padding each side gives 56, or 40 if the
        // parent allows at most 40.
        int result = 0;
        if(null != bitmap) {
            int specModeWidth = MeasureSpec.getMode(measureSpec);
            int specSizeWidth = MeasureSpec.getSize(measureSpec);
            if(specModeWidth == MeasureSpec.EXACTLY) {
                result = specSizeWidth;
            } else {
                result = bitmap.getWidth() + getPaddingLeft() + getPaddingRight();
                if(specModeWidth == MeasureSpec.AT_MOST) {
                    result = Math.min(result, specSizeWidth);
                }
            }
        }
        return result;
    }

    // 测量高度
    public final int measureHeight(int measureSpec) {
        // Same rule as measureWidth, with the bitmap height and vertical padding.
        int result = 0;
        if(null != bitmap) {
            int specModeHeight = MeasureSpec.getMode(measureSpec);
            int specSizeHeight = MeasureSpec.getSize(measureSpec);
            if(specModeHeight == MeasureSpec.EXACTLY) {
                result = specSizeHeight;
            } else {
                result = bitmap.getHeight() + getPaddingTop() + getPaddingBottom();
                if(specModeHeight == MeasureSpec.AT_MOST) {
                    result = Math.min(result, specSizeHeight);
                }
            }
        }
        return result;
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // INVISIBLE neither starts nor stops the rotation. The changed view may be this view or
        // one of its ancestors.
        if(visibility == GONE) {
            stop();
        } else if(visibility == VISIBLE) {
            start();
        }
    }

    public RotateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs, 0);
    }

    public RotateView(Context context, AttributeSet attrs,int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(attrs, defStyle);
    }

    /**
     * 内部类
     */
    public class RotateTask implements Runnable {
        @Override
        public void run() {
            // Runs on the executor thread, hence postInvalidate. The counter-clockwise angle is
            // not wrapped because onDraw ends that phase at 100 degrees; the clockwise angle is
            // reduced modulo 360.
            if(direction == Path.Direction.CCW) {
                angle -= speed;
            }
            else {
                angle += speed;
                angle = angle % 360;
            }
            postInvalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(null != bitmap) {
            if(direction == Path.Direction.CCW) {
                canvas.rotate(angle,(getWidth()*1.0f/2.0f),(getHeight()*1.0f/2.0f));
                // From 0, the counter-clockwise phase reaches -100 after ten ticks, about one
                // second, and the clockwise task's first tick comes 10 ms after the switch. Since
                // start keeps angle, a restart with its magnitude already 100 or more switches on
                // the first draw.
                if((Math.abs(angle)) >= (100f)) {
                    period = 20;
                    speed = 10f;
                    direction = Path.Direction.CW;
                    stop();
                    threadPool  = Executors.newScheduledThreadPool(1);
                    threadPool.scheduleAtFixedRate(new RotateTask(), 10, period, TimeUnit.MILLISECONDS);
                }
            } else {
                canvas.rotate(angle,(getWidth()*1.0f/2.0f),(getHeight()*1.0f/2.0f));
            }
            canvas.drawBitmap(bitmap, 0, 0,paint);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Stops the ticks so the executor no longer posts redraws for a detached view.
        super.onDetachedFromWindow();
        stop();
    }

    public void start() {
        stop();
        period = 100;
        speed = 10f;
        direction = Path.Direction.CCW;
        threadPool  = Executors.newScheduledThreadPool(1);
        threadPool.scheduleAtFixedRate(new RotateTask(), 10, period, TimeUnit.MILLISECONDS);
    }

    /**
     * After shutdown no further periodic ticks start; the field keeps the old executor until start
     * replaces it.
     */
    public void stop() {
        if(null != threadPool) {
            threadPool.shutdown();
        }
    }
}
