/*
 * Pairs a dialog with a wanted visibility and applies it by posting show or hide to the UI thread
 * of the activity returned by APP.CurActive.
 */
package app.dialog;

import android.app.Dialog;

import com.xm.ui.base.APP;

public class DialogVisibility {

    public DialogVisibility(Dialog dialog, boolean visible) {
        this.dialog = dialog;
        this.visible = visible;
    }

    public Dialog dialog;
    public boolean visible;

    public void updateVisibility() {
        // The visible flag is read when the runnable runs, not when it is posted, so a change made
        // in between wins.
        APP.CurActive().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (visible) {
                    dialog.show();
                } else {
                    dialog.hide();
                }
            }
        });
    }
}
