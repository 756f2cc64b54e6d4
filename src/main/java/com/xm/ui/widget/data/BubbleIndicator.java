/*
 * Shows a floating marker (a Floater) in its own application panel window just above or below an
 * anchor view, and slides it sideways to follow an x position. A create method must run first to
 * choose the marker kind. changeScreenSize must supply a positive width, because showIndicator
 * adds the window only when the anchor has a window token and screenSize.x is above zero. Each
 * showIndicator measures the floater, sets the window's y from the anchor and direction, centers
 * the marker on x and adds the window. moveIndicator only shifts the marker and updates its
 * content while showing, and hideIndicator removes the window.
 */
package com.xm.ui.widget.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.IBinder;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import app.floater.TextFloater;

public class BubbleIndicator {
	public static final int TOP = 0;
	public static final int BOTTOM = 1;
	
	public final WindowManager windowManager;
	/**
	 * Holds the container built by the last create call; it stays set after hideIndicator, so the
	 * same instance is added again on the next show.
	 */
	public Floater floater;
    public boolean showing;
	/**
	 * The anchor's top-left in its window, filled by positionFloater; offsetFloater adds
	 * location[0] to every x, so x values passed in are relative to the anchor's left edge.
	 */
	public int[] location = new int[2];
	/**
	 * TOP places the window just above the anchor and BOTTOM just below it; any other value leaves
	 * params.y at 0.
	 */
	public int direction = TOP;
	/**
	 * Also drives measurement: the floater width is forced to exactly screenSize.x and its height
	 * is capped at screenSize.y.
	 */
	public Point screenSize = new Point();
	
	public BubbleIndicator(Context context){
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		context.getResources().getDisplayMetrics();
	}
    
	public void createTextViewFloater(Context context, AttributeSet paramAttrs, int defStyle, String viewName) {
		floater = new TextViewFloater(context, paramAttrs, defStyle, viewName);
	}

	public void createImageTextViewFloater(Context context, AttributeSet paramAttrs, int defStyle, String viewName) {
		floater = new TextFloater(context, paramAttrs, defStyle, viewName);
	}
	
	public void createImageViewFloater(Context context, AttributeSet paramAttrs, int defStyle, String viewName) {
		floater = new ImageViewFloater(context, paramAttrs, defStyle, viewName);
	}

	public void hideIndicator() {
		// The flag check keeps removeView from being called when showIndicator did not add the
		// window.
		if (!isShowing())
			return;

		showing = false;
		windowManager.removeView(floater);
	}
	
	public void setDirection(int direct) {
		this.direction = direct;
	}
	
	public void changeScreenSize(int width, int height) {
		screenSize.set(width, height);
	}
	
	public View showIndicator(View attachMarketView, float x) {
		// If already showing, the current marker is returned without repositioning. When the token
		// is missing or screenSize.x is 0, nothing is added and showing stays false, but the
		// marker is still returned.
		if (isShowing()) {
			return floater.getMarker();
		}
        IBinder windowToken = attachMarketView.getWindowToken();
        if (windowToken != null && screenSize.x > 0) {
			WindowManager.LayoutParams params = createLayoutParams(windowToken);
    		params.gravity = Gravity.TOP | Gravity.START; 
			// Positioning must come before offsetting: it measures the floater and refills
			// location, whose x offsetFloater adds.
			positionFloater(attachMarketView, params);
			showing = true;
			offsetFloater((int) x);
			addFloater(params);
        }
        return floater.getMarker();
	}
	
	public View showIndicator(View attachMarketView, float x, int bgColor) {
		if (isShowing()) {
			return floater.getMarker();
		}
        IBinder windowToken = attachMarketView.getWindowToken();
        if (windowToken != null && screenSize.x > 0) {
			WindowManager.LayoutParams params = createLayoutParams(windowToken);
    		params.gravity = Gravity.TOP | Gravity.START; 
			positionFloater(attachMarketView, params);
			showing = true;
			offsetFloater((int) x);
			addFloater(params);
        }
        // The color is applied whenever the call was not already showing, even if the window could
        // not be added. It goes on the floater container through the inherited
        // View.setBackgroundColor, not on the marker text view.
        if (floater instanceof TextViewFloater) {
        	((TextViewFloater)floater).setBackgroundColor(bgColor);
		}
       
        return floater.getMarker();
	}
	
	public View showIndicator(View attachMarketView, Rect rect) {
		if (isShowing()) {
			return floater.getMarker();
		}
        IBinder windowToken = attachMarketView.getWindowToken();
        if (windowToken != null && screenSize.x > 0) {
			WindowManager.LayoutParams params = createLayoutParams(windowToken);
    		params.gravity = Gravity.TOP | Gravity.START; 
			positionFloater(attachMarketView, params);
			showing = true;
			// Uses the rect's horizontal center as x; for example, a rect spanning 40 to 120 gives
			// 80.
			offsetFloater(rect.centerX());
			addFloater(params);
        }
        return floater.getMarker();
	}
	
	public View showIndicator(View attachMarketView, Rect rect, int bgColor) {
		if (isShowing()) {
			return floater.getMarker();
		}
        IBinder windowToken = attachMarketView.getWindowToken();
        if (windowToken != null && screenSize.x > 0) {
			WindowManager.LayoutParams params = createLayoutParams(windowToken);
    		params.gravity = Gravity.TOP | Gravity.START; 
			positionFloater(attachMarketView, params);
			showing = true;
			offsetFloater(rect.centerX());
			addFloater(params);
        }
        if (floater instanceof TextViewFloater) {
        	((TextViewFloater)floater).setBackgroundColor(bgColor);
		}
       
        return floater.getMarker();
	}
	
	public void moveIndicator(Rect rect, int index) {
        if (!isShowing())
            return;
		moveIndicator(rect.centerX(), index);
	}	
	
    public void moveIndicator(Rect rect, String string) {
		moveIndicator(rect.centerX(), string);
    }
	
    public void moveIndicator(float x, int index) {
        if (!isShowing())
            return;
		offsetFloater((int)x);
		// Only text view floaters get the percent text; other kinds just move.
		if (floater instanceof TextViewFloater)
			((TextViewFloater)floater).setProgressText(index);
    }
    
    public void moveIndicator(float x, String string) {
        if (!isShowing())
            return;
		offsetFloater((int)x);
		// Text view floaters show the string as given and TextFloater ones receive it through
		// setMarkerText; image floaters only move.
		if (floater instanceof TextViewFloater)
			((TextViewFloater)floater).setOtherContent(string);
		else if (floater instanceof TextFloater) {
			((TextFloater)floater).setMarkerText(string);
		}
    }

    public void moveIndicator(int x, Bitmap bitmap) {
        if (!isShowing())
            return;
		offsetFloater(x);
		// A null bitmap still moves the marker but keeps the old image, since setBitmap ignores
		// null.
		if (floater instanceof ImageViewFloater)
			((ImageViewFloater)floater).setBitmap(bitmap);
    }
    
	public void moveIndicator(int x) {
        if (!isShowing())
            return;
        offsetFloater(x);
    }
    
    public final void addFloater(LayoutParams params) {
        windowManager.addView(floater, params);
    }
    
    public final LayoutParams createLayoutParams(IBinder windowToken) {
        LayoutParams params = new LayoutParams();
        params.gravity = Gravity.TOP | Gravity.START;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The height here is a placeholder: positionFloater replaces the width with MATCH_PARENT
        // and the height with the measured floater height.
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.flags = sanitizeFlags(params.flags);
        // A panel window is bound to the app window whose token it carries, so the token must be
        // non-null, which showIndicator checks.
        params.type = LayoutParams.TYPE_APPLICATION_PANEL;
        params.token = windowToken;
        params.softInputMode = LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;
        return params;
    }
    
	public final void measureFloater() {
        int floaterWidthSpec = MeasureSpec.makeMeasureSpec(screenSize.x, MeasureSpec.EXACTLY);
        int floaterHeightSpec = MeasureSpec.makeMeasureSpec(screenSize.y, MeasureSpec.AT_MOST);
		floater.measure(floaterWidthSpec, floaterHeightSpec);
	}
    
    public final void positionFloater(View attachMarketView, LayoutParams params) {
    	measureFloater();
    	int floaterHeight = floater.getMeasuredHeight();
    	attachMarketView.getLocationInWindow(location);
		params.x = 0;
		// Example: an anchor top at y 400 and a floater height of 60 give params.y 340 for TOP;
		// with an anchor height of 50, BOTTOM gives 450.
		if (direction == TOP) {
			params.y = location[1] - floaterHeight;
		}else if (direction == BOTTOM) {
			params.y = location[1] + attachMarketView.getHeight();
		}
		// x stays 0 and the window spans the full width, so the marker's horizontal place is set
		// inside the floater by its offset rather than by moving the window.
		params.width = ViewGroup.LayoutParams.MATCH_PARENT; 
		params.height = floaterHeight;
    }

	public final void offsetFloater(int offset) {
		// Skips the move when the marker's left edge would fall left of the window. Example:
		// location[0] 20, offset 10 and marker width 80 give 20 + 10 - 40 = -10, so the marker
		// stays put. Before the marker is laid out its width is 0, and only a negative x is
		// refused.
		if (location[0] + offset - floater.getSubViewWidth() / 2 < 0) {
			return;
		}
		floater.setFloatOffset(location[0] + offset);
	}
    
    public final int sanitizeFlags(int flags) {
		// Clears six flags and then sets four. The result always has IGNORE_CHEEK_PRESSES,
		// NOT_FOCUSABLE, NOT_TOUCHABLE and LAYOUT_NO_LIMITS, and never WATCH_OUTSIDE_TOUCH or
		// ALT_FOCUSABLE_IM. The bubble thus takes no touches or key focus, so input reaches the
		// anchor's window, and a TOP bubble near the screen top may use a negative y.
		int retFlags = flags & ~(
                LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
                LayoutParams.FLAG_ALT_FOCUSABLE_IM |
                LayoutParams.FLAG_IGNORE_CHEEK_PRESSES |
                LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                LayoutParams.FLAG_NOT_TOUCHABLE |
                LayoutParams.FLAG_NOT_FOCUSABLE);
		retFlags = retFlags | 
				LayoutParams.FLAG_IGNORE_CHEEK_PRESSES | 
				LayoutParams.FLAG_NOT_FOCUSABLE |
				LayoutParams.FLAG_NOT_TOUCHABLE |
				LayoutParams.FLAG_LAYOUT_NO_LIMITS;
		return retFlags;

    }
    
    public final boolean isShowing() {
        return showing;
    }
}
