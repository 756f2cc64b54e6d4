/*
 * Settings row built from a fixed template holding a vertical line image, a left title and a main
 * container, into which an optional caller layout is inflated. The constructor only attaches the
 * template and copies the styled attributes into fields; onFinishInflate then binds the three
 * children and applies those fields to them. setLeftTitle afterwards updates both the field and
 * the title view.
 */
package com.xm.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrirex.kosapp.R;

public class ItemSetLayout extends RelativeLayout {
    public ImageView verLine;
    // 只有一个左侧标题
    // 即便有其他需要增加的控件，也是在添加到mainLayout中的
    public TextView  leftTitleView;
    public RelativeLayout mainLayout;

    public int     leftImageResId;
    public String  leftTitle;
    public float textSize;
    public int textColor;
    public int     mainLayoutResId;
    public int     textStyle;

    public ItemSetLayout(Context context) {
        this(context, null);
        // Built in code, so nothing else finishes it as inflation does.
        onFinishInflate();
    }

    public ItemSetLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemSetLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Children are attached here, but the fields are only bound in onFinishInflate, which the
        // inflater or the one-argument constructor runs.
        LayoutInflater.from(context).inflate(R.layout.funsdk_layout_item_set, this, true);

        final TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.ItemSetLayout);
        // Without left_src the line drawable is shown.
        leftImageResId = a.getResourceId(R.styleable.ItemSetLayout_left_src, R.drawable.line);
        // 0 means no extra content is inflated into mainLayout.
        mainLayoutResId = a.getResourceId(R.styleable.ItemSetLayout_main_layout, 0);
        // Pixels; 0 keeps the template's title size.
        textSize = a.getDimension(R.styleable.ItemSetLayout_android_textSize, 0);
        // With the default black (0xFF000000) the nonzero check in onFinishInflate passes; only a
        // fully transparent color, which is 0, leaves the template color.
        textColor = a.getColor(R.styleable.ItemSetLayout_android_textColor, Color.BLACK);
        leftTitle = a.getString(R.styleable.ItemSetLayout_left_title_text);
        // Style flags handed to setTypeface; 0 is normal.
        textStyle = a.getInteger(R.styleable.ItemSetLayout_android_textStyle, 0);
        a.recycle();

    }

    /**
     * The inflater calls this for XML-declared instances, the one-argument constructor for one
     * built in code. The view fields stay null until it has run.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // 内部控件实现
        verLine = findViewById(R.id.ver_line);
        leftTitleView = findViewById(R.id.left_title_tv);

        verLine.setImageResource(leftImageResId);
        mainLayout = findViewById(R.id.main_layout);

        if (mainLayoutResId != 0) {
            // attachToRoot true adds the inflated views as children of mainLayout.
            LayoutInflater.from(getContext()).inflate(mainLayoutResId, mainLayout, true);
        }

        if (textColor != 0) {
            leftTitleView.setTextColor(textColor);
        }

        if (textSize != 0) {
            leftTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        if (leftTitle != null) {
            leftTitleView.setText(leftTitle);
        }

        // A null typeface with the style uses the default family in that style.
        leftTitleView.setTypeface(null, textStyle);
    }

    /**
     * The title view must already be bound; a null title is stored but leaves the shown text
     * unchanged.
     */
    public void setLeftTitle(String leftTitle) {
        this.leftTitle = leftTitle;
        if (this.leftTitle != null) {
            leftTitleView.setText(this.leftTitle);
        }
    }
}
