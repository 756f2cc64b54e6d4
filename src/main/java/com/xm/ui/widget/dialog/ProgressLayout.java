/*
 * Frame container whose only addition is a spot count, read at construction from the theme's
 * Dialog styleable attributes. SpotsDialog reads it to decide how many animated spots to add.
 */
package com.xm.ui.widget.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.lanrirex.kosapp.R;

public class ProgressLayout extends FrameLayout {
    public ProgressLayout(Context context) {
        // The shorter constructors chain down to the three-argument one, which reads attributes
        // with defStyleRes 0.
        this(context, null);
    }

    public ProgressLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readStyleAttributes(attrs, defStyle, 0);
    }

    @SuppressLint("NewApi")
	public ProgressLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    	super(context, attrs, defStyleAttr, defStyleRes);
    	readStyleAttributes(attrs, defStyleAttr, defStyleRes);
    }

	public int spotsCount;

	public final void readStyleAttributes(AttributeSet attrs, int defStyle, int defStyleRes) {
        // Values come from the XML attributes, then defStyle, then defStyleRes; DialogSpotCount
        // falls back to 5 when none of them supplies it. The TypedArray is recycled right after
        // the read, because the framework pools them.
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.Dialog, defStyle,
        		defStyleRes);
        spotsCount = typedArray.getInt(R.styleable.Dialog_DialogSpotCount, 5);
        typedArray.recycle();
    }
	
	public int getSpotsCount() {
		return spotsCount;
	}
}
