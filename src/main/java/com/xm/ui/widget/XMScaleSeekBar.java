/*
 * A stepped slider drawn as a rounded track with large dots and smaller dots between them. Each
 * stop is one progress value. Every draw rebuilds the points list, so point index equals progress,
 * and the touch and indicator methods look positions up there. Touching or dragging near a point
 * makes it the progress, vibrates once per newly entered point, moves a floating bubble, and
 * reports to the listener, with the final value sent when the finger lifts. Before the first draw,
 * points is empty and the indicator methods do nothing.
 */
package com.xm.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.Nullable;

import com.utils.XUtils;
import com.xm.ui.widget.data.BubbleIndicator;
import com.xm.ui.widget.drawgeometry.model.GeometryPoints;

import com.lanrirex.kosapp.R;

import java.util.ArrayList;
import java.util.List;

public class XMScaleSeekBar extends View {

    /**
     * Rebuilt on each draw; index i holds the position of the stop for progress i.
     */
    public List<GeometryPoints> points;
    public Paint paint;
    public int backgroundColor;
    public int pointColor;
    public int subCount;
    public float circleRadius;
    public int segmentsPerUnit = 5; // 每一段放多少个小圆点
    public BubbleIndicator indicator;
    public View indicatorView;
    public int progress = 0;
    public OnScaleSeekBarListener listener;
    /**
     * Index of the last point that vibrated during the current touch, or -1 once the touch ends.
     */
    public int vibrateIndex;


    public final void initAttributes(Context context, AttributeSet attributeSet, int defStyleAttr) {
        TypedArray array = context.obtainStyledAttributes(attributeSet, R.styleable.ScaleSeekBar);
        if (array != null) {
            backgroundColor = array.getInteger(R.styleable.ScaleSeekBar_android_itemBackground, getResources().getColor(R.color.wnd_cover_gray));
            // -1 as a color int is opaque white.
            pointColor = array.getColor(R.styleable.ScaleSeekBar_pointColor, -1);
            subCount = array.getInteger(R.styleable.ScaleSeekBar_subCount, 7);
            progress = array.getInteger(R.styleable.ScaleSeekBar_android_progress, 0);

            array.recycle();
        }

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setTextSize(XUtils.sp2px(getContext(), 8f));
        points = new ArrayList<>();

        indicator = new BubbleIndicator(context);
        indicator.createImageTextViewFloater(context, attributeSet, defStyleAttr, "100");
    }

    public XMScaleSeekBar(Context context) {
        this(context, null);
    }

    public XMScaleSeekBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XMScaleSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public XMScaleSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs, defStyleAttr);
    }

    public int getProgress() {
        return progress;
    }

    public void hideIndicator() {
        indicator.hideIndicator();
    }

    /**
     * 更新气泡提示的内容
     *
     * @param text 文字提示
     */
    public void moveIndicator(String text) {
        // Only acts when progress names a point already recorded by onDraw.
        if (progress >= 0 && progress < points.size()) {
            GeometryPoints target = points.get(progress);
            if (target != null) {
                indicator.moveIndicator(target.x, text);
            }
        }
    }

    /**
     * 更新气泡位置
     */
    public void moveIndicator() {
        if (progress >= 0 && progress < points.size()) {
            GeometryPoints target = points.get(progress);
            if (target != null) {
                indicator.moveIndicator((int) target.x, getProgress());
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 清空点
        points.clear();
        // Draws the track first, so the dots are painted on top of it.
        paint.setColor(backgroundColor);

        // 设置一个外框，里面放置的是滑动option
        float h = getHeight() / 3f;
        // The track fills the middle third of the height between the paddings and has rounded
        // ends.
        RectF r = new RectF(getPaddingStart(), h, getWidth() - getPaddingEnd(), h * 2);
        canvas.drawRoundRect(r, 50f, 50f, paint);

        paint.setColor(pointColor);

        // 计算出每个点的间距
        float deltaW = (getWidth() - getHeight() / 3f - getPaddingStart() - getPaddingEnd()) / subCount;
        // 计算圆点的半径
        circleRadius = h / 2 - 5;
        // 文字垂直居中的偏移量
        float fontOffset = -(paint.ascent() + paint.descent()) * 0.5f;

        // 起始位置
        float startX = h / 2;

        // deltaW leaves an h/2 inset at each end, so the first large dot sits at paddingStart+h/2
        // and the last at width-paddingEnd-h/2. Each pass adds one large dot and, except on the
        // last pass, segmentsPerUnit-1 small dots, so large dot i lands at index
        // i*segmentsPerUnit. With subCount 7 and 5 per unit this gives 36 points, matching the
        // progress range 0 to 35 that setProgress allows.
        for (int i = 0; i <= subCount; i++) {

            float currentX = startX; // 当前的位置
            currentX += i * deltaW; // 每一个点之间的间距
            currentX += getPaddingStart();

            // 画大圆点
            canvas.drawCircle(currentX, getHeight() / 2f, circleRadius, paint);
            // 记录大圆点
            points.add(new GeometryPoints(currentX, getHeight() / 2f));

            // 小圆点的半径
            float subR = circleRadius / (segmentsPerUnit * 1.0f);
            // 小圆点之间的间距
            float spaceWidth = (deltaW - circleRadius * 2) / (segmentsPerUnit * 1.0f);
            // 除最后一个大圆点外，在其后放置小圆点
            if (i < subCount) {
                for (int j = 1; j < segmentsPerUnit; j++) {
                    // Small dot j sits at the large dot's x + circleRadius + j*spaceWidth, where
                    // spaceWidth splits the gap after the large dot's edge into segmentsPerUnit
                    // parts.
                    float deltaX = circleRadius + currentX + j * spaceWidth;
                    canvas.drawCircle(deltaX, (getHeight() - subR) / 2, subR, paint);
                    // 记录小圆点
                    points.add(new GeometryPoints(deltaX, getHeight() / 2f));
                }
            }
            // 如果此处是选择好的刻度
            if (i == progress / segmentsPerUnit) {
                // 注意此处文字的计算需要用float，否则整数除法会截断小数
                String text;
                // 大圆点
                if (progress % segmentsPerUnit == 0) {
                    // Progress 10 with 5 per unit gives i = 2 and the text "3X", the same value
                    // the one-decimal format would produce.
                    text = (i + 1) + "X";
                } else {
                    // 小圆点
                    currentX = currentX + circleRadius + spaceWidth * (progress % segmentsPerUnit);
                    // For progress 7, i is 1 and the remainder is 2, so x moves to the second
                    // small dot after large dot 1 (point index 7) and the text is 7/5+1, giving
                    // "2.4X".
                    text = String.format("%.1fX", (progress / (segmentsPerUnit * 1.0f) + 1.0f));
                }

                float textLength = paint.measureText(text);

                // A larger dark disc marks the selection, then pointColor is restored for the
                // label and for the dots drawn after it.
                paint.setColor(getResources().getColor(R.color.gray_424242));
                canvas.drawCircle(currentX, getHeight() / 2f, getHeight() / 2.5f, paint);
                paint.setColor(pointColor);
                // 居中
                canvas.drawText(text, currentX - textLength / 2, getHeight() / 2f + fontOffset, paint);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (indicator != null) {
            indicator.changeScreenSize(w, h);
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Down uses the finger's real y, so a touch well above or below the dots selects
                // nothing, though the bubble is still shown at the current progress. Move uses
                // mid-height, so only x matters while dragging.
                selectNearestPoint(new GeometryPoints(event.getX(), event.getY()));
                showIndicator(0);
                break;
            case MotionEvent.ACTION_MOVE:
                if (selectNearestPoint(new GeometryPoints(event.getX(), getHeight() / 2))) {
                    // 更新气泡提示
                    GeometryPoints target = points.get(progress);
                    if (target != null) {
                        indicator.moveIndicator((int) target.x,
                                String.format("%.1fX", (progress / (segmentsPerUnit * 1.0f) + 1.0f)));
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Resetting here makes the next touch vibrate even on the same point. The final
                // progress goes to the listener with finished true, even if it never changed.
                vibrateIndex = -1;
                indicator.hideIndicator();
                if (listener != null) {
                    listener.onItemSelected(progress, true);
                }
                break;
        }
        // Returning true keeps every later event of the gesture coming to this view.
        return true;
    }


    public void setOnScaleSeekBarListener(OnScaleSeekBarListener listener) {
        this.listener = listener;
    }

    /**
     * 设置位置
     *
     * @param progress 进度
     */
    public void setProgress(int progress) {
        // Negative values are ignored, and others are clamped to subCount*segmentsPerUnit, the
        // last point index. A redraw is requested either way.
        if (progress >= 0) {
            this.progress = progress;
            this.progress = Math.min(this.progress, subCount * segmentsPerUnit);
            this.progress = Math.max(this.progress, 0);
        }
        postInvalidate();
    }

    public void setSubCount(int subCount) {
        // The new dot count takes effect on the next draw, which rebuilds points.
        this.subCount = subCount;
        postInvalidate();
    }

    /**
     * Takes the first point in index order that is within range, so where two ranges overlap the
     * lower index wins. It vibrates once per newly entered point and reports progress changes with
     * finished false.
     */
    public final boolean selectNearestPoint(GeometryPoints target) {
        for (int i = 0; i < points.size(); ++i) {
            GeometryPoints point = points.get(i);
            if (isWithinRange(target, point)) {
                if (vibrateIndex != i) {
                    vibrate();
                    vibrateIndex = i;
                }

                if (progress != i) {
                    progress = i;
                    postInvalidate();

                    if (listener != null) {
                        listener.onItemSelected(progress, false);
                    }
                }

                return true;
            }
        }
        return false;
    }

    public void showIndicator(int type) {
        if (progress >= 0 && progress < points.size()) {
            GeometryPoints target = points.get(progress);
            if (target != null) {
                indicator.setDirection(type);
                // Only when the returned view is an ImageTextView does it get the drop image and
                // the scale-in animation.
                indicatorView = indicator.showIndicator(this, target.x);
                if (indicatorView instanceof ImageTextView) {
                    ((ImageTextView) indicatorView).setImageResource(R.drawable.ic_water);
                    // 显示一个动画
                    Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.show_scale_animation);
                    indicatorView.setAnimation(animation);
                }
            }
        }
    }

    public void showIndicator(int type, int percent) {
        if (progress >= 0 && progress < points.size()) {
            GeometryPoints target = points.get(progress);
            if (target != null) {
                indicator.setDirection(type);
                indicator.showIndicator(this, target.x, percent);
            }
        }
    }

    public final void vibrate() {
        Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrator.vibrate(long) requires the VIBRATE permission.
        vibrator.vibrate(40);
    }

    public final boolean isWithinRange(GeometryPoints p1, GeometryPoints p2) {
        if (p1 == null) {
            return false;
        }
        // The range is a radius of height/3 in integer division; with height 90, a touch within 30
        // px of a dot counts.
        return Math.hypot(p1.x - p2.x, p1.y - p2.y) < getHeight() / 3;
    }

    public interface OnScaleSeekBarListener {
        void onItemSelected(int position, boolean finished);
    }
}
