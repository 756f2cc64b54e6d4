/*
 * Image toggle that keeps an int value and shows one of two resources for it. The view is its own
 * click listener.
 */
package com.xm.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Two-state image button: a click flips the value between 0 (normal image) and 1 (selected
 * image) and reports the new value.
 */
public class ButtonCheck extends AppCompatImageView implements View.OnClickListener {

    private int normalBg, selectedBg;
    private int btnValue;
    private OnButtonClickListener listener;

    public ButtonCheck(Context context) {
        this(context, null);
    }

    public ButtonCheck(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registers itself, so another setOnClickListener call replaces the toggle. Use
        // setOnButtonClick for notifications.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any non-zero value counts as set: after setBtnValue(2) a click gives 0, and after 0 a
        // click gives 1.
        setBtnValue(btnValue == 0 ? 1 : 0);
        if (listener != null) {
            // Called after the image has changed, with the new value.
            listener.onButtonClick(this, btnValue);
        }
    }

    public void setOnButtonClick(OnButtonClickListener listener) {
        this.listener = listener;
    }

    public void setNormalBg(int resId) {
        normalBg = resId;
        updateImage();
    }

    public void setSelectedBg(int resId) {
        selectedBg = resId;
        updateImage();
    }

    public void setBtnValue(int value) {
        btnValue = value;
        updateImage();
    }

    public int getBtnValue() {
        return btnValue;
    }

    private void updateImage() {
        // 0 picks the normal image; every other value picks the selected one.
        int resId = btnValue == 0 ? normalBg : selectedBg;
        // 0 means that image was never given, so the current image stays. This covers setBtnValue
        // called before the images are set.
        if (resId != 0) {
            setImageResource(resId);
        }
    }

    public interface OnButtonClickListener {
        void onButtonClick(View v, int iState);
    }
}
