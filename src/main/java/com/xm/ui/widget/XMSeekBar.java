/*
 * Wraps a bubble seek bar with a text label and an image on each side. The constructors inflate
 * the child layout and read the XML settings into fields. onFinishInflate then looks up the
 * children and applies those fields, so it must run before the setters and getters can reach the
 * children. Attribute values of zero mean the layout's own setting is kept.
 */
package com.xm.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrirex.kosapp.R;

public class XMSeekBar extends RelativeLayout {
    public TextView tvLeft;
    public TextView tvRight;
    public BubbleSeekBar seekBar;

    public String leftLabel;
    public String rightLabel;
    /**
     * max and progress hold only the attribute values applied in onFinishInflate; setMax and
     * setProgress write straight to seekBar and leave them unchanged.
     */
    public int max;
    public int progress;
    public int textColor;
    public float textSize;
    public ImageView ivLeft;
    public ImageView ivRight;
    public float imageWidth;
    public float imageHeight;
    public int leftSrc;
    public int rightSrc;

    public XMSeekBar(Context context) {
        this(context, null);
        // Built in code, so nothing else finishes it as inflation does.
        onFinishInflate();
    }


    public XMSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XMSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public XMSeekBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // onFinishInflate runs when this view is itself inflated from XML, or from the
        // one-argument constructor. Until it has run, the child fields stay null.
        LayoutInflater.from(context).inflate(R.layout.funsdk_layout_xm_seekbar, this);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.XMSeekBar);
        leftLabel = typedArray.getString(R.styleable.XMSeekBar_leftText);
        rightLabel = typedArray.getString(R.styleable.XMSeekBar_rightText);

        max = typedArray.getInteger(R.styleable.XMSeekBar_android_max, 100);
        progress = typedArray.getInteger(R.styleable.XMSeekBar_android_progress, 0);
        // The zero default lets onFinishInflate detect an absent color, so a fully transparent
        // black given in XML is skipped too.
        textColor = typedArray.getColor(R.styleable.XMSeekBar_android_textColor, 0);
        // getDimension returns pixels, which is why the sizes are later applied with
        // COMPLEX_UNIT_PX.
        textSize = typedArray.getDimension(R.styleable.XMSeekBar_android_textSize, 0);
        imageWidth = typedArray.getDimension(R.styleable.XMSeekBar_imageWidth, 0);
        imageHeight = typedArray.getDimension(R.styleable.XMSeekBar_imageHeight, 0);
        leftSrc = typedArray.getResourceId(R.styleable.XMSeekBar_leftSrc, 0);
        rightSrc = typedArray.getResourceId(R.styleable.XMSeekBar_rightSrc, 0);

        typedArray.recycle();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        tvLeft = findViewById(R.id.seekbar_left_tv);
        tvRight = findViewById(R.id.seekbar_right_tv);
        seekBar = findViewById(R.id.bottom_seekbar);

        ivLeft = findViewById(R.id.seekbar_left_iv);
        ivRight = findViewById(R.id.seekbar_right_iv);

        // Labels are set even when null, which clears any text the layout gave them.
        tvRight.setText(rightLabel);
        tvLeft.setText(leftLabel);
        seekBar.setMax(max);
        seekBar.setProgress(progress);

        if (textSize != 0) {
            tvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        if (textColor != 0) {
            tvRight.setTextColor(textColor);
            tvLeft.setTextColor(textColor);
        }

        // Width and height are applied to each image separately, and an image with no layout
        // params is left as it is.
        if (imageWidth != 0) {
            ViewGroup.LayoutParams lp = ivLeft.getLayoutParams();
            if (lp != null) {
                lp.width = (int) imageWidth;
            }
            lp = ivRight.getLayoutParams();
            if (lp != null) {
                lp.width = (int) imageWidth;
            }
        }
        if (imageHeight != 0) {
            ViewGroup.LayoutParams lp = ivLeft.getLayoutParams();
            if (lp != null) {
                lp.height = (int) imageHeight;
            }
            lp = ivRight.getLayoutParams();
            if (lp != null) {
                lp.height = (int) imageHeight;
            }
        }

        // A resource id of 0 means none was given.
        if (leftSrc > 0) {
            ivLeft.setImageResource(leftSrc);
        }
        if (rightSrc > 0) {
            ivRight.setImageResource(rightSrc);
        }
    }

    public void setLeftSrc(int leftSrc) {
        // Ignores ids of 0 or below. Needs onFinishInflate to have run, because ivLeft is used
        // without a null check.
        if (leftSrc > 0) {
            this.leftSrc = leftSrc;
            ivLeft.setImageResource(leftSrc);
        }
    }

    public void setRightSrc(int rightSrc) {
        if (rightSrc > 0) {
            this.rightSrc = rightSrc;
            ivRight.setImageResource(rightSrc);
        }
    }

    public void setLeftText(String leftText) {
        if (null != tvLeft) {
            tvLeft.setText(leftText);
        }
    }

    public void setRightText(String rightText) {
        if (null != tvRight) {
            tvRight.setText(rightText);
        }
    }

    /**
     * 设置SeekBar的最大值
     */
    public void setMax(int max) {
        // Before onFinishInflate has found the bar, the call is dropped.
        if (seekBar != null) {
            seekBar.setMax(max);
        }
    }

    /**
     * 设置SeekBar的进度值
     */
    public void setProgress(int progress) {
        if (seekBar != null) {
            seekBar.setProgress(progress);
        }
    }

    /**
     * 获取SeekBar的进度值
     *
     * @return Int
     */
    public int getProgress() {
        // Returns 0 until the child bar exists.
        if (seekBar != null) {
            return seekBar.getProgress();
        }
        return 0;
    }

    /**
     * 获取进度条
     *
     * @return SeekBar
     */
    public BubbleSeekBar getSeekBar() {
        return seekBar;
    }

    /**
     * 获取左边的提示信息
     *
     * @return TextView
     */
    public TextView getTvLeft() {
        return tvLeft;
    }

    /**
     * 获取右边的提示信息
     *
     * @return TextView
     */
    public TextView getTvRight() {
        return tvRight;
    }
}
