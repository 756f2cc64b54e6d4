/*
 * A Button whose background switches between a normal image and a pressed image each time its
 * drawable state changes. The images come from the NormalImage and SelectedImage attributes or
 * from SetImages, and a missing pressed image falls back to the normal one.
 */
package com.xm.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

import com.lanrirex.kosapp.R;

public class XImageBtn extends Button {
    public Drawable normalDrawable = null;
    public Drawable selectedDrawable = null;

    public XImageBtn(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.XImageBtn);
        normalDrawable = a.getDrawable(R.styleable.XImageBtn_NormalImage);
        selectedDrawable = a.getDrawable(R.styleable.XImageBtn_SelectedImage);
        if (null == selectedDrawable) {
            selectedDrawable = normalDrawable;
        }
        // The background starts empty and is later set from the pressed state by
        // drawableStateChanged.
        setBackgroundDrawable(null);
        setPadding(1, 1, 1, 1);
        a.recycle();
    }


    public void SetImages(int id1, int id2) {
        Resources res = getResources();
        normalDrawable = res.getDrawable(id1);
        selectedDrawable = res.getDrawable(id2);
        // Triggers drawableStateChanged so the new images apply right away.
        refreshDrawableState();
    }


    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        if (isPressed()) {
            setBackgroundDrawable(selectedDrawable);
        } else {
            setBackgroundDrawable(normalDrawable);
        }
    }
}
