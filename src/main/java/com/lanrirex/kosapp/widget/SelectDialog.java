/*
 * A confirmation dialog with a title, message and optional cancel button, assembled by Builder.
 * create inflates the layout, stores it in the static dialogView, fills in texts, visibility and
 * button handlers, and returns the dialog; onCreate later sets that same static view as content
 * and sizes the window. Because the view is shared statically, each create call must be followed
 * by showing that dialog before another create, or the earlier dialog shows the later layout.
 */
package com.lanrirex.kosapp.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.lanrirex.kosapp.R;
import com.solnorix.hyena.currency.DoubleClickListener;

public class SelectDialog extends Dialog {

    /**
     * One view slot shared by every instance; setDialogView overwrites it and onCreate reads it.
     */
    public static View  dialogView;

    public SelectDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static View setDialogView(View  view){
        dialogView =  view;
        return dialogView;
    }

    public static View  getDialogView(){
        return dialogView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(dialogView);
        applyWindowParams();
    }

    /**
     * Width is the screen width minus 100 dp and height wraps content; back press and outside
     * touches cannot close it, so only the buttons can.
     */
    public final void applyWindowParams() {
        Window window = getWindow();
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(100);
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        setCancelable(false);
    }

    public static class Builder {
        public Context mContext;
        public CharSequence positive;
        public CharSequence negative;
        public CharSequence title;
        public CharSequence message;
        public DialogInterface.OnClickListener positiveListener;
        public DialogInterface.OnClickListener negativeListener;
        public int ifVisible=View.VISIBLE;
        public int ifNegativeVisible=View.VISIBLE;

        public Builder(Context context) {
            mContext = context;
        }

        public SelectDialog create() {
            // Uses the R.style.dialog theme for every dialog built here.
            final SelectDialog dialog = new SelectDialog(mContext, R.style.dialog);

            setDialogView(LayoutInflater.from(mContext).inflate(R.layout.custom_select_dialog,null));

            TextView dialogTitle = (TextView) getDialogView().findViewById(R.id.dialog_title);
            // With no title set, the layout's own text stays, but the visibility from
            // setTitleVisible is still applied.
            if (!TextUtils.isEmpty(title)) {
                dialogTitle.setText(title);
            }
            dialogTitle.setVisibility(ifVisible);

            // The divider more_line follows the cancel button's visibility so hiding one hides
            // both.
            getDialogView().findViewById(R.id.cancelButton).setVisibility(ifNegativeVisible);
            getDialogView().findViewById(R.id.more_line).setVisibility(ifNegativeVisible);

            if (!TextUtils.isEmpty(message)) {
                ((TextView) getDialogView().findViewById(R.id.dialog_message)).setText(message);
            }
            if (!TextUtils.isEmpty(positive)) {
                ((TextView) getDialogView().findViewById(R.id.okButton)).setText(positive);
            }
            if (!TextUtils.isEmpty(negative)) {
                ((TextView) getDialogView().findViewById(R.id.cancelButton)).setText(negative);
            }

            getDialogView().findViewById(R.id.cancelButton).setOnClickListener(new DoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    dialog.dismiss();
                }
            });
            getDialogView().findViewById(R.id.okButton).setOnClickListener(new DoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // When a positive listener is set the dialog is not dismissed here; the
                    // listener must dismiss it itself.
                    if (positiveListener != null)
                        positiveListener.onClick(dialog, BUTTON_POSITIVE);
                    else
                        dialog.dismiss();
                }
            });

            // Same rule as the OK button: a negative listener gets BUTTON_NEGATIVE and must
            // dismiss, otherwise the dialog closes.
            getDialogView().findViewById(R.id.cancelButton).setOnClickListener(new DoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (negativeListener != null)
                        negativeListener.onClick(dialog, BUTTON_NEGATIVE);
                    else
                        dialog.dismiss();
                }
            });
            // 内容区域自身消费点击事件
            getDialogView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            return dialog;
        }

        /**
         * Resolves the string resource with the builder's context and stores it as text.
         */
        public Builder setTitle(@StringRes int title) {
            return setTitle(mContext.getString(title));
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }
        /**
         * Takes a View visibility constant such as View.GONE; the default is visible.
         */
        public Builder setTitleVisible(int  visible) {
            this.ifVisible = visible;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setPositive( CharSequence text, DialogInterface.OnClickListener listener) {
            this.positive = text;
            this.positiveListener = listener;
            return this;
        }

        /**
         * Sets only the listener, so the button keeps the layout's text.
         */
        public Builder setPositive(DialogInterface.OnClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegative( CharSequence text, DialogInterface.OnClickListener listener) {
            this.negative = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegative(DialogInterface.OnClickListener listener) {
            this.negativeListener = listener;
            return this;
        }

        /**
         * Applied to both the cancel button and its divider.
         */
        public Builder setNegativeVisible(int visible) {
            this.ifNegativeVisible = visible;
            return this;
        }
    }
}
