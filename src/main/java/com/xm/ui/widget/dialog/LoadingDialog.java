/*
 * Keeps one static dialog tied to the context that last asked for it. show and dismiss check
 * isShowing, so repeated calls add no second window.
 */
package com.xm.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.lanrirex.kosapp.R;
import com.xm.ui.widget.icseelogoview.ICSeeLogoView;

/**
 * The shared wait dialog of a context: the animated logo with a prompt text under it.
 */
public class LoadingDialog {

    private static LoadingDialog instance;

    private final Context context;
    private final Dialog dialog;
    private final ICSeeLogoView logoView;
    private final TextView promptView;

    private LoadingDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context, R.style.custom_dialog);
        dialog.setContentView(R.layout.funsdk_dlg_loading);
        // Outside taps never close it. Back still does unless setCancelable(false) is called.
        dialog.setCanceledOnTouchOutside(false);
        logoView = dialog.findViewById(R.id.loading_icsee);
        promptView = dialog.findViewById(R.id.tv_prompt);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Runs however the dialog closes, including back, so the logo never keeps
                // animating behind a hidden dialog.
                logoView.stopAnimation();
            }
        });
    }

    /**
     * One dialog per context: asking with another context replaces the shared one.
     */
    public static synchronized LoadingDialog getInstance(Context context) {
        // Compared by identity: another activity gets a new dialog, and the earlier one is no
        // longer returned.
        if (instance == null || instance.context != context) {
            instance = new LoadingDialog(context);
        }
        return instance;
    }

    public void show() {
        show(null);
    }

    public void show(String msg) {
        promptView.setText(msg);
        // A null or empty msg hides the prompt line instead of showing an empty one.
        promptView.setVisibility(msg == null || msg.isEmpty() ? View.GONE : View.VISIBLE);
        logoView.setBackgroundStep(1);
        logoView.startAnimation();
        // Checked so a second show while visible only updates the text and animation instead of
        // showing the dialog twice.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void setPromptTextColor(int color) {
        promptView.setTextColor(color);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }
}
