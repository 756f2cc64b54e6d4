/*
 * Draws a recorded-time bar. Each 4-bit slot code in the data grid becomes a colored column, with
 * column widths scaled by timeUnit. Below the columns it draws a ruler with five ticks and an
 * optional time label. The constructors read sizes and colors into fields, and initPaint copies
 * them into the two paints, so a field changed later reaches drawing only after initPaint runs
 * again. None of the setters requests a redraw, so a caller must invalidate after changing data,
 * show, showTime or timeUnit.
 */
package com.xm.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.xm.ui.widget.data.RecordInfo;

import com.lanrirex.kosapp.R;

public class XMRecordView extends View {
    public Paint axisPaint = new Paint();
    public Paint linePaint = new Paint();
    public int lineColor;
    public int axisAlpha;
    public float textSize;

    public float lineWidth;
    public boolean show = false;
    /**
     * Each char packs two slot codes, low nibble first. Slots are numbered in order across all
     * rows, and a null row adds no slots.
     */
    public char[][] data;
    public String showTime;
    public int timeUnit;
    public float textOffset;

    /**
     * Must run after the size and color fields are set, because it copies their current values and
     * keeps no link to them.
     */
    public final void initPaint() {
        axisPaint.setStrokeWidth(lineWidth);
        axisPaint.setAntiAlias(true);
        axisPaint.setAlpha(axisAlpha);

        linePaint.setStrokeWidth(lineWidth);
        linePaint.setAntiAlias(true);
        linePaint.setColor(lineColor);
        linePaint.setTextSize(textSize);
    }

    public XMRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TimeAxis);
        lineColor = typedArray.getColor(R.styleable.TimeAxis_TimeLineColor, 0xff888888);
        typedArray.getColor(R.styleable.TimeAxis_TimeLineColor, 0xff888888);
        textSize = typedArray.getDimension(R.styleable.TimeAxis_TimeTextSize, 25);
        textOffset = typedArray.getDimension(R.styleable.TimeAxis_TimeTextSize, 5);
        lineWidth = typedArray.getDimension(R.styleable.TimeAxis_TimeLineSize, 1.5f);
        axisAlpha = typedArray.getInteger(R.styleable.TimeAxis_TimeAxisAlpha, 204);
        typedArray.recycle();

        initPaint();
    }

    /**
     * Takes no attributes, so lineWidth, axisAlpha, lineColor and textSize are still zero when
     * initPaint copies them.
     */
    public XMRecordView(Context context) {
        super(context);
        initPaint();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // With show false nothing is drawn, not even the ruler.
        if (!show) {
            return;
        }
        if (data != null && data.length > 0) {

            int index = 0;
            for (char[] row : data) {
                if (row == null) {
                    continue;
                }
                for (char slotPair : row) {
                    int type;

                    type = (slotPair & 0xF);
                    // Code 0 and codes past the end of RecordInfo.color_type draw nothing, but the
                    // slot index still advances so later slots keep their place.
                    if (type < RecordInfo.color_type.length && type > 0) {
                        // Keeps the table color's low 24 bits and puts axisAlpha in the top byte.
                        axisPaint.setColor(RecordInfo.color_type[type] & 0xffffff | axisAlpha << 24);
                        // Slot n spans 60*n*width/timeUnit to 60*(n+1)*width/timeUnit in integer
                        // math. With width 720 and timeUnit 3600, slot 0 covers x 0 to 12.
                        // timeUnit must be nonzero before any code draws, since it is the divisor.
                        // The bottom 40 px stay free for the ruler.
                        canvas.drawRect(60 * index * getWidth() / timeUnit, 0, 60 * (index + 1) * getWidth() / timeUnit, getHeight() - 40, axisPaint);
                    }
                    index++;
                    // The high nibble is the second slot of the same char, drawn one column to the
                    // right.
                    type = ((slotPair >> 4) & 0xF);
                    if (type < RecordInfo.color_type.length && type > 0) {
                        axisPaint.setColor(RecordInfo.color_type[type] & 0xffffff | axisAlpha << 24);
                        canvas.drawRect(60 * index * getWidth() / timeUnit, 0, 60 * (index + 1) * getWidth() / timeUnit, getHeight() - 40, axisPaint);
                    }
                    index++;
                }
            }
        }


        // Draws the top border, then the baseline 40 px above the bottom, then a left edge tick
        // running down to the bottom.
        canvas.drawLine(0, 1, getWidth(), 1, linePaint);
        canvas.drawLine(0, getHeight() - 40, getWidth(), getHeight() - 40, linePaint);
        canvas.drawLine(1, getHeight() - 40, 1, getHeight(), linePaint);
        // Ticks sit at one sixth through five sixths of the width, each 20 px long.
        for (int i = 1; i < 6; i++) {
            canvas.drawLine(getWidth() * i / 6, getHeight() - 40, getWidth() * i / 6, getHeight() - 20, linePaint);
        }
        if (showTime != null && showTime.length() > 0) {
            // The text starts at x 0, with its baseline textOffset above the bottom edge.
            canvas.drawText(showTime, 0, getHeight() - textOffset, linePaint);
        }
        super.onDraw(canvas);
    }

    public void setData(char[][] data) {
        this.data = data;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public void setTimeUnit(int timeUnit) {
        this.timeUnit = timeUnit;
    }

    public void setLastTime(boolean isLast) {
        // 空实现
    }

    public int getTimeUnit() {
        return timeUnit;
    }
}
