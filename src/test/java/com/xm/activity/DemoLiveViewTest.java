/*
 * Checks the live-view screen of two devices, reaching it through the real login and home flow.
 * One test follows playback through the activity lifecycle, lens switching by the zoom seek bar,
 * and a snapshot saved both to a file and to the media store. The other stores a wrong local
 * password for the NVR, so playback fails and the password dialog must restart it. Playback starts
 * only after a delay, which is why the tests idle for 600 ms.
 */
package com.xm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrirex.kosapp.R;
import com.lib.FunSDK;
import com.lib.SimulatedCloud;
import com.manager.device.media.monitor.MonitorManager;
import com.xm.activity.device.monitor.view.XMMonitorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DemoLiveViewTest {

    private static final String TWO_LENS = "B2C3D4E5F6071829", NVR = "A1B2C3D4E5F60718";

    /**
     * The NVR's wrong password is stored after liveView has logged in and before the screen is
     * created, so the first play attempt uses it.
     */
    private static ActivityController<XMMonitorActivity> openLiveView(String devId) {
        Intent live = DemoStart.liveView(devId);
        if (devId.equals(NVR)) {
            FunSDK.DevSetLocalPwd(NVR, "admin", "wrong");
        }
        return Robolectric.buildActivity(XMMonitorActivity.class, live).setup();
    }

    /**
     * The presenter's main player; its play handle is 0 whenever nothing plays, as the checks
     * after setup and after pause rely on.
     */
    private static MonitorManager player(XMMonitorActivity screen) {
        return screen.presenter.mainPlayer;
    }

    @Test
    public void playStartsAfterResumeStopsOnPauseZoomSwitchesLensAndCaptureShowsThePicture() {
        ActivityController<XMMonitorActivity> controller = openLiveView(TWO_LENS);
        XMMonitorActivity screen = controller.get();
        assertEquals(TWO_LENS, ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(0, player(screen).player.getPlayHandle());
        DemoStart.idleFor(600);
        assertNotEquals(0, player(screen).player.getPlayHandle());
        assertEquals(0, player(screen).getPlayState());

        // Progress 4 moves to the second lens and progress 2 back to the first, which shows in the
        // simulated device's sensor index, 1 then 0.
        screen.seekBar.getSeekBar().setProgress(4);
        DemoStart.idle();
        assertEquals(1, SimulatedCloud.get().device(TWO_LENS).sensor);
        screen.seekBar.getSeekBar().setProgress(2);
        DemoStart.idle();
        assertEquals(0, SimulatedCloud.get().device(TWO_LENS).sensor);

        // The capture is copied into the album through the content resolver, so external storage
        // is reported mounted and an output stream is registered for the first image URI; the
        // bytes written there must equal the temporary picture's length.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowContentResolver resolver = shadowOf(screen.getContentResolver());
        ByteArrayOutputStream album = new ByteArrayOutputStream();
        resolver.registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), album);
        screen.findViewById(R.id.demo_btn_capture).performClick();
        DemoStart.idle();
        File picture = new File(player(screen).player.getTempSaveImagePath());
        assertTrue(picture.length() > 0);
        assertEquals(picture.length(), album.size());
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shown.isShowing());
        assertNotNull(((ImageView) shadowOf(shown).getView().findViewById(R.id.iv_test)).getDrawable());

        // Pausing closes the handle and sets play state 4; a resume followed at once by a pause
        // must still leave no playback once the delayed start would have run.
        controller.pause();
        assertEquals(0, player(screen).player.getPlayHandle());
        assertEquals(4, player(screen).getPlayState());
        controller.resume();
        controller.pause();
        DemoStart.idleFor(600);
        assertEquals(0, player(screen).player.getPlayHandle());
    }

    @Test
    public void wrongDevicePasswordAsksForItAndRetries() {
        // A handle still at 0 after the delay shows that the wrong password blocked playback;
        // typing a new password into the dialog and confirming must start playback on the same
        // screen.
        XMMonitorActivity screen = openLiveView(NVR).get();
        DemoStart.idleFor(600);
        assertEquals(0, player(screen).player.getPlayHandle());
        com.xm.ui.dialog.PasswordErrorDlg ask = com.xm.ui.dialog.PasswordErrorDlg.instance;
        assertTrue(ask.isShowing());
        ask.inputEdit.setText("admin123");
        ask.okButton.performClick();
        DemoStart.idle();
        assertNotEquals(0, player(screen).player.getPlayHandle());
        assertEquals(0, player(screen).getPlayState());
    }
}
