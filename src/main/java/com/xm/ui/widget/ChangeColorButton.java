/*
 * A compound button made for XML: the constructor reads attributes into arrays and fields, and
 * onFinishInflate builds the children, a horizontal row of left text, image and right text stacked
 * between top and bottom texts in a vertical layout. The view is its own touch, click and
 * long-click listener. A press darkens the background with translucent black and switches every
 * label to the pressed colour. Release or cancel restores them, and release also toggles the
 * checked state and image when checking is enabled. Click and long-click go to optional listener
 * interfaces, and setters that touch textViews or imageView need initViews to have run first.
 */
package com.xm.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrirex.kosapp.R;

public class ChangeColorButton extends LinearLayout implements View.OnTouchListener, View.OnClickListener, View.OnLongClickListener {
	public LinearLayout outerLayout, innerLayout;
	/**
	 * Index 0 holds the normal image and 1 the selected image; setChecked picks one by checked.
	 */
	public int[] imageResIds = new int[2];
	/**
	 * Indexed by LEFT_INDEX to TOP_INDEX; a null text hides its TextView when the views are built.
	 */
	public String[] texts = new String[4];
	/**
	 * Boxed values: passing null to the left, right or bottom setter throws a NullPointerException
	 * on unboxing, and only the top setter skips null.
	 */
	public Boolean[] textVisibles = new Boolean[4];
	public static int defaultTextColor = Color.BLACK;
	/**
	 * Indices shared by texts, textVisibles and textViews.
	 */
	public static int LEFT_INDEX = 0, RIGHT_INDEX = 1, BOTTOM_INDEX = 2,
			TOP_INDEX = 3;
	// 默认按钮非check
	public boolean checked = false, checkEnable, alphaEnable;
	public ImageView imageView = null; // 展示按钮的imageView
	public TextView[] textViews = new TextView[4];
	public Boolean imgVisible;
	public float textSize; // 文本大小
	public int textColor, pressedTextColor;

	/**
	 * Alpha from 0 to 255 for the pressed background; the default of 50 gives roughly 20% black.
	 */
	public int alpha; // 按钮背景透明度

	public OnColorBtnTouchListener touchListener = null;
	public OnColorBtnClickListener clickListener = null;
	public OnColorBtnLongClickListener longClickListener = null;
	public int backgroundColor;


	public void setOnColorBtnTouchListener(OnColorBtnTouchListener listener) {
		this.touchListener = listener;
	}

	public void setOnColorBtnClickListener(OnColorBtnClickListener listener) {
		this.clickListener = listener;
	}

	public void setOnColorBtnLongClickListener(OnColorBtnLongClickListener listener) {
		this.longClickListener = listener;
	}

	/**
	 * The only constructor takes attrs, so the button is built from XML; the TypedArray is
	 * recycled once every value is read.
	 */
	public ChangeColorButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 窗口上的属性
		TypedArray t = context.obtainStyledAttributes(attrs,
				R.styleable.ChangeColorButton);
		// 正常状态下的图片
		imageResIds[0] = t.getResourceId(
				R.styleable.ChangeColorButton_colorBtnNormalImg, 0);
		// 选中状态下的图片
		imageResIds[1] = t.getResourceId(
				R.styleable.ChangeColorButton_colorBtnSelectedImg, 0);
		// 按钮左边的文字
		texts[0] = t.getString(R.styleable.ChangeColorButton_colorBtnLeftText);
		// 按钮右边的文字
		texts[1] = t.getString(
				R.styleable.ChangeColorButton_colorBtnRightText);
		// 按钮下边的文字
		texts[2] = t.getString(
				R.styleable.ChangeColorButton_colorBtnBottomText);
		texts[3] = t.getString(R.styleable.ChangeColorButton_colorBtnTopText);
		// 文字大小和颜色
		textSize = t.getDimension(R.styleable.ChangeColorButton_colorBtnTextSize, 12);
		textColor = t.getInt(R.styleable.ChangeColorButton_colorBtnTextColor, defaultTextColor);
		// The pressed colour defaults to the normal one, so labels only change on press if it is
		// set.
		pressedTextColor = t.getInt(R.styleable.ChangeColorButton_colorBtnTextPressedColor, textColor);
		// 背景透明度
		alpha = t.getInt(R.styleable.ChangeColorButton_colorBtnAlpha, 50);

		// 是否展示按钮的图片
		imgVisible = t.getBoolean(
				R.styleable.ChangeColorButton_colorBtnImgVisibility, true);
		// 是否可以check
		checkEnable = t.getBoolean(R.styleable.ChangeColorButton_colorBtnCheckEnable,false);
		// 是否可以改变背景透明度
		alphaEnable = t.getBoolean(R.styleable.ChangeColorButton_colorBtnAlphaEnable, true);

		t.recycle();
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	/**
	 * 初始化按钮
	 */
	public final void initViews() {
		// 设置按钮监听--touch,click,longClick
		setOnTouchListener(this);
		setOnClickListener(this);
		setOnLongClickListener(this);
		// 按钮图像
		imageView = new ImageView(getContext()); // 图片
		// The normal image is always shown first; a checked state set before initViews is not
		// reflected here.
		imageView.setImageResource(imageResIds[0]); // 设置图片
		imageView.setVisibility(imgVisible ? VISIBLE : GONE); // 设置图片可见性
		// 上下左右四个文字控件
		for (int i = 0; i < 4; i++) {
			textViews[i] = new TextView(getContext());
			textViews[i].setText(texts[i]);// 设置文本内容
			textViews[i].setTextSize(textSize); // 设置文本大小
			textViews[i].setTextColor(textColor); // 设置文本颜色
			// Visibility depends on whether text exists, not on textVisibles.
			textViews[i].setVisibility(texts[i] == null ? GONE : VISIBLE);
			textViews[i].setGravity(Gravity.CENTER);
		}
		// 这是针对按钮中的集中文本和图进行排列的布局，保证它们能够显示在水平中间
		LayoutParams lParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// One shared LayoutParams centres every child in its parent.
		lParams.gravity = Gravity.CENTER;
		// 内部布局容器
		innerLayout = new LinearLayout(getContext());
		innerLayout.setOrientation(HORIZONTAL);
		// 添加文本控件
		innerLayout.addView(textViews[LEFT_INDEX], lParams);
		innerLayout.addView(imageView, lParams);
		innerLayout.addView(textViews[RIGHT_INDEX], lParams);

		// 外部布局容器
		outerLayout = new LinearLayout(getContext());
		outerLayout.setOrientation(VERTICAL);
		// 添加文本控件
		outerLayout.addView(textViews[TOP_INDEX], lParams);
		outerLayout.addView(innerLayout, lParams);
		outerLayout.addView(textViews[BOTTOM_INDEX], lParams);
		// add总布局
		outerLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		addView(outerLayout);
	}

	/**
	 * 按钮点击事件--按钮监听
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: // 开始按下
				if (alphaEnable) {
					backgroundColor = Color.argb(alpha, 0, 0, 0); // 设置背景色
					setBackgroundColor(backgroundColor); // 设置背景
				}
				for (int i = 0; i < 4; i++) {
					textViews[i].setTextColor(pressedTextColor);
				}
				if (touchListener != null) {
					touchListener.colorBtnOnTouch(event);
				}
				break;
			case MotionEvent.ACTION_UP: // 抬起
			// ACTION_CANCEL is handled like ACTION_UP, except for the check toggle.
			case MotionEvent.ACTION_CANCEL: // 按下后匹配移动到按钮之外
				if (alphaEnable) {
					// A fully transparent colour replaces any background the view had before the
					// press.
					backgroundColor = Color.argb(0, 0, 0, 0); // 恢复背景色
					setBackgroundColor(backgroundColor); // 设置背景
				}
				for (int i = 0; i < 4;i++){
					textViews[i].setTextColor(textColor);
				}
				if(touchListener != null){
					touchListener.colorBtnOnTouch(event);
				}
				// Only ACTION_UP toggles; the touch listener runs before the view's own click
				// handling, so clickListener already sees the new checked value.
				if (checkEnable && event.getAction() == MotionEvent.ACTION_UP)
					// 如果可以被check,则点击时改变check值
					if (!checked)
						setChecked(true);
					else
						setChecked(false);
				break;
		}
		// Returning false lets the View's own handling still detect clicks and long clicks.
		return false;
	}

	@Override
	public void onClick(View v) {
		if(clickListener != null){
			clickListener.colorBtnOnClick(v);
		}
	}

	@Override
	public boolean onLongClick(View v) {
		if(longClickListener != null){
			longClickListener.colorBtnOnLongClick(v);
		}
		// Consuming the long press means no click follows on release.
		return true;
	}

	public void setBtnNormalImg(int imgRes) {
		// Only stored; the shown image changes at the next setChecked or initViews.
		imageResIds[0] = imgRes; // 设置普通模式下按钮图片
	}


	public void setBtnSelectedImg(int imgRes) {
		imageResIds[1] = imgRes; // 设置选中模式下按钮图片
	}


	public void setBtnLeftText(String text) { // 设置左边文本
		this.texts[LEFT_INDEX] = text;
		// Text is updated but visibility is not, so a label hidden because its text was null stays
		// hidden.
		textViews[LEFT_INDEX].setText(texts[LEFT_INDEX]);
	}

	public void setBtnRightText(String text) { // 设置右边文本
		this.texts[RIGHT_INDEX] = text;
		textViews[RIGHT_INDEX].setText(texts[RIGHT_INDEX]);
	}


	public void setBtnBottomText(String text) { // 设置底部文本
		this.texts[BOTTOM_INDEX] = text;
		textViews[BOTTOM_INDEX].setText(texts[BOTTOM_INDEX]);
	}


	public void setBtnTopText(String text) { // 设置顶部文本
		this.texts[TOP_INDEX] = text;
		textViews[TOP_INDEX].setText(texts[TOP_INDEX]);
	}


	public void setBtnLeftTextVisiable(Boolean isVisiable) {
		this.textVisibles[LEFT_INDEX] = isVisiable;
		textViews[LEFT_INDEX].setVisibility(textVisibles[LEFT_INDEX] ? VISIBLE
				: GONE);
	}

	public void setBtnRightTextVisiable(Boolean isVisiable) {
		this.textVisibles[RIGHT_INDEX] = isVisiable;
		textViews[RIGHT_INDEX]
				.setVisibility(textVisibles[RIGHT_INDEX] ? VISIBLE : GONE);
	}

	public void setBtnBottomTextVisiable(Boolean isVisiable) {
		this.textVisibles[BOTTOM_INDEX] = isVisiable;
		textViews[BOTTOM_INDEX]
				.setVisibility(textVisibles[BOTTOM_INDEX] ? VISIBLE : GONE);
	}

	public void setBtnTopTextVisiable(Boolean isVisiable) {
		if (isVisiable != null) {
			this.textVisibles[TOP_INDEX] = isVisiable;
			textViews[TOP_INDEX]
					.setVisibility(textVisibles[TOP_INDEX] ? VISIBLE : GONE);
		}
	}

	public void setBtImgVisiable(Boolean isVisiable) {
		this.imgVisible = isVisiable;
		imageView.setVisibility(imgVisible ? VISIBLE : GONE);
	}


	public void setBtnAlpha(int alpha) {
		// Values above 255 are capped at 255 before use in Color.argb.
		this.alpha = alpha >= 255 ? 255 : alpha;
	}

	public void setCheckEnable(boolean checkEnable) {
		this.checkEnable = checkEnable;
	}

	/**
	 * 设置是否被选中
	 * @param check
	 */
	public void setChecked(boolean check) {
		this.checked = check;
		// checked is stored even when checking is disabled, but the image is swapped only when it
		// is enabled and the views exist.
		if (checkEnable) {
			if (imageView != null) {
				imageView.setImageResource(imageResIds[this.checked ? 1 : 0]); // 设置选中状态下按钮引用图片
			}
		}
	}

	public boolean getChecked() { // 返回check标志
		return this.checked;
	}

	public boolean getCheckEnable(){
		return this.checkEnable;
	}


	public interface OnColorBtnTouchListener{
		void colorBtnOnTouch(MotionEvent event);
	}

	public interface OnColorBtnClickListener{
		void colorBtnOnClick(View view);
	}

	public interface OnColorBtnLongClickListener{
		void colorBtnOnLongClick(View view);
	}
}
