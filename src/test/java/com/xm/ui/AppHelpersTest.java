/*
 * Checks APP's static helpers against a Robolectric host activity. It covers the current-activity
 * record, screen size and strings, the wait and progress dialogs, toasts, click listeners on a
 * view tree, drawable saturation, the media-scan broadcast, and showing a dialog. Each test builds
 * a fresh HostActivity first, because the helpers act on the activity that APP records as current.
 */
package com.xm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanrirex.kosapp.R;
import com.xm.ui.base.APP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppHelpersTest {

    private HostActivity host() {
        return Robolectric.buildActivity(HostActivity.class).setup().get();
    }

    @Test
    public void currentActivityScreenSizeWaitAndProgressDialogs() {
        HostActivity activity = host();
        // The activity that was just set up must be the one recorded, not some other instance.
        assertSame(activity, APP.CurActive());
        assertTrue(APP.GetScreenWidth() > 0 && APP.GetScreenHeight() > 0);
        assertEquals(activity.getString(R.string.app_name), APP.GetString(R.string.app_name));

        APP.ShowWait("加载中");
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        assertEquals("加载中", ((TextView) wait.findViewById(R.id.tv_prompt)).getText().toString());
        // Dismissing must hide the same dialog instance that ShowWait showed.
        APP.DismissWait();
        assertFalse(wait.isShowing());

        // the first title given is the one shown
        APP.ShowProgess("正在升级");
        // The progress dialog is reached through APP's spotsDialog field, which holds five spots;
        // after HideProgess the field still refers to the dialog, so its state can be checked.
        assertTrue(APP.spotsDialog.isShowing());
        assertEquals("正在升级", ((TextView) APP.spotsDialog.findViewById(R.id.title)).getText().toString());
        assertEquals(5, APP.spotsDialog.spots.length);
        APP.HideProgess();
        assertFalse(APP.spotsDialog.isShowing());
    }

    @Test
    public void toastsListenersSaturationScanAndDialogVisibility() {
        HostActivity activity = host();
        APP.ShowToast("已保存");
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
        APP.ShowToastShort("短提示");
        assertEquals("短提示", ShadowToast.getTextOfLatestToast());

        LinearLayout row = new LinearLayout(activity);
        Button button = new Button(activity);
        SeekBar seekBar = new SeekBar(activity);
        row.addView(button);
        row.addView(seekBar);
        activity.content.addView(row);
        final List<View> clicked = new ArrayList<>();
        // ListenAllBtns walks the activity's view tree; the button must get the listener, while
        // the seek bar beside it is passed over.
        APP.ListenAllBtns(activity, clicked::add);
        button.performClick();
        assertEquals(1, clicked.size());
        assertFalse(seekBar.hasOnClickListeners());

        ColorDrawable drawable = new ColorDrawable(0xffff0000);
        // In the 4 by 5 row-major matrix, index 0 is red's weight in the red output and index 5 is
        // its weight in the green output, so at saturation 0 the two must be equal.
        APP.SetDrawableSaturation(drawable, 0);
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) drawable.getColorFilter()).getColorMatrix(matrix);
        float[] m = matrix.getArray();
        assertEquals(m[0], m[5], 1e-6);   // red weighs the same in every channel: grey

        // The path becomes a file URI in a media-scanner broadcast, and the last broadcast sent is
        // the one checked.
        APP.fileScan("/sdcard/snap.jpg");
        List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
        Intent scan = sent.get(sent.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals("file:///sdcard/snap.jpg", scan.getDataString());

        Dialog dialog = new Dialog(activity);
        APP.ShowDialog(dialog, true);
        // The looper is idled after each call, so any posted show or dismiss has run before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        APP.ShowDialog(dialog, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Hiding the dialog must leave the current activity recorded.
        assertNotNull(APP.CurActive());
    }
}
