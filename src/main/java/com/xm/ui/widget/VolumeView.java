/*
 * Draws levelCount horizontal bars, stacked and centred, filling bars 0 through level and
 * outlining the rest. The bar count comes from the LevelCount attribute, or 4 if it is absent, and
 * is read once at construction. setLevel stores the new level and posts a redraw, so it can be
 * called from a background thread.
 */
package com.xm.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.lanrirex.kosapp.R;

/**
 * 音量控件
 */
public class VolumeView extends View {

    public Paint paint;

    public int levelCount;
    /**
     * Starts at 0, so the bottom bar is filled until setLevel is called; a negative value leaves
     * every bar outlined.
     */
    public int level;

    public VolumeView(Context context) {
        this(context, null);
    }

    public VolumeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VolumeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttributes(context, attrs);
    }

    public final void initAttributes(Context context, @Nullable AttributeSet attrs) {
        TypedArray a = null;
        if (null != (a = context.obtainStyledAttributes(attrs, R.styleable.VolumeView))) {

            levelCount = a.getInteger(R.styleable.VolumeView_LevelCount, 4);

            a.recycle();
        }

        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
    }

    public int getLevelCount() {
        return levelCount;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawColor(getResources().getColor(R.color.transparent));

        // Centered bars, widening from bottom to top; bars up to the current level are filled
        int wSpace = (getWidth() - 50) / levelCount;
        // The height is cut into 2*levelCount+1 rows, and each bar takes one row with an empty row
        // above it. For a 250x90 view with 4 levels, wSpace is 200/4 = 50 and hSpace is 90/9 = 10,
        // so bar 0 spans x 100..150, y 70..80 and bar 3 spans x 25..225, y 10..20.
        int hSpace = getHeight() / (levelCount * 2 + 1);
        for (int i = 0; i < levelCount; i++) {

            if (i <= level) {
                paint.setStyle(Paint.Style.FILL);
            } else {
                paint.setStyle(Paint.Style.STROKE);
            }

            canvas.drawRect(new RectF((getWidth() - wSpace * (i + 1)) / 2.0F, (2 * (levelCount - i) - 1) * hSpace, (getWidth() + wSpace * (i + 1)) / 2.0F, 2 * (levelCount - i) * hSpace), paint);
        }
    }


    public void setLevel(int level) {
        this.level = level;

        postInvalidate();
    }

}
