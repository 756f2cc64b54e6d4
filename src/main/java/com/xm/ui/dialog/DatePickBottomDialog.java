/*
 * Bottom-anchored dialog fragment with year, month and day number pickers. It reports the chosen
 * zero-padded strings plus a caller-set seq through OnDatePickerListener. initValues fills the
 * years with the current year and the 19 after it, the months with 01–12 and the days for the
 * current month. setTimes turns a date into picker indices and must run before the view is built
 * for them to take effect. Changes to the year or month call refreshDays, which rebuilds the day
 * list when the month length differs.
 */
package com.xm.ui.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.IntRange;

import com.xm.ui.widget.NumberPicker;

import com.lanrirex.kosapp.R;

import java.util.Calendar;
import java.util.Date;

public class DatePickBottomDialog extends DialogFragment implements View.OnClickListener {

    public View rootView;

    public TextView sureView, cancelView;
    public String[] years, months, days;
    public NumberPicker yearPicker, monthPicker, dayPicker;
    public OnDatePickerListener datePickerListener;
    /**
     * These are array indices, not values. If years[0] is Y, year Y+3 gives yearIndex 3, and month
     * 5 gives monthIndex 4.
     */
    public int yearIndex, monthIndex, dayIndex;

    public Calendar calendar;
    public int seq;   //用于标识不用的点击

    /**
     * Registered on the year and month pickers only. It reads both pickers' current values and
     * resizes the day list to match.
     */
    public NumberPicker.OnValueChangeListener valueChangeListener = new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal, EditText picker_edit) {
            // The displayed values are strings, so they are parsed back to ints, and "02" becomes
            // 2.
            updateDays(DatePickBottomDialog.this, Integer.parseInt(years[yearPicker.getValue()]), Integer.parseInt(months[monthPicker.getValue()]));
        }
    };

    public static void updateDays(DatePickBottomDialog datePickBottomDialog, int year, int month) {
        datePickBottomDialog.refreshDays(year, month);
    }

    public int getSeq() {
        return seq;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_sure) {
            if (datePickerListener != null) {
                // Hour and minute are always null here. The strings are the padded display values,
                // such as "03".
                datePickerListener.onTimePicked(years[yearPicker.getValue()], months[monthPicker.getValue()], days[dayPicker.getValue()], null, null, seq);
            }
            dismiss();
        } else if (view.getId() == R.id.tv_cancel) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.SimpleDialog);
        // If setTimes already ran, the arrays exist and are kept, so the indices it computed still
        // line up with them.
        if (years == null) {
            initValues();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the fragment is recreated from saved state, the arrays are rebuilt from the current
        // date before the pickers read them.
        if (savedInstanceState != null) {
            initValues();
        }

        rootView = inflater.inflate(R.layout.funsdk_date_number_pick, container, false);

        sureView = rootView.findViewById(R.id.tv_sure);
        cancelView = rootView.findViewById(R.id.tv_cancel);
        yearPicker = rootView.findViewById(R.id.numpicker_y);
        monthPicker = rootView.findViewById(R.id.numpicker_Mo);
        dayPicker = rootView.findViewById(R.id.numpicker_d);

        // Blocking descendant focus keeps the pickers' child views from taking focus.
        yearPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // A range of 0..length-1 makes each picker value a direct index into its string array.
        yearPicker.setMaxValue(years.length - 1);
        yearPicker.setMinValue(0);
        yearPicker.setDisplayedValues(years);
        yearPicker.setValue(yearIndex);

        monthPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        monthPicker.setMaxValue(months.length - 1);
        monthPicker.setMinValue(0);
        monthPicker.setDisplayedValues(months);
        monthPicker.setValue(monthIndex);

        dayPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        dayPicker.setMaxValue(days.length - 1);
        dayPicker.setMinValue(0);
        dayPicker.setDisplayedValues(days);
        // The day list follows the year and month that setTimes gave.
        refreshDays(Integer.parseInt(years[yearIndex]), Integer.parseInt(months[monthIndex]));
        // The value is set after refreshDays so that the day range already matches the year and
        // month.
        dayPicker.setValue(dayIndex);

        sureView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        yearPicker.setOnValueChangedListener(valueChangeListener);
        monthPicker.setOnValueChangedListener(valueChangeListener);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        configureWindow();
    }

    public void setOnDatePickerListener(OnDatePickerListener listener) {
        this.datePickerListener = listener;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    /**
     * 设置年月日
     *
     */
    public void setTimes(int year, @IntRange(from = 1, to = 12) int mon, @IntRange(from = 1, to = 31) int day) {
        if (years == null) {
            initValues();
        }
        // The year must lie between years[0] and years[0]+19. A year outside that range gives an
        // index outside the picker's range.
        yearIndex = year - Integer.parseInt(years[0]);
        monthIndex = mon - 1;
        dayIndex = day - 1;
    }

    public interface OnDatePickerListener {
        void onTimePicked(String years, String month, String day, String hour, String minute, int seq);
    }

    public final void configureWindow() {
        // getDialog() is used without a null check, which relies on onStart running for a shown
        // dialog.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            window.setWindowAnimations(R.style.CornerPopwindowAnimStyle);
        }
        this.setCancelable(true);
        // The back key can still close the dialog, but a touch outside it cannot.
        getDialog().setCanceledOnTouchOutside(false);
    }

    public final void refreshDays(int year, int mon) {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        calendar.set(Calendar.YEAR, year);
        // Calendar.MONTH is zero-based, hence mon - 1. Day 1 keeps a 29th to 31st from rolling
        // into the next month.
        calendar.set(Calendar.MONTH, mon - 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        // The list is rebuilt only when the length changes. Moving between two 31-day months
        // leaves the picker untouched, while February of a leap year gives 29 entries.
        if (maxDays != days.length) {
            days = new String[maxDays];
            for (int i = 0; i < days.length; i++) {
                // Indices 0–8 get a leading zero, giving "01" through "09", and then "10".
                days[i] = (i < 9 ? "0" : "") + (i + 1);
            }
            // The displayed values are cleared before the range changes, so the old array never
            // has to cover a larger new range. The new array is set last.
            dayPicker.setDisplayedValues(null);
            dayPicker.setMaxValue(days.length - 1);
            dayPicker.setMinValue(0);
            dayPicker.setDisplayedValues(days);
        }
    }

    public final void initValues() {
        Date date = new Date();
        Calendar c = Calendar.getInstance();// 获得一个日历的实例
        c.setTime(date);
        int year = c.get(Calendar.YEAR);  //获取当前年份
        // 20 entries, starting at the current year.
        years = new String[20];
        for (int i = 0; i < years.length; i++) {
            years[i] = "" + year;
            year += 1;
        }

        months = new String[12];
        for (int i = 0; i < months.length; i++) {
            months[i] = (i < 9 ? "0" : "") + (i + 1);
        }

        // The day count follows the current month, not the one passed to setTimes. onCreateView
        // corrects it through refreshDays.
        days = new String[c.getActualMaximum(Calendar.DAY_OF_MONTH)];
        for (int i = 0; i < days.length; i++) {
            days[i] = (i < 9 ? "0" : "") + (i + 1);
        }
    }
}
