/*
 * Static helpers that build and show AlertDialogs and the password dialog. Each returns a dialog
 * that is already shown, so the caller can dismiss it later.
 */
package com.xm.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.basic.G;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.manager.device.config.PwdErrorManager;

/**
 * Prompt dialogs of the UI library: a message, a custom view, and the device password re-entry
 * that retries the failed request with the new password.
 */
public class XMPromptDlg {

    public static AlertDialog onShow(Activity activity, String msg, final View.OnClickListener listener) {
        return new AlertDialog.Builder(activity).setMessage(msg)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            // The listener gets null instead of a View, so it must not use its
                            // argument.
                            listener.onClick(null);
                        }
                    }
                }).show();
    }

    public static AlertDialog onShow(Activity activity, View view) {
        // No buttons are added, so closing is left to the caller or the dialog's default cancel
        // behaviour.
        return new AlertDialog.Builder(activity).setView(view).show();
    }

    /**
     * Asks for the device's password in the library's password dialog; OK stores it and sends
     * request msgId again, cancel only closes the dialog.
     */
    public static PasswordErrorDlg onShowPasswordErrorDialog(Activity activity, SDBDeviceInfo info, final int msgId,
                                                             final PwdErrorManager.OnRepeatSendMsgListener listener) {
        // Device id and login name are copied out of info as strings when the dialog opens, and
        // the retry uses these values.
        final String devId = G.ToString(info.st_0_Devmac);
        final String user = G.ToString(info.st_4_loginName);
        final PasswordErrorDlg dlg = PasswordErrorDlg.getInstance(activity);
        dlg.setDevId(devId);
        // Cleared so text typed at an earlier showing does not carry over.
        dlg.setInputText("");
        dlg.setNegativeButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss(false);
            }
        });
        dlg.setPositiveButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss(true);
                // The dialog closes first. The password is read at OK time and sent with the same
                // msgId, and listener is passed on to PwdErrorManager.
                PwdErrorManager.retryWithPassword(devId, user, dlg.getInputText(), msgId, listener);
            }
        });
        dlg.show();
        return dlg;
    }
}
