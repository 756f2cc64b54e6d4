/*
 * Image button whose background switches between two rounded, one-pixel-stroked GradientDrawables:
 * index 0 for the normal look and index 1 for pressed or selected. The two-argument constructor
 * builds both from the BtnColorBK attributes and installs a touch listener that shows index 1 on
 * press and, on release or cancel, index 1 or 0 depending on isSelected. setSelected and
 * setEnabled swap the same drawables, and the color setters change them in place. The one-argument
 * constructor builds no drawables, so the array entries stay null.
 */
package com.xm.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;

import com.lanrirex.kosapp.R;

public class ImgBtnColorBK extends AppCompatImageButton {
    public GradientDrawable[] backgrounds = new GradientDrawable[2];

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

    }

    public ImgBtnColorBK(Context context) {
        super(context, null);
    }

    public ImgBtnColorBK(final Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BtnColorBK);
        // Corner radius in pixels, 5 when the attribute is absent.
        float corners = ta.getDimension(R.styleable.BtnColorBK_corners, 5);
        // Index 0 is the normal color and index 1 the pressed color; the defaults come from the
        // line and theme color resources.
        int[] solidColors = {
                ta.getInteger(R.styleable.BtnColorBK_no_press_solid, ContextCompat.getColor(context, R.color.line_color)),
                ta.getInteger(R.styleable.BtnColorBK_pressed_solid, ContextCompat.getColor(context, R.color.theme_color))
        };
        int strokeColor = ta.getInteger(R.styleable.BtnColorBK_stroke_color, Color.WHITE);
        for (int i = 0; i < solidColors.length; i++) {
            backgrounds[i] = new GradientDrawable();
            backgrounds[i].setColor(solidColors[i]);
            backgrounds[i].setCornerRadius(corners);
            backgrounds[i].setStroke(1,strokeColor);
        }
        setBackground(backgrounds[0]);
        setOnTouchListener(new OnTouchListener(){

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        setBackground(backgrounds[1]);
                    }break;

                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP: {
                        // A selected button keeps the pressed drawable after release.
                        setBackground(backgrounds[isSelected()?1:0]);
                    }break;
                }
                // Returning false leaves the event to the button's own handling, so clicks still
                // fire.
                return false;
            }
        });

        ta.recycle();
    }

    @Override
    public void setSelected(boolean selected) {
        if (selected) {
            setBackgroundDrawable(backgrounds[1]);
        } else {
            setBackgroundDrawable(backgrounds[0]);
        }
        super.setSelected(selected);
    }
    @Override
    public void setEnabled(boolean enabled) {
        try {
            if (enabled) {
                setBackgroundDrawable(backgrounds[0]);
            } else {
                // Disabled shows a plain light gray; enabling restores index 0 even when the
                // button is selected.
                setBackgroundColor(Color.LTGRAY);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.setEnabled(enabled);
    }
    /**
     * Recolors the drawable object itself, so the change shows whenever that drawable is the
     * background.
     */
    public void setNoPressColor(int color) {
        backgrounds[0].setColor(color);
    }

    public void setPressColor(int color) {
        backgrounds[1].setColor(color);
    }

}
