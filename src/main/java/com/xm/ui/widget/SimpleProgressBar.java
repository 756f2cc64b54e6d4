/*
 * Draws a bar filled from the left in proportion to progress, with a text centered over it.
 * loadAttributes reads colors and text from layout attributes and builds the two paints. Each
 * constructor sets the text to an empty string first, so a missing text attribute leaves it empty.
 * setProgress and the color setters store the value, update the paint where needed and redraw.
 */
package com.xm.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.utils.XUtils;

import com.lanrirex.kosapp.R;

/**
 * 简单自定义进度条控件
 */
public class SimpleProgressBar extends View {

    public Paint progressPaint;
    public Paint textPaint;
    /**
     * Holds the attribute color after construction, or the resource id last passed to
     * setPbColorId; getPbColorId returns whichever was stored last.
     */
    public int pbColor;
    public int textColor;
    public String text;

    /**
     * Fraction of the width to fill; 0.5 fills half.
     */
    public float progress;


    public SimpleProgressBar(Context context) {
        super(context);
        text = "";
        loadAttributes(null, 0);
    }

    //加载获取布局参数
    public final void loadAttributes(AttributeSet attrs, int defStyle) {
        readAttributes(attrs, defStyle);
        // The paints are made here, so a bar built in code draws as an inflated one does.
        progressPaint = new Paint();
        textPaint = new Paint();
        progressPaint.setColor(pbColor);
        progressPaint.setStyle(Paint.Style.FILL);

        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        textPaint.setStrokeWidth(0);
        textPaint.setTextSize(XUtils.dp2px(getContext(), 16));
    }

    //访问属性
    public final void readAttributes(AttributeSet attrs, int defStyle) {
        // With null attributes each lookup falls back to its default: red bar, black text, and the
        // text left as the constructor set it.
        TypedArray array = getContext().obtainStyledAttributes(attrs,R.styleable.SimpleProgressBar,defStyle,0);
        pbColor = array.getColor(R.styleable.SimpleProgressBar_PbColor, Color.RED);
        textColor = array.getColor(R.styleable.SimpleProgressBar_android_textColor, Color.BLACK);
        String attrText = array.getString(R.styleable.SimpleProgressBar_android_text);
        if (attrText != null) {
            text = attrText;
        }
        array.recycle();
    }

    /**
     * 设置进度条颜色
     */
    public void setPbColorId(int pbColorId) {
        this.pbColor = pbColorId;
        // This takes a color resource id and resolves it.
        progressPaint.setColor(getResources().getColor(pbColorId));
        invalidate();
    }

    /**
     * 获取进度条颜色
     */
    public int getPbColorId() {
        return pbColor;
    }

    /**
     * 设置文字颜色
     */
    public void setTextColorId(int textColor) {
        // Unlike setPbColorId, the argument is used directly as a color value.
        this.textColor = textColor;
        textPaint.setColor(textColor);
        invalidate();
    }

    /**
     * 获取文字颜色
     */
    public int getTextColorId() {
        return textColor;
    }

    /**
     * 获取进度百分比
     */
    public float getProgress() {
        return progress;
    }

    /**
     * 设置进度
     */
    public void setProgress(float progress) {
        this.progress = progress; // 0--1 0%--100%
        invalidate();
    }

    /**
     * 设置文字
     */
    public void setText(String text) {
        // Only stores the text; it shows on the next redraw, such as the one setProgress requests.
        this.text = text;
    }

    /**
     * 获取文字
     */
    public String getText() {
        return text;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A progress of exactly 0 fills nothing. Otherwise a 300 px bar at
        // 0.25 fills 75 px.
        if(0 != progress){
            canvas.drawRect(0,0,getWidth() * progress, getHeight(), progressPaint);
        } else {
            // nothing to fill
        }
        // The baseline sits so the span from ascent to descent is centered: with height 40, ascent
        // -15 and descent 4, the text height is 19 and the baseline lands at 25.5.
        float fontWidth= textPaint.measureText(text);
        float fontHeight = textPaint.descent() - textPaint.ascent();
        float left = (getMeasuredWidth()- fontWidth)/2.0f;
        float top = (getMeasuredHeight() + fontHeight)/2.0f - textPaint.descent();
        canvas.drawText(text, left, top, textPaint);
    }

    public SimpleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        text = "";
        loadAttributes(attrs, 0);
    }

    public SimpleProgressBar(Context context, AttributeSet attrs,int defStyle) {
        super(context, attrs, defStyle);
        text = "";
        loadAttributes(attrs, defStyle);
    }
}
