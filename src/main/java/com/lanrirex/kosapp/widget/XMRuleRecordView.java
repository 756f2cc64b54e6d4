/*
 * A time-ruler segment that, once show is true, draws a tick at the left edge, five shorter ticks
 * at each sixth of its width, and an optional label at half height. The XML constructor reads
 * color, text size, stroke width and alpha from the TimeAxis attribute set and then calls
 * initPaints. With the one-argument constructor those fields are still zero when initPaints runs.
 */
package com.lanrirex.kosapp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.blankj.utilcode.util.LogUtils;

import com.lanrirex.kosapp.R;

public class XMRuleRecordView extends View {

    public boolean show = false;
    public String showTime;

    public int timeUnit;

    public Paint linePaint = new Paint();
    public Paint textPaint = new Paint();

    public int color;
    public float textSize;
    public float strokeWidth;
    public int alpha;

    public XMRuleRecordView(Context context) {
        super(context);
        initPaints();
    }

    /**
     * Copies the current field values into the paints, so changing a field later has no effect
     * until this runs again; text and ticks are both drawn with textPaint.
     */
    public final void initPaints() {
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setAntiAlias(true);
        linePaint.setAlpha(alpha);

        textPaint.setStrokeWidth(strokeWidth);
        textPaint.setAntiAlias(true);
        textPaint.setColor(color);
        textPaint.setTextSize(textSize);

    }

    public int getTimeUnit() {
        return timeUnit;
    }

    public void setData(char[][] records) {
    }

    public void setLastTime(boolean showLastTime) {
    }

    @Override
    public void onDraw(Canvas canvas) {
        if(show){
            // The edge tick is drawn at x = 1 and is a quarter of the height tall; inner ticks are
            // 20 px shorter. With integer division a 600 px width gives ticks at 100, 200, 300,
            // 400 and 500.
            canvas.drawLine(1,0,1,getHeight()/4.0F,textPaint);
            LogUtils.e("每个小时刻度宽："+getWidth());
            for (int i = 1; i < 6; i++) {
                canvas.drawLine(getWidth()*i/6,0,getWidth()*i/6,getHeight()/4.0F-20.0F,textPaint);
            }
            // The label's left edge is at x = 0 and its baseline at half the height.
            if(showTime!=null && showTime.length()>0){
                canvas.drawText(showTime,0,getHeight()/2.0F,textPaint);
            }
            super.onDraw(canvas);
        }

    }

    public XMRuleRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Defaults when an attribute is absent: color gray, text size 25, stroke width 1.5, alpha
        // 204.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TimeAxis);
        // 参数为 TimeAxis 属性集中的下标
        color = typedArray.getColor(2, Color.GRAY);

        typedArray.getColor(2, Color.GRAY);
        textSize = typedArray.getDimension(5, 25);
        typedArray.getDimension(5, 5);
        strokeWidth = typedArray.getDimension(3, 1.5f);
        alpha = typedArray.getInteger(0, 204);

        // The TypedArray must be recycled only after all reads above.
        typedArray.recycle();
        initPaints();
    }

    /**
     * Does not call invalidate, so the change shows on the next redraw.
     */
    public void setShow(boolean show) {
        this.show = show;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }



    public void setTimeUnit(int timeUnit) {
        this.timeUnit = timeUnit;
    }
}
