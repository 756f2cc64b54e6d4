/*
 * Wraps a password prompt dialog with a title, device id, tips line and input field, shared as one
 * instance per context through getInstance. The constructor shows the dialog straight away.
 * Builder-style setters attach the button listeners and a dismiss listener. dismiss(flag) records
 * a flag that onDismiss hands to that listener as isOK.
 */
package com.xm.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrirex.kosapp.R;

public class PasswordErrorDlg implements DialogInterface.OnDismissListener {

    /**
     * One shared instance. It is replaced whenever getInstance receives a different context.
     */
    public static PasswordErrorDlg instance;

    public Dialog dialog;
    public Button cancelButton, okButton;
    public TextView devIdView, titleView, tipsView;
    public EditText inputEdit;
    public boolean dismissFlag;

    public OnDismissListener dismissListener;

    public PasswordErrorDlg(Context context) {
        dialog = new Dialog(context, R.style.custom_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.funsdk_dlg_pass_err, null);
        dialog.setContentView(view);
        // The dialog is shown during construction, so getInstance always returns a visible dialog
        // the first time.
        dialog.show();

        dialog.setCanceledOnTouchOutside(false);
        initViews();
    }

    public static PasswordErrorDlg getInstance(Context context) {
        if (instance == null) {
            instance = new PasswordErrorDlg(context);
        } else {
            // Dialog wraps the context it is given, so the base context is compared. A different
            // context builds and shows a new dialog, which then replaces instance; the earlier
            // one is closed first unless its screen's window took it away already.
            Context baseContext = ((ContextWrapper) instance.dialog.getContext()).getBaseContext();
            if (baseContext != context) {
                if (instance.dialog.getWindow().getDecorView().getParent() != null) {
                    instance.dialog.dismiss();
                }
                instance = new PasswordErrorDlg(context);
            }
        }
        return instance;
    }

    public final void initViews() {
        cancelButton = dialog.findViewById(R.id.btnDigCancel);
        okButton = dialog.findViewById(R.id.btnDigOk);
        inputEdit = dialog.findViewById(R.id.editInputPass);
        devIdView = dialog.findViewById(R.id.devId);
        titleView = dialog.findViewById(R.id.txtDigTitle);
        tipsView = dialog.findViewById(R.id.password_error_tip);

        // The input takes focus and starts masked.
        inputEdit.requestFocus();
        setPasswordVisible(false);
    }

    public final void setPasswordVisible(boolean visible) {
        EditText pwd = this.inputEdit;
        if (pwd == null) return;

        // Masking is applied only when no transformation is set yet, so a call with false on an
        // already masked field changes nothing. After a switch, the cursor moves to the end of the
        // text.
        if (pwd.getTransformationMethod() == null && !visible) {
            pwd.setTransformationMethod(new PasswordTransformationMethod());
            pwd.setSelection(pwd.getText().toString().length());
        } else if (visible) {
            pwd.setTransformationMethod(null);
            pwd.setSelection(pwd.getText().toString().length());
        }
    }

    public void dismiss(boolean flag) {
        // The flag is stored before dismissing so onDismiss can read it. A dismissal by the back
        // key reuses whatever flag was last stored.
        dismissFlag = flag;
        dialog.dismiss();
    }

    public String getDevId() {
        // Surrounding whitespace is trimmed.
        return devIdView.getText().toString().trim();
    }

    public String getInputText() {
        return inputEdit.getText().toString();
    }

    public boolean isShowing() {
        boolean isShowing;
        try {
            // A null dialog or an exception from isShowing both count as not showing.
            isShowing = dialog != null ? dialog.isShowing() : false;
        } catch (Exception e) {
            e.printStackTrace();
            isShowing = false;
        }

        return isShowing;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // This runs only after setOnDismissListener has registered this object with the dialog.
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog, dismissFlag);
        }
    }

    public PasswordErrorDlg setCancelable(boolean flag) {
        dialog.setCancelable(flag);
        return this;
    }

    public void setDevId(final String devId) {
        devIdView.setVisibility(View.VISIBLE);
        devIdView.setText(devId);
    }

    public void setInputText(String content) {
        inputEdit.setText(content);
    }


    public PasswordErrorDlg setNegativeButton(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
        return this;
    }

    public PasswordErrorDlg setOnDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
        // The dialog reports to this object, which adds the stored flag before calling the
        // caller's listener.
        dialog.setOnDismissListener(this);
        return this;
    }

    public PasswordErrorDlg setPositiveButton(View.OnClickListener listener) {
        okButton.setOnClickListener(listener);
        return this;
    }

    public void setTips(String tip) {
        tipsView.setVisibility(View.VISIBLE);
        tipsView.setText(tip);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void show() {
        try {
            // Calls while the dialog is already visible do nothing, and exceptions from show are
            // printed and ignored.
            if (!isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnSurePasswordListener {
        void onPassword(String pwd);
    }

    public interface OnDismissListener {
        void onDismiss(DialogInterface dialog, boolean isOK);
    }
}
