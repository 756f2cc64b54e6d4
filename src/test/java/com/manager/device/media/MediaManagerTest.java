/*
 * Drives the monitor player end to end through DeviceManager against the SDK's simulated cloud
 * under Robolectric. Each test builds a MonitorManager into a laid-out 1000x1000 container and
 * registers a listener that appends every play state and every failure. It then starts the monitor
 * and runs the main looper so that posted callbacks arrive before the assertions. setUp
 * re-initialises FunSDK and resets SimulatedCloud and the fisheye parameter cache, so a password
 * or cached lens data from one test never reaches the next. The simulated play is read back
 * through FunSDK.getPlay(handle), which gives null once the play is stopped.
 */
package com.manager.device.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.SimulatedCloud;
import com.lib.sdk.struct.SDK_FishEyeFrame;
import com.manager.device.DeviceManager;
import com.manager.device.fisheye.FishEyeParamsCache;
import com.manager.device.media.attribute.PlayerAttribute;
import com.manager.device.media.monitor.MonitorManager;
import com.vatics.dewarp.GL2JNIView;
import com.video.opengl.GLSurfaceView20;
import com.xmgl.vrsoft.VRSoftGLView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

@RunWith(RobolectricTestRunner.class)
public class MediaManagerTest {
    static final String DUAL_LENS = "B2C3D4E5F6071829";
    static final String NVR = "A1B2C3D4E5F60718";
    static final String FISHEYE = "C3D4E5F607182930";
    static final String OFFLINE = "D4E5F60718293041";

    Application app;
    FrameLayout container;
    /**
     * Play states in the order the listener received them; the first test checks the whole
     * sequence.
     */
    final List<Integer> states = new ArrayList<>();
    /**
     * Each failure is kept as {msgId, arg1}, so a test can check both the message and its error
     * code.
     */
    final List<int[]> failures = new ArrayList<>();

    final MediaManager.OnMediaManagerListener listener = new MediaManager.OnMediaManagerListener() {
        @Override
        public void onMediaPlayState(PlayerAttribute player, int playState) {
            states.add(playState);
        }

        @Override
        public void onFailed(PlayerAttribute player, int msgId, int arg1) {
            failures.add(new int[]{msgId, arg1});
        }

        @Override
        public void onShowRateAndTime(PlayerAttribute player, boolean isSupportFishEye, String videoInfo, String videoRate) {
        }

        @Override
        public void onVideoBufferEnd(PlayerAttribute player, MsgContent msg) {
        }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        FunSDK.Init(app);
        SimulatedCloud.reset();
        FishEyeParamsCache.getInstance().clear();
        container = new FrameLayout(app);
        // Laying the container out gives it a real size, which the player fits the video view
        // into.
        container.layout(0, 0, 1000, 1000);
    }

    MonitorManager start(String devId) {
        MonitorManager m = DeviceManager.getInstance().createMonitorPlayer(container, devId);
        m.setOnMediaManagerListener(listener);
        m.startMonitor();
        // Start results arrive as posted messages; without idling, the assertions would run before
        // them.
        idle();
        return m;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void liveViewPlaysPausesRecordsSnapsAndStops() {
        MonitorManager m = start(DUAL_LENS);
        int handle = m.player.getPlayHandle();
        assertEquals(0, m.getPlayState());
        assertTrue(m.playView instanceof GLSurfaceView20);
        // 1280x720 in a 1000x1000 container: fitted to the width
        assertEquals(1000, m.playView.getLayoutParams().width);
        // 1000 * 720 / 1280 is 562.5, truncated to 562.
        assertEquals(562, m.playView.getLayoutParams().height);

        m.pausePlay();
        assertTrue(FunSDK.getPlay(handle).paused);
        m.rePlay();
        assertFalse(FunSDK.getPlay(handle).paused);
        m.closeVoiceBySound();
        assertEquals(0, FunSDK.getPlay(handle).volume);
        m.openVoiceBySound();
        assertEquals(100, FunSDK.getPlay(handle).volume);

        File dir = app.getCacheDir();
        // The directory is passed with a trailing separator, and the check below requires the
        // capture to join the file name without doubling it.
        String snap = m.capture(dir.getPath() + File.separator);
        assertTrue(snap.startsWith(dir.getPath() + "/") && snap.endsWith(".jpg") && !snap.contains("//"));
        assertTrue(m.startRecord(dir.getPath()));
        // startRecord was given the directory without a separator, so both path forms work.
        String video = m.stopRecord();
        assertTrue(video.endsWith(".mp4"));
        // The files and the scan broadcast are checked only after idling, so work posted by
        // stopRecord has run.
        idle();
        assertTrue(new File(snap).isFile());
        assertTrue(new File(video).isFile());
        List<Intent> scans = shadowOf(app).getBroadcastIntents();
        // The last broadcast announces the recorded file by its file URI.
        assertEquals("file://" + video, scans.get(scans.size() - 1).getDataString());

        m.stopPlay();
        assertNull(FunSDK.getPlay(handle));
        m.destroyPlay();
        // destroyPlay takes the play view out of the container.
        assertEquals(0, container.getChildCount());
        assertEquals(List.of(0, 1, 0, 19, 18, 4), states);
    }

    @Test
    public void stoppingPlayStopsTheRecordClipTimer() {
        MonitorManager m = start(DUAL_LENS);
        m.setOnRecordClipTimingListener(second -> states.add(100 + second));
        assertTrue(m.startRecord(app.getCacheDir().getPath()));
        // Read after startRecord, while the clip timer is running; stopPlay must shut it down.
        ScheduledExecutorService timer = m.scheduler;
        m.stopPlay();
        assertTrue(timer.isShutdown());
    }

    @Test
    public void wrongPasswordAndOfflineDeviceFailTheStart() {
        // An empty password makes the start fail, with one failure carrying -11301 and no play
        // handle.
        FunSDK.DevSetLocalPwd(NVR, "admin", "");
        MonitorManager m = start(NVR);
        assertEquals(1, failures.size());
        assertEquals(5501, failures.get(0)[0]);
        assertEquals(-11301, failures.get(0)[1]);
        assertEquals(0, m.player.getPlayHandle());
        assertEquals(4, m.getPlayState());

        // Setting the right password and calling startMonitor again on the same manager brings it
        // back to state 0.
        FunSDK.DevSetLocalPwd(NVR, "admin", "admin123");
        m.startMonitor();
        idle();
        assertEquals(0, m.getPlayState());

        // A device that is not online fails with -11307, which is appended as the second failure.
        start(OFFLINE);
        assertEquals(-11307, failures.get(1)[1]);
        // no recording or snapshot without playing
        MonitorManager idleOne = DeviceManager.getInstance().createMonitorPlayer(new FrameLayout(app), OFFLINE);
        assertFalse(idleOne.startRecord(app.getCacheDir().getPath()));
        assertNull(idleOne.capture(app.getCacheDir().getPath()));
    }

    @Test
    public void viewFollowsTheFisheyeTypeTheDeviceSends() {
        FunSDK.DevSetLocalPwd(FISHEYE, "admin", "fish2024");
        MonitorManager m = start(FISHEYE);
        View view = m.playView;
        // The first view comes from the device's fisheye data: a 360 VR dewarp view with the lens
        // offset taken from that data.
        assertTrue(view instanceof GL2JNIView);
        assertEquals(GL2JNIView.FecType.FISHEYE_360VR, ((GL2JNIView) view).getFecType());
        assertEquals(500, ((GL2JNIView) view).getOffset().fifth);
        // Only one view is ever in the container, here and after each switch below.
        assertEquals(1, container.getChildCount());
        // A snapshot of a fisheye stream is saved with the .fyuv extension rather than .jpg.
        assertTrue(m.capture(app.getCacheDir().getPath()).endsWith(".fyuv"));

        SDK_FishEyeFrame vr = new SDK_FishEyeFrame();
        vr.st_0_type = 2;
        // A frame with type 2 replaces the view with a VR soft view set to general 360 VR.
        m.onFishFrame(vr, 0);
        assertTrue(m.playView instanceof VRSoftGLView);
        assertEquals(0, ((VRSoftGLView) m.playView).getType());
        assertEquals(GL2JNIView.FecType.GENERAL_360VR, ((VRSoftGLView) m.playView).getFecType());
        m.setShape(3);
        assertEquals(3, m.getShape());

        SDK_FishEyeFrame plain = new SDK_FishEyeFrame();
        // A frame with no type set switches back to the plain surface view, and setScale then acts
        // on that view.
        m.onFishFrame(plain, 0);
        assertTrue(m.playView instanceof GLSurfaceView20);
        m.setScale(1.5f);
        assertEquals(1.5f, ((GLSurfaceView20) m.playView).getScale(), 0f);
        assertEquals(1, container.getChildCount());
    }
}
