/*
 * Image marker floater: the marker is an ImageView pinned at the container's top-left until an
 * offset centers it.
 */
package com.xm.ui.widget.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;

import com.lanrirex.kosapp.R;

public class ImageViewFloater extends Floater<ImageView> {

	public ImageViewFloater(Context context, AttributeSet attrs, int defStyle, String viewName) {
		super(context, attrs, defStyle, viewName);
	}

	@Override
	public void createMarker(Context context) {
		mMarker = new ImageView(context);
		LayoutParams lParams = new LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.LEFT|Gravity.TOP);
		addView(mMarker, lParams);
	}

	public void setBitmap(Bitmap bitmap) {
		// A null bitmap is ignored and the old image and background stay; otherwise the background
		// drawable is set again on each call.
		if (bitmap != null) {
			mMarker.setImageBitmap(bitmap);
			mMarker.setBackgroundResource(R.drawable.battery_low_bg);
		}
	}
}
