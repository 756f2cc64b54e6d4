/*
 * Inflates the bar layout into itself and sets the right text from the rightTitleText attribute.
 * Back and right taps go to listeners that can be set or changed at any time.
 */
package com.xm.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrirex.kosapp.R;

/**
 * Title bar of a screen: a back button on the left, the title, an action text on the right
 * (rightTitleText).
 */
public class XTitleBar<T> extends RelativeLayout {

    private final TextView titleView;
    private OnLeftClickListener leftClick;
    private OnRightClickListener rightClick;

    public XTitleBar(Context context) {
        this(context, null);
    }

    public XTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.funsdk_xtitlebar, this, true);
        titleView = findViewById(R.id.tvTitle);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.XTitleBar);
        ((TextView) findViewById(R.id.tv_right)).setText(ta.getString(R.styleable.XTitleBar_rightTitleText));
        ta.recycle();
        // The listener field is read at click time, so setLeftClick may come after inflation.
        // Until then the tap does nothing.
        findViewById(R.id.iv_left).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftClick != null) {
                    leftClick.onLeftClick();
                }
            }
        });
        // Same pattern for the right text: setRightTvClick can come later, and null makes the tap
        // do nothing.
        findViewById(R.id.tv_right).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightClick != null) {
                    rightClick.onRightClick();
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; null turns the back tap off again.
     */
    public void setLeftClick(OnLeftClickListener listener) {
        leftClick = listener;
    }

    public void setRightTvClick(OnRightClickListener listener) {
        rightClick = listener;
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    /** Callers may leave it empty: the back button then does nothing. */
    public interface OnLeftClickListener {
        /**
         * The empty default lets an implementer skip overriding; XMBaseActivity overrides it to
         * finish the screen.
         */
        default void onLeftClick() {
        }
    }

    /** Callers may leave it empty: the right text then does nothing. */
    public interface OnRightClickListener {
        default void onRightClick() {
        }
    }
}
