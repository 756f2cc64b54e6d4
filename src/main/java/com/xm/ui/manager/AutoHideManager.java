/*
 * Shows a group of views together and hides them again after a delay unless auto-hide is off. show
 * makes every non-null view visible. When autoHide is set, it also starts a fresh Timer that, when
 * it fires on the timer thread, posts to handler, which hides the views and calls onHide on the
 * handler's thread. hide does the same at once and stops the timer. Every restart cancels the
 * previous Timer, so only one countdown is pending.
 */
package com.xm.ui.manager;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class AutoHideManager {

	public int delayMillis = 15 * 1000;

	public boolean autoHide = true;// 默认自动隐藏

	public ArrayList<View> views;

	public OnAutoHideListener listener;

	public Timer timer;

	/**
	 * A no-argument Handler binds to the Looper of the thread that creates the manager, so the
	 * views are changed on that thread rather than on the Timer's.
	 */
	public Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			for (View v : views) {
				if (null != v) {
					v.setVisibility(View.GONE);
				}
			}
			if (null != listener) {
				listener.onHide();
			}

			super.handleMessage(msg);
		}

	};

	public AutoHideManager() {
		views = new ArrayList<View>();
	}

	/**
	 * 将单独的view的Show/Hide操作绑定控制操作
	 */
	public void addView(View view) {
		if (!views.contains(view)) {
			views.add(view);
		}
	}

	public void cancel() {
		if (null != timer) {
			timer.cancel();
			timer = null;
		}
	}

	public void hide() {
		if (null != listener) {
			listener.onHide();
		}
		for (View v : views) {
			if (null != v) {
				v.setVisibility(View.GONE);
			}
		}
		if (null != timer) {
			timer.cancel();
			timer = null;
		}
	}

	public boolean isVisible() {
		// Only the first view's state is checked, and an empty list counts as hidden.
		return views.size() == 0 ? false
				: views.get(0).getVisibility() == View.VISIBLE;
	}

	public void removeView(View view) {
		if (views.contains(view)) {
			views.remove(view);
		}
	}

	/**
	 * 是否根据显示时间，自动隐藏;
	 * 
	 * @param isAutoHide
	 *            true,根据指定时间自动隐藏；
	 * @note 当调用setShowTime()之后并且true状态下自动隐藏，依据新设置的状态
	 */
	public void setAutoHide(boolean isAutoHide) {
		// Enabling restarts the countdown from now; disabling cancels any running timer.
		this.autoHide = isAutoHide;
		if (autoHide) {
			if (null != timer) {
				timer.cancel();
				timer = null;
			}
			timer = new Timer();
			timer.schedule(new TimerTask() {

				@Override
				public void run() {
					handler.sendEmptyMessage(0);
				}
			}, delayMillis);
		} else {
			cancel();
		}
	}

	public void setOnAutoHideListener(OnAutoHideListener li) {
		this.listener = li;
	}

	/**
	 * 显示控制view的时间
	 * 
	 * @param showTimes
	 *            单位秒
	 */
	public void setShowTimes(int showTimes) {
		// Converts seconds to milliseconds, e.g. 5 becomes 5000; when autoHide is set, the
		// countdown restarts from now with the new length.
		this.delayMillis = showTimes * 1000;
		if (autoHide) {
			if (null != timer) {
				timer.cancel();
				timer = null;
			}
			timer = new Timer();
			timer.schedule(new TimerTask() {

				@Override
				public void run() {
					handler.sendEmptyMessage(0);
				}
			}, delayMillis);
		}
	}

	public void show() {
		if (null != timer) {
			timer.cancel();
			timer = null;
		}
		if (autoHide) {
			timer = new Timer();
			timer.schedule(new TimerTask() {

				@Override
				public void run() {
					handler.sendEmptyMessage(0);
				}
			}, delayMillis);
		}
		for (View v : views) {
			if (null != v) {
				v.setVisibility(View.VISIBLE);
			}
		}

	}

	public interface OnAutoHideListener {
		void onHide();
	}

}
