/*
 * Checks that SelectDialog calls the negative listener with BUTTON_NEGATIVE when its cancel button
 * is clicked, with both listeners set.
 */
package com.lanrirex.kosapp.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.DialogInterface;

import com.lanrirex.kosapp.R;
import com.solnorix.hyena.currency.DoubleClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelectDialogTest {

    @Test
    public void theCancelButtonTellsItsListenerItIsTheNegativeOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Both listeners add their which value to one list, so the recorded code alone shows which
        // listener ran and with what.
        List<Integer> pressed = new ArrayList<>();
        SelectDialog dialog = new SelectDialog.Builder(activity).setMessage("退出登录？")
                .setPositive((d, which) -> pressed.add(which))
                .setNegative((d, which) -> pressed.add(which)).create();
        dialog.show();
        // the time of the last click is shared by all listeners, also those of earlier tests
        DoubleClickListener.lastClickTime = 0;
        // The dialog's own cancelButton view is clicked, as a user would.
        dialog.findViewById(R.id.cancelButton).performClick();
        assertEquals(List.of(DialogInterface.BUTTON_NEGATIVE), pressed);
    }
}
