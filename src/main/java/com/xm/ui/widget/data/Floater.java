/*
 * An abstract FrameLayout holding one marker child, which the subclass's createMarker builds
 * during construction, and centering it horizontally on a stored offset. Measuring gives the full
 * spec width and the marker's height; layout and setFloatOffset use the same centering formula.
 */
package com.xm.ui.widget.data;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public abstract class Floater<T extends View> extends FrameLayout {
	public int offset;
	public T mMarker;
	
	public Floater(Context context, AttributeSet attrs, int defStyle, String viewName) {
		super(context);
		// Runs the subclass override before the subclass's own field initializers. The override
		// must set mMarker, since onMeasure, onLayout and setFloatOffset dereference it.
		createMarker(context);
	}
	
	public abstract void createMarker(Context context);

	public T getMarker() {
		return mMarker;
	}
	
	public int getSubViewHeight() {
		if (mMarker != null) {
			return mMarker.getHeight();
		}
		return 0;
	}
	
	public int getSubViewWidth() {
		if (mMarker != null) {
			return mMarker.getWidth();
		}
		return 0;
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), mMarker.getMeasuredHeight());
	}
	
	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// Example: offset 200, measured width 80 and left padding 0 give a left of 200 - 40 = 160,
		// so the marker spans 160 to 240.
		int leftOffset = mMarker.getMeasuredWidth() - mMarker.getPaddingLeft();
		leftOffset /= 2;
		leftOffset = offset - leftOffset;
		mMarker.layout(leftOffset, 0, mMarker.getMeasuredWidth() + leftOffset, mMarker.getMeasuredHeight());
	}
	
	// 设置进度条提示框的偏移位置
	public void setFloatOffset(int offsetLeft) {
		offset = offsetLeft;
		int leftOffset = mMarker.getMeasuredWidth() - mMarker.getPaddingLeft();
		leftOffset /= 2;
		leftOffset = offset - leftOffset;
		// Shifts the already laid-out marker by its distance from the current left instead of
		// requesting layout; a later layout pass lands on the same place.
		mMarker.offsetLeftAndRight(leftOffset - mMarker.getLeft());
	}
}
