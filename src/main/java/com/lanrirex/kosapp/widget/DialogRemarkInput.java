/*
 * Builds a dialog whose body is the caller's view, placed in the frame container of a fixed layout
 * above one OK button. The Builder only collects the view, the button text and the listener.
 * create then inflates the layout, moves the view in and wires the button.
 */
package com.lanrirex.kosapp.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanrirex.kosapp.R;

/**
 * A dialog around a caller's view (e.g. a remark input) with one positive button, built like
 * SelectDialog. The positive listener gets (dialog, BUTTON_POSITIVE) and dismisses it itself.
 */
public class DialogRemarkInput extends Dialog {

    public DialogRemarkInput(Context context) {
        super(context);
    }

    public static class Builder {
        public Context mContext;
        public View view;
        public CharSequence positive;
        public DialogInterface.OnClickListener positiveListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setPositive(CharSequence text, DialogInterface.OnClickListener listener) {
            this.positive = text;
            this.positiveListener = listener;
            return this;
        }

        public Dialog create() {
            final DialogRemarkInput dialog = new DialogRemarkInput(mContext);
            View root = LayoutInflater.from(mContext).inflate(R.layout.appplay_dialog_remark_input, null);
            if (view != null) {
                // A view may have only one parent and adding it while it is still attached
                // elsewhere throws, so it is detached first, for example when the same input view
                // is reused by a second dialog.
                if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
                ((FrameLayout) root.findViewById(R.id.appplay_remark_container)).addView(view);
            }
            TextView ok = root.findViewById(R.id.okButton);
            // Null or empty text keeps the label the layout already gives the button.
            if (!TextUtils.isEmpty(positive)) ok.setText(positive);
            ok.setOnClickListener(v -> {
                // With a listener set, closing is left to that listener; without one, the button
                // simply dismisses the dialog.
                if (positiveListener != null) positiveListener.onClick(dialog, BUTTON_POSITIVE);
                else dialog.dismiss();
            });
            dialog.setContentView(root);
            return dialog;
        }
    }
}
