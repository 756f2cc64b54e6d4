/*
 * Text marker floater: a centered white text view on a gray color resource, showing either a
 * percentage or any given string.
 */
package com.xm.ui.widget.data;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.lanrirex.kosapp.R;

public class TextViewFloater extends Floater<TextView> {

	public TextViewFloater(Context context, AttributeSet attrs, int defStyle, String viewName) {
		super(context, attrs, defStyle, viewName);
	}

	@Override
	public void createMarker(Context context) {
		mMarker = new TextView(context);
		mMarker.setTextColor(Color.WHITE);
		mMarker.setGravity(Gravity.CENTER);
		mMarker.setBackgroundColor(getResources().getColor(R.color.cover_gray));
		LayoutParams lParams = new LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.LEFT|Gravity.TOP);
		addView(mMarker, lParams);
	}

	public void setProgressText(int progress) {
		// Example: 42 shows "42%". There is no range check, so 150 or -5 display as given.
		mMarker.setText(progress + "%");
	}
	
	public void setOtherContent(String string) {
		mMarker.setText(string);
	}
}
