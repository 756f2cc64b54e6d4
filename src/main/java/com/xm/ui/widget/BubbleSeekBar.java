/*
 * Extends AppCompatSeekBar with a floating bubble held in a BubbleIndicator, and forwards every
 * indicator call to it along with the thumb's current bounds and the progress or text. setThumb
 * captures the thumb drawable because these methods read thumb.getBounds(). Size changes reach the
 * indicator before the normal handling.
 */
package com.xm.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.xm.ui.widget.data.BubbleIndicator;

/**
 * 可手动添加指示器的SeekBar，主要用于绘制气泡浮窗
 */
public class BubbleSeekBar extends AppCompatSeekBar {

    public Drawable thumb;
    public BubbleIndicator indicator;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        indicator = new BubbleIndicator(context);
        // The floater is built with the seek bar's own attrs and style and "100" as its initial
        // text.
        indicator.createTextViewFloater(context, attrs, defStyleAttr, "100");
    }

    /**
     * 隐藏浮动指示器
     */
    public void hideIndicator() {
        indicator.hideIndicator();
    }

    /**
     * 根据seekbar进度调整浮动指示器位置
     */
    public void moveIndicator() {
        // Uses the current getProgress() value with the thumb bounds, so the bubble follows the
        // thumb after each move.
        indicator.moveIndicator(thumb.getBounds(), getProgress());
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        indicator.changeScreenSize(w, h);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void setThumb(Drawable thumb) {
        super.setThumb(thumb);
        // The only place thumb is stored; the indicator methods need a thumb set before they are
        // called.
        this.thumb = thumb;
    }

    /**
     * 根据seekbar进度显示浮动指示器
     *
     * @param gravity 指示器方向
     */
    public void showIndicator(int gravity) {
        indicator.setDirection(gravity);
        indicator.showIndicator(this, thumb.getBounds());
    }

    /**
     * 根据progress值显示浮动指示器
     *
     * @param gravity  指示器方向
     * @param progress seekbar进度
     */
    public void showIndicator(int gravity, int progress) {
        indicator.setDirection(gravity);
        indicator.showIndicator(this, thumb.getBounds(), progress);
    }

    /**
     * 根据text移动浮动指示器
     *
     * @param text text内容
     */
    public void moveIndicator(String text) {
        indicator.moveIndicator(thumb.getBounds(), text);
    }
}
