/*
 * Extends the platform picker only in its change listener, which also gets the text field inside
 * the picker.
 */
package com.xm.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

/**
 * Wheel picker: the platform picker whose change listener also receives the picker's text field.
 */
public class NumberPicker extends android.widget.NumberPicker {

    public NumberPicker(Context context) {
        super(context);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * An overload, not an override: the platform method taking the platform listener type still
     * works and passes no text field.
     */
    public void setOnValueChangedListener(final OnValueChangeListener listener) {
        // Null clears the listener. Otherwise each call wraps the new listener and replaces any
        // earlier one.
        super.setOnValueChangedListener(listener == null ? null : new android.widget.NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {
                // The text field is looked up again on every change.
                listener.onValueChange(NumberPicker.this, oldVal, newVal, findEditText());
            }
        });
    }

    private EditText findEditText() {
        // Checks direct children only. The first EditText wins, and null comes back when the
        // picker has none.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof EditText) {
                return (EditText) child;
            }
        }
        return null;
    }

    public interface OnValueChangeListener {
        void onValueChange(NumberPicker picker, int oldVal, int newVal, EditText picker_edit);
    }
}
