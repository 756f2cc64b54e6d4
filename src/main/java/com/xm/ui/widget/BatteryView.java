/*
 * Draws a battery icon centred in the view in one of three modes chosen by the idle and charging
 * flags: a loading state with three blinking dots, a static fill sized by progress, and a charging
 * state whose fill rectangle creeps toward full. A single-thread ScheduledExecutorService drives
 * both animations through RefreshTask, which calls nextDot or updateFillRect off the UI thread, so
 * those methods use postInvalidate. The constructor reads attributes, builds paints and starts
 * loading. The first setLevel, setProgress or setCharging(true) stops the scheduler and clears
 * idle, and no shown code sets idle back to true. getBatteryState reduces progress and the
 * charging flag to one of the three public state constants.
 */
package com.xm.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.lanrirex.kosapp.R;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Fields are shared between the UI thread and the scheduler thread; the methods that change state
 * or swap the scheduler synchronize on this view.
 */
public class BatteryView extends View {
    // 非充电状态
    public static final int UNCHARGED = 0;
    // 充电状态
    public static final int CHARGING = 1;
    // 充电满电状态
    public static final int FULL_POWER = 2;

    // 正在加载动画
    public boolean idle = true;
    // 充电状态
    public boolean charging = false;
    // 当前进度
    public float progress = 0;
    // 当前电量等级（使用等级）
    public int level = 0;
    // 电池图标绘制范围
    public Rect fillRect = new Rect();
    // 电池最高等级
    public int maxLevel = 6;
    // 封装电池图标
    public Bitmap batteryBitmap;
    // 封装低电量电池图标
    public Bitmap lowBatteryBitmap;
    // 是否使用低电量图标
    public boolean useLowBitmap;
    // 电量显示颜色
    public int fillColor;
    // 电量低时显示颜色
    public int lowColor;
    // 低电量提示边界
    public int lowThreshold;
    // 电池图片对比矩形框的边距
    public float framePadding;
    // 闪电路径
    public Path lightningPath;
    // 定时器
    public ScheduledExecutorService scheduler;
    /**
     * The Runnable currently scheduled; it is replaced together with scheduler and set to null
     * whenever the scheduler is shut down.
     */
    public RefreshTask refreshTask;
    // 进度控制
    public ValueAnimator progressAnimator;

    /**
     * Created in startLoading rather than with the other paints; in idle mode draw switches its
     * style between STROKE for the dot rings and FILL for the active dot.
     */
    public Paint dotPaint;
    /**
     * Three dot centres relative to the bitmap's top-left corner; draw adds offsetX/offsetY to
     * place them.
     */
    public Point[] dotPoints;
    /**
     * Index of the filled dot, cycled 0, 1, 2 by nextDot.
     */
    public int dotIndex;

    public Paint fillPaint;
    public Paint whitePaint;
    public Paint textPaint;

    /**
     * Top-left corner of the bitmap inside the view, and every drawing position adds these; e.g. a
     * 200x100 view with a 120x60 bitmap gives offsetX 40 and offsetY 20.
     */
    public float offsetX, offsetY;

    /**
     * Period in milliseconds between dot advances while loading.
     */
    public static final int UPDATE_LOADING_PROGRESS_TIME = 300;
    /**
     * Period in milliseconds between 5-pixel fill steps while charging; it is also the delay
     * before the first step.
     */
    public static final int UPDATE_CHARGE_PROGRESS_TIME = 500;

    public Context context;

    public BatteryView(Context context) {
        this(context, null);
    }

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        readAttributes(attrs);
    }

    /**
     * 绘制电池view
     *
     * @param canvas
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // The bitmap is drawn after the dots so the battery frame paints over them.
        if (idle) {
            //加载动画状态
            dotPaint.setAntiAlias(true);
            dotPaint.setStyle(Paint.Style.STROKE);
            for (Point point : dotPoints) {
                canvas.drawCircle(offsetX + point.x, offsetY + point.y, 2.0f, dotPaint);
            }
            dotPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(offsetX + dotPoints[dotIndex].x, offsetY + dotPoints[dotIndex].y, 2.0f, dotPaint);

            canvas.drawBitmap(batteryBitmap, offsetX, offsetY, dotPaint);
        } else {
            //电池动画状态
            if (!charging) {
                //非充电状态
                float fraction = progress / 100.f;
                float left = offsetX + framePadding;
                float top = offsetY + framePadding;
                // The fill spans a fraction of the inner width, which is the bitmap width minus
                // 2.5 paddings; e.g. width 100, framePadding 4 and progress 50 give right =
                // offsetX + 4 + 0.5 × 90 = offsetX + 49.
                float right = offsetX + framePadding + fraction * (batteryBitmap.getWidth() - framePadding * 2.5f);
                float bottom = offsetY + batteryBitmap.getHeight() - framePadding;

                // The fill goes first so the bitmap frame covers its edges; fillPaint's colour was
                // last set by setLevel or the progress animator.
                canvas.drawRect(left, top, right, bottom, fillPaint);
                // The low bitmap is used only after setLevel picks level 0 or its default branch;
                // its position still comes from batteryBitmap's size.
                canvas.drawBitmap(useLowBitmap ? lowBatteryBitmap : batteryBitmap, offsetX, offsetY, fillPaint);

            } else {
                //充电状态
                fillPaint.setColor(fillColor);
                canvas.drawRect(fillRect, fillPaint);
                canvas.drawBitmap(batteryBitmap, offsetX, offsetY, fillPaint);
            }
        }
        // Ascent is negative, so half of ascent plus descent lifts the baseline until the text is
        // vertically centred on the given y; e.g. ascent -10 and descent 3 give baseY 3.5.
        float baseY = -(textPaint.ascent() + textPaint.descent()) * 0.5f;
        // The cast truncates, so an animated value of 59.7 shows as "59%".
        String text = ((int) progress) + "%";
        float textWidth = textPaint.measureText(text);
        // Centred on the bitmap, which sits at offsetX/offsetY.
        canvas.drawText(text, offsetX + (batteryBitmap.getWidth() - textWidth) / 2, offsetY + baseY + (batteryBitmap.getHeight() / 2), textPaint);
    }

    /**
     * 获取电池条状态
     *
     * @return
     */
    public int getBatteryState() {
        // An exact float comparison: full power is reported whether or not charging, while 99.9 in
        // mid-animation still counts as charging or uncharged.
        if (progress == 100f) {
            return FULL_POWER;
        }
        if (charging) {
            return CHARGING;
        } else {
            return UNCHARGED;
        }
    }


    /**
     * 当view和window分离的时候调用此方法
     */
    @Override
    public void onDetachedFromWindow() {
        // Stops the scheduler thread so it no longer posts invalidations for a detached view; this
        // also clears charging.
        stopCharging();
        super.onDetachedFromWindow();
    }

    /**
     * 测量View宽高
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both sizes come from batteryBitmap, which the constructor decodes.
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    /**
     * 改变View大小时触发的方法
     *
     * @param w
     * @param h
     * @param oldw
     * @param oldh
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Centres the bitmap; the offset goes negative when the view is smaller, e.g. w 40 with a
        // 60-pixel bitmap gives offsetX -10.
        offsetX = (w - batteryBitmap.getWidth()) / 2.0f;
        offsetY = (h - batteryBitmap.getHeight()) / 2.0f;
    }


    /**
     * 修改是否充电
     *
     * @param isCharging
     */
    public void setCharging(boolean isCharging) {
        synchronized (this) {
            // Starting to charge ends loading: the dot scheduler is stopped before startCharging
            // installs its own.
            if (isCharging && idle) {
                stopScheduler();
                idle = false;
            }
            // Acts only on a change, so repeating the same value neither restarts nor stops a
            // running charge animation.
            if (isCharging && !charging) {
                charging = isCharging;
                startCharging();
            } else if (!isCharging && charging) {
                // With idle already false, no animation is left after this and draw falls back to
                // the static fill.
                charging = isCharging;
                stopCharging();
            }
        }
    }

    /**
     * 设置View中的电量等级
     *
     * @param level
     */
    public synchronized void setLevel(int level) {
        // Out-of-range levels are ignored with no change; with the default maxLevel of 6, levels 0
        // to 6 are accepted.
        if (level < 0 || level > maxLevel) {
            return;
        }
        this.level = level;
        // Level maps to progress as 0 → 0 with the low bitmap, 1 → 10, 2 to 5 → (level − 1) × 20,
        // i.e. 20, 40, 60, 80, 6 → 90 while charging or 100 otherwise, and 7 → 100; case 7 and the
        // default branch are reached only when maxLevel is above 6. Progress is set directly, with
        // no animation.
        switch (this.level) {
            case 0:
                useLowBitmap = true;
                fillPaint.setColor(lowColor);
                progress = 0f;
                break;
            case 1:
                useLowBitmap = false;
                fillPaint.setColor(lowColor);
                progress = 10f;
                break;
            case 7:
                useLowBitmap = false;
                fillPaint.setColor(fillColor);
                progress = 100f;
                break;
            case 6:
                useLowBitmap = false;
                fillPaint.setColor(fillColor);
                // While charging, level 6 stays at 90 so getBatteryState does not report
                // FULL_POWER.
                progress = charging ? 90f : 100f;
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                useLowBitmap = false;
                fillPaint.setColor(fillColor);
                progress = (level - 1) * 20;
                break;
            default:
                useLowBitmap = true;
                fillPaint.setColor(lowColor);
                progress = 0f;
                break;
        }
        if (idle) {
            stopScheduler();
            idle = false;
        }
        // A plain invalidate, which Android requires to be called on the UI thread.
        invalidate();
    }

    /**
     * 设置View中的进度，设置百分比
     *
     * @param progress
     */
    public synchronized void setProgress(int progress) {
        // Skips only when already pinned at a bound and asked to go past it; otherwise e.g.
        // progress 50 with setProgress(150) animates toward 150 and the listener clamps at 100.
        if (progress < 0 && this.progress == 0f) {
            return;
        }
        if (progress > 100 && this.progress == 100f) {
            return;
        }
        // The animation starts from the value currently shown, so a call made mid-animation
        // continues from where the display is.
        progressAnimator = ValueAnimator.ofFloat(this.progress, progress);
        progressAnimator.setDuration(600);
        progressAnimator.setStartDelay(0);
        progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Runs once per animation frame: clamps the value to 0 to 100 and picks the
                // colour, with values at or below lowThreshold (default 10) in lowColor.
                BatteryView.this.progress = (float) animation.getAnimatedValue();
                if (BatteryView.this.progress < 0) {
                    BatteryView.this.progress = 0;
                }
                if (BatteryView.this.progress > 100) {
                    BatteryView.this.progress = 100;
                }
                if (BatteryView.this.progress <= BatteryView.this.lowThreshold) {
                    BatteryView.this.fillPaint.setColor(BatteryView.this.lowColor);
                } else {
                    BatteryView.this.fillPaint.setColor(BatteryView.this.fillColor);
                }
                BatteryView.this.invalidate();
            }
        });
        progressAnimator.start();
        if (idle) {
            stopScheduler();
            idle = false;
        }
    }

    /**
     * 测量View的宽度，如果MeasureSpec为 wrap_content 就取决与框架包裹电池图像宽度
     *
     * @param measureSpec
     * @return
     */
    public final int measureWidth(int measureSpec) {
        //父对象给我们的限制
        int specMode = MeasureSpec.getMode(measureSpec);
        //宽度的大小
        int specSize = MeasureSpec.getSize(measureSpec);
        // EXACTLY takes the parent's size; otherwise the bitmap width plus horizontal padding is
        // used, capped by AT_MOST; e.g. bitmap 120 with padding 8 + 8 gives 100 under AT_MOST 100
        // and 136 when UNSPECIFIED.
        int result = specSize;
        //测量，给Result赋值即可
        if (specMode != MeasureSpec.EXACTLY) {
            result = batteryBitmap.getWidth() + getPaddingLeft() + getPaddingRight();
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    /**
     * 测量View的高度，如果MeasureSpec为 wrap_content 就取决与框架包裹电池图像高度
     *
     * @param measureSpec
     * @return
     */
    public final int measureHeight(int measureSpec) {
        //父对象给我们的限制
        int specMode = MeasureSpec.getMode(measureSpec);
        //高度的大小
        int specSize = MeasureSpec.getSize(measureSpec);
        // Same rule as measureWidth, using the bitmap height and vertical padding.
        int result = specSize;
        //测量，给Result赋值即可
        if (specMode != MeasureSpec.EXACTLY) {
            result = batteryBitmap.getHeight() + getPaddingTop() + getPaddingBottom();
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    /**
     * 开启充电模式
     */
    public final void startCharging() {
        synchronized (this) {
            // The charging sweep starts from the fill at the current progress; it uses
            // offsetX/offsetY, so its placement is only right after onSizeChanged has run.
            float fraction = progress / 100.f;
            fillRect = new Rect(
                    (int) (offsetX + framePadding),
                    (int) (offsetY + framePadding),
                    (int) (offsetX + framePadding + fraction * (batteryBitmap.getWidth() - framePadding * 2.5f)),
                    (int) (offsetY + batteryBitmap.getHeight() - framePadding)
            );
            // The old scheduler is shut down first so only one tick source drives the view.
            if (scheduler != null) {
                scheduler.shutdown();
                scheduler = null;
                refreshTask = null;
            }
            refreshTask = new RefreshTask();
            scheduler = Executors.newScheduledThreadPool(1);
            // First step after one period of 500 ms, then every 500 ms.
            scheduler.scheduleAtFixedRate(refreshTask, UPDATE_CHARGE_PROGRESS_TIME, UPDATE_CHARGE_PROGRESS_TIME, TimeUnit.MILLISECONDS);
            // Cleared so RefreshTask takes the charging branch.
            idle = false;
        }
    }

    /**
     * 开启加载状态
     */
    public final void startLoading() {
        synchronized (this) {
            // Paint and dots are rebuilt on each call and depend on batteryBitmap, which
            // readAttributes decodes before calling this.
            dotPaint = new Paint();
            dotPaint.setAntiAlias(true);
            dotPaint.setTextAlign(Paint.Align.CENTER);
            dotPaint.setColor(Color.WHITE);
            dotPaint.setStyle(Paint.Style.FILL);
            dotPaint.setTextSize(10.0f);
            dotPoints = new Point[3];
            // Dots sit at 1/4, 1/2 and 3/4 of the bitmap width, vertically centred, relative to the
            // bitmap; draw adds offsetX/offsetY.
            dotPoints[0] = new Point((int) (batteryBitmap.getWidth() / 4.0f), (int) (batteryBitmap.getHeight() / 2.0f));
            dotPoints[1] = new Point((int) (batteryBitmap.getWidth() / 2.0f), (int) (batteryBitmap.getHeight() / 2.0f));
            dotPoints[2] = new Point((int) (3 * batteryBitmap.getWidth() / 4.0f), (int) (batteryBitmap.getHeight() / 2.0f));
            if (scheduler != null) {
                scheduler.shutdown();
                scheduler = null;
                refreshTask = null;
            }
            refreshTask = new RefreshTask();
            scheduler = Executors.newScheduledThreadPool(1);
            // No initial delay: the first dot advance runs at once, then every 300 ms. This does
            // not set idle, which is true only from its initial value.
            scheduler.scheduleAtFixedRate(refreshTask, 0, UPDATE_LOADING_PROGRESS_TIME, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * 停止充电模式
     */
    public final void stopCharging() {
        synchronized (this) {
            // Clears charging unconditionally, unlike setCharging, so it also ends charging when
            // called from onDetachedFromWindow.
            charging = false;
            if (scheduler != null) {
                scheduler.shutdown();
                scheduler = null;
                refreshTask = null;
            }
        }
    }

    /**
     * 停止动画模式
     */
    public final void stopScheduler() {
        synchronized (this) {
            // Leaving idle false means later ticks from any scheduler skip the dot animation.
            idle = false;
            if (scheduler != null) {
                scheduler.shutdown();
                scheduler = null;
                refreshTask = null;
            }
        }
    }

    /**
     * 获取view的属性参数
     *
     * @param attrs
     */
    public final void readAttributes(AttributeSet attrs) {
        // Needs context, which the two-argument constructor sets before calling this.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.BatteryView);
        attributes.getInteger(R.styleable.BatteryView_battery_max, 100);
        // The initial progress and level come straight from XML; setLevel's level-to-progress
        // mapping is not applied here.
        progress = attributes.getInteger(R.styleable.BatteryView_progress_now, 0);
        level = attributes.getInteger(R.styleable.BatteryView_battery_level, 0);
        maxLevel = attributes.getInteger(R.styleable.BatteryView_battery_max_level, 6);
        attributes.getInteger(R.styleable.BatteryView_progress_type, 0);
        // The normal bitmap comes from the attribute or a default drawable, while the low-battery
        // bitmap always comes from a fixed drawable.
        batteryBitmap = BitmapFactory.decodeResource(getResources(), attributes.getResourceId(R.styleable.BatteryView_battery_background, R.drawable.battery_normal_bg));
        lowBatteryBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.battery_low_bg);
        fillColor = attributes.getInteger(R.styleable.BatteryView_fill_color, context.getResources().getColor(R.color.makingrecord_qing));
        lowColor = attributes.getInteger(R.styleable.BatteryView_fill_low_color, Color.RED);
        lowThreshold = attributes.getInteger(R.styleable.BatteryView_progress_low, 10);
        // getDimension returns pixels, so framePadding is in pixels like the bitmap sizes it is
        // combined with.
        framePadding = attributes.getDimension(R.styleable.BatteryView_frame_padding, 0);

        attributes.recycle();
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setTextAlign(Paint.Align.CENTER);
        fillPaint.setColor(fillColor);
        fillPaint.setStyle(Paint.Style.FILL);

        whitePaint = new Paint();
        whitePaint.setAntiAlias(true);
        whitePaint.setColor(Color.WHITE);
        whitePaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);

        // Traces a closed bolt outline in bitmap coordinates between x = w/6 and 5w/6 and y = h/4
        // and 3h/4; e.g. a 120x60 bitmap gives x 20 to 100 and y 15 to 45.
        lightningPath = new Path();
        lightningPath.moveTo(batteryBitmap.getWidth() / 6.0f, batteryBitmap.getHeight() / 2.0f);
        lightningPath.lineTo(batteryBitmap.getWidth() * 5.0f / 12, batteryBitmap.getHeight() / 2.0f);
        lightningPath.lineTo(batteryBitmap.getWidth() / 2.0f, batteryBitmap.getHeight() * 3.0f / 4);
        lightningPath.lineTo(batteryBitmap.getWidth() * 5.0f / 6, batteryBitmap.getHeight() / 2.0f);
        lightningPath.lineTo(batteryBitmap.getWidth() * 7.0f / 12, batteryBitmap.getHeight() / 2.0f);
        lightningPath.lineTo(batteryBitmap.getWidth() / 2.0f, batteryBitmap.getHeight() / 4.0f);
        lightningPath.lineTo(batteryBitmap.getWidth() / 6.0f, batteryBitmap.getHeight() / 2.0f);

        // Loading starts in the constructor, so each new view shows dots and runs a scheduler
        // thread before it is attached.
        startLoading();
    }

    /**
     * 下一个动画绘制点
     */
    public final void nextDot() {
        // Called on the scheduler thread, hence postInvalidate rather than invalidate.
        dotIndex = (dotIndex + 1) % 3;
        postInvalidate();
    }

    /**
     * 充电动画中推进填充矩形的右边界，满格后回到当前进度
     */
    public final void updateFillRect() {
        // This is the right edge of a full fill in view coordinates; e.g. offsetX 10, framePadding
        // 4 and width 100 give 10 + 4 + 90 = 104.
        int rectWidth = (int) (offsetX + framePadding + (batteryBitmap.getWidth() - framePadding * 2.5f));
        if (fillRect.right < rectWidth) {
            fillRect.right += 5;
        } else {
            // Wraps back to the current charge, so the sweep repeats from real progress to full;
            // with the numbers above and progress 50 it restarts at 59.
            fillRect.right = (int) (framePadding + offsetX + (batteryBitmap.getWidth() - framePadding * 2.5f) * (progress / 100.f));
        }
        // Clamps overshoot when the 5-pixel step does not land exactly, e.g. 102 + 5 → 104.
        fillRect.right = (fillRect.right > rectWidth) ? rectWidth : fillRect.right;
        postInvalidate();
    }

    /**
     * An inner class so it can read the view's flags; idle is checked first, so dots take priority
     * over charging.
     */
    public class RefreshTask implements Runnable {

        @Override
        public void run() {
            if (idle) {
                nextDot();
            } else if (charging) {
                updateFillRect();
            }
        }
    }
}
