/*
 * Shows a bottom-anchored dialog with two wheel pickers for hour and minute, and reports the
 * picked time as zero-padded strings. initTimeValues builds the 24 hour labels and 60 minute
 * labels. Each picker's value is an index into those arrays, so setTimes only stores the indices
 * and onCreateView applies them later. onStart then pins the window to the screen bottom at full
 * width. On confirm the listener receives null year, month and day, the two labels, and the
 * caller's seq tag.
 */
package com.xm.ui.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.IntRange;

import com.xm.ui.widget.NumberPicker;

import com.lanrirex.kosapp.R;

import java.util.Calendar;
import java.util.Date;

public class TimePickBottomDialog extends DialogFragment implements View.OnClickListener {

	public TextView sureView;
	public TextView cancelView;
	public NumberPicker hourPicker;
	public NumberPicker minutePicker;

	public String[] hours;
	public String[] minutes;
	/**
	 * Caller-chosen tag echoed back in onTimePicked, so one listener can tell several dialogs
	 * apart.
	 */
	public int seq = 0;

	public OnDatePickerListener listener;

	public int selectedHour;
	public int selectedMinute;

	public final void initTimeValues() {
		Date date = new Date();
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		hours = new String[24];
		for (int i = 0; i < hours.length; i++) {
			// Pads single digits: 7 gives "07" and 12 gives "12"; the minute loop below reaches
			// the same result with the test inverted.
			hours[i] = (i >= 10 ? "" : "0") + i;
		}

		minutes = new String[60];
		for (int i = 0; i < minutes.length; i++) {
			minutes[i] = (i < 10 ? "0" : "") + i;
		}
	}

	public View rootView;

	/**
	 * Runs from onStart because the dialog and its window exist by then; the back key cancels the
	 * dialog, but touching outside it does not.
	 */
	public final void applyWindowStyle() {
		Dialog dialog = getDialog();
		Window window = dialog.getWindow();
		if (null != window) {
			WindowManager.LayoutParams wlp = window.getAttributes();

			wlp.gravity = Gravity.BOTTOM;
			wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
			wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(wlp);
			window.setWindowAnimations(R.style.CornerPopwindowAnimStyle);
		}
		this.setCancelable(true);
		this.getDialog().setCanceledOnTouchOutside(false);
	}

	public int getSeq() {
		return seq;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tv_sure) {
			if (null != listener) {
				// Picker values index straight into the label arrays, e.g. value 9 on the hour
				// picker sends "09".
				listener.onTimePicked(null, null, null, hours[hourPicker.getValue()],
						minutes[minutePicker.getValue()], seq);
			}
			this.dismiss();
		} else if (id == R.id.tv_cancel) {
			this.dismiss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, R.style.SimpleDialog);
		// Skips the rebuild when setTimes already built the arrays before the fragment was added.
		if (hours == null) {
			initTimeValues();
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		if (savedInstanceState != null) {
			initTimeValues();
		}

		rootView = inflater.inflate(R.layout.funsdk_time_number_pick, container, false);

		sureView = rootView.findViewById(R.id.tv_sure);
		cancelView = rootView.findViewById(R.id.tv_cancel);
		hourPicker = rootView.findViewById(R.id.numpicker_h);
		minutePicker = rootView.findViewById(R.id.numpicker_m);

		hourPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		// The range 0..23 matches the array indices, so the shown label and the reported string
		// stay aligned.
		hourPicker.setMaxValue(hours.length - 1);
		hourPicker.setMinValue(0);
		hourPicker.setDisplayedValues(hours);
		hourPicker.setValue(selectedHour);

		minutePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		minutePicker.setMaxValue(minutes.length - 1);
		minutePicker.setMinValue(0);
		minutePicker.setDisplayedValues(minutes);
		minutePicker.setValue(selectedMinute);

		sureView.setOnClickListener(this);
		cancelView.setOnClickListener(this);

		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
		applyWindowStyle();
	}

	public void setOnDatePickerListener(OnDatePickerListener li) {
		this.listener = li;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}

	/**
	 * Both values are used directly as picker indices; call this before the view is created, since
	 * only onCreateView applies them.
	 */
	public void setTimes(@IntRange(from = 0, to = 23) int hour, @IntRange(from = 0, to = 59) int min) {
		if (hours == null) {
			initTimeValues();
		}
		selectedHour = hour;
		selectedMinute = min;
	}

	public interface OnDatePickerListener {
		/**
		 * 时间回调 年、月、日、时、分、每项可为null
		 */
		void onTimePicked(String year, String month, String day, String hour, String minute, int seq);
	}

}
