/*
 * Walks the demo from a device's live view to its ability screen and checks what that screen
 * shows. The abilities helper opens XMMonitorActivity with a live-view Intent from DemoStart and
 * taps the ability button. It checks that the started Intent carries the device id, opens
 * XMDevAbilityActivity with that Intent and idles so the fetch completes. The tests cover a normal
 * device with twelve abilities, an unreachable device that shows a failure prompt, and a wrong
 * password that is asked for and then used to fetch again.
 */
package com.xm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrirex.kosapp.R;
import com.xm.activity.device.devset.ability.view.XMDevAbilityActivity;
import com.xm.activity.device.monitor.view.XMMonitorActivity;

import com.lib.FunSDK;
import com.xm.ui.dialog.PasswordErrorDlg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DemoAbilityTest {

    /** Opens the device's live view from the demo's start and taps its ability button. */
    private static XMDevAbilityActivity abilities(String devId) {
        return abilities(DemoStart.liveView(devId), devId);
    }

    /**
     * Taking a ready Intent lets a test change the device's password after the Intent is built and
     * before the screens open.
     */
    private static XMDevAbilityActivity abilities(Intent liveView, String devId) {
        XMMonitorActivity live = Robolectric.buildActivity(XMMonitorActivity.class, liveView).setup().get();
        live.findViewById(R.id.demo_btn_ability).performClick();
        Intent intent = DemoStart.opened(live);
        assertEquals(devId, intent.getStringExtra("devId"));
        XMDevAbilityActivity screen = Robolectric.buildActivity(XMDevAbilityActivity.class, intent).setup().get();
        DemoStart.idle();
        return screen;
    }

    @Test
    public void theDevicesAbilitiesAreListedSortedWithTrueOrFalse() {
        XMDevAbilityActivity screen = abilities("A1B2C3D4E5F60718");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        RecyclerView list = screen.findViewById(R.id.rv_dev_ability);
        // The list is measured tall enough that the rows checked below are laid out as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        assertEquals(12, list.getAdapter().getItemCount());
        // Rows come sorted by name, each showing its value as true or false and its group as the
        // subtitle.
        String[] names = {"BlindDetect", "DoubleStream", "HumanDection", "MotionDetect"};
        String[] values = {"true", "true", "false", "true"};
        String[] groups = {"AlarmFunction", "EncodeFunction", "AlarmFunction", "AlarmFunction"};
        for (int i = 0; i < names.length; i++) {
            View row = list.getChildAt(i);
            assertEquals(names[i], DemoStart.text(row, R.id.tvTitle));
            assertEquals(values[i], DemoStart.text(row, R.id.tv_right));
            assertEquals(groups[i], DemoStart.text(row, R.id.tvSubTitle));
        }
        // A second fetch still gives twelve, so a refresh replaces the list rather than adding to
        // it.
        screen.presenter.updateDevAbility();
        DemoStart.idle();
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void anUnreachableDeviceShowsTheFailurePromptAndTheWaitDialogGoes() {
        XMDevAbilityActivity screen = abilities("D4E5F60718293041");
        // The wait dialog is the last shown dialog that is not an AlertDialog, because the failure
        // prompt is one.
        Dialog wait = ShadowDialog.getShownDialogs().stream()
                .filter(d -> !(d instanceof AlertDialog)).reduce((a, b) -> b).get();
        assertFalse(wait.isShowing());
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        // The prompt carries the same code the SDK gives an offline device.
        assertEquals("操作失败:-11307", shadowOf(prompt).getMessage().toString());
        assertEquals(0, screen.presenter.getAbilityCount());
    }

    @Test
    public void aWrongDevicePasswordIsAskedForAndTheAbilitiesAreFetchedAgain() {
        Intent live = DemoStart.liveView("A1B2C3D4E5F60718");
        FunSDK.DevSetLocalPwd("A1B2C3D4E5F60718", "admin", "wrong");
        XMDevAbilityActivity screen = abilities(live, "A1B2C3D4E5F60718");
        assertEquals(0, screen.presenter.getAbilityCount());
        PasswordErrorDlg ask = PasswordErrorDlg.instance;
        assertTrue(ask.isShowing());
        // Entering the correct password in the dialog starts a new fetch, which lists all twelve.
        ask.inputEdit.setText("admin123");
        ask.okButton.performClick();
        DemoStart.idle();
        assertEquals(12, screen.presenter.getAbilityCount());
    }
}
