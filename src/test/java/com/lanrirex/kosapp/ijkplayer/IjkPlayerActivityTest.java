/*
 * Tests IjkPlayerActivity under Robolectric against a local server. setUp starts the server, signs
 * in, records every heartbeat's uuid and makes the connectivity shadow report Wi-Fi. Each test
 * opens the player with the same Companion.launch intent a page would send, then checks the player
 * state and URL, labels, button listeners, the heartbeat count and the server's records. Results
 * that depend on server answers are polled with ServerSupport.await. The play window and retry
 * timers are driven by moving the main looper's clock with idleFor. tearDown stops the server so
 * no test sees another's state.
 */
package com.lanrirex.kosapp.ijkplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrirex.kosapp.R;
import com.lanrirex.kosapp.ServerSupport;
import com.lanrirex.kosapp.bean.player.PlayerWebBean;
import com.lanrirex.kosapp.bean.player.PlayerWebListBean;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.solnorix.hyena.currency.DoubleClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class IjkPlayerActivityTest {
    /**
     * Started fresh for each test. Tests read its records (gateOpenings, monitors) through
     * server.app.
     */
    private StandInServer server;
    private Application app;
    /**
     * Holds the uuid of every heartbeat call in arrival order, and tests count its entries. One is
     * expected per device stream set up. JUnit builds a new instance per test, so the list starts
     * empty each time.
     */
    private final List<String> heartbeats = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The server is signed in before any activity opens. The heartbeat handler is set before
        // the first stream is requested, so no call goes unrecorded.
        server = ServerSupport.start();
        ServerSupport.signIn(server, "13800138000");
        server.on("unity/service/monitor/heartbeat", c -> {
            heartbeats.add(c.require("uuid"));
            return null;
        });
        // Wi-Fi is the default so playback starts without the mobile-data question. The off-Wi-Fi
        // test switches to TYPE_MOBILE before opening the player.
        network(ConnectivityManager.TYPE_WIFI);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Makes the shadow ConnectivityManager report a connected, available network of the given type
     * with subtype 0. Whatever the activity reads from getActiveNetworkInfo then sees this type.
     */
    private void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static PlayerWebListBean device(String id, String ip, String name) {
        PlayerWebListBean d = new PlayerWebListBean();
        d.id = id;
        d.monitorIp = ip;
        d.monitorPort = "554";
        d.deviceName = name;
        d.deviceIp = "10.1.1." + id;
        return d;
    }

    /** Opens the player the way the page's playVideo / openGate bridge calls do. */
    private IjkPlayerActivity open(String type, java.io.Serializable bean) {
        // A plain activity plays the page's part. The intent that launch starts is read back from
        // its shadow below.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // Each bean type has its own launch overload, and the cast picks it. PlayerWebBean carries
        // a list and a start index; PlayerWebListBean carries one device.
        if (bean instanceof PlayerWebBean) {
            IjkPlayerActivity.Companion.launch(page, type, (PlayerWebBean) bean);
        } else {
            IjkPlayerActivity.Companion.launch(page, type, (PlayerWebListBean) bean);
        }
        Intent intent = shadowOf(page).getNextStartedActivity();
        // setup runs create, start and resume on the activity built from that intent, so the
        // player is laid out when the test gets it.
        return Robolectric.buildActivity(IjkPlayerActivity.class, intent).setup().get();
    }

    private static KTStandardGSYVideoPlayer player(Activity a) {
        return a.findViewById(R.id.videoPlayer);
    }

    /**
     * Runs the tasks already due on the main looper without moving its clock. idleFor, by
     * contrast, also runs tasks that come due within the given time.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void liveListStartsAtItsIndexPlaysTheServersStreamAndPausesAfter120s() throws Exception {
        PlayerWebBean bean = new PlayerWebBean();
        bean.index = 1;
        bean.list = new ArrayList<>(List.of(device("11", "10.0.0.11", "东门"),
                device("12", "10.0.0.12", "南门"), device("13", "10.0.0.13", "西门")));
        IjkPlayerActivity a = open("实时", bean);
        ServerSupport.await(() -> player(a).getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING);
        assertEquals("rtsp://10.0.0.12:554/live/12", player(a).getUrl());
        assertEquals("南门", ((TextView) a.findViewById(R.id.tvPlayerContent)).getText().toString());
        // One heartbeat for the one stream set up so far.
        ServerSupport.await(() -> heartbeats.size() == 1);
        // in the middle of the list both directions are open
        assertNotNull(shadowOf((View) a.findViewById(R.id.imgLast)).getOnClickListener());
        assertNotNull(shadowOf((View) a.findViewById(R.id.imgNext)).getOnClickListener());

        // Next moves from index 1 to 2, the last entry. After that imgNext must lose its listener
        // while imgLast keeps one.
        a.findViewById(R.id.imgNext).performClick();
        ServerSupport.await(() -> "rtsp://10.0.0.13:554/live/13".equals(player(a).getUrl())
                && player(a).getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING);
        assertEquals("西门", ((TextView) a.findViewById(R.id.tvPlayerContent)).getText().toString());
        assertNull("last device: next is closed", shadowOf((View) a.findViewById(R.id.imgNext)).getOnClickListener());
        assertNotNull(shadowOf((View) a.findViewById(R.id.imgLast)).getOnClickListener());
        // The new device's stream brings the second heartbeat.
        ServerSupport.await(() -> heartbeats.size() == 2);

        // the countdown runs while playing; at 120 s the player pauses
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvCountDownTime).getVisibility());
        assertEquals(GSYVideoView.CURRENT_STATE_PLAYING, player(a).getCurrentState());
        // 60 s plus 61 s gives 121 s of looper time, one second beyond the 120 s window. So the
        // player must be paused and the countdown hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(GSYVideoView.CURRENT_STATE_PAUSE, player(a).getCurrentState());
        assertEquals(View.GONE, a.findViewById(R.id.tvCountDownTime).getVisibility());
    }

    @Test
    public void offWifiAsksOnceAndPlayErrorsRetryEvery3sUpToTheCap() throws Exception {
        // Mobile data makes the activity ask before playing. The one answer covers the whole list,
        // so switching devices later shows no new dialog.
        network(ConnectivityManager.TYPE_MOBILE);
        PlayerWebBean bean = new PlayerWebBean();
        bean.index = 0;
        // "bad host" is an address the player cannot open, so the second device ends in error and
        // drives the retry count.
        bean.list = new ArrayList<>(List.of(device("21", "10.0.0.21", "北门"), device("22", "bad host", "坏地址")));
        IjkPlayerActivity a = open("实时", bean);
        ServerSupport.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog ask = ShadowDialog.getLatestDialog();
        // Nothing starts while the question is open.
        assertEquals(GSYVideoView.CURRENT_STATE_NORMAL, player(a).getCurrentState());
        // lastClickTime is set to 0 so the OK click counts as a fresh click.
        DoubleClickListener.lastClickTime = 0;
        ask.findViewById(R.id.okButton).performClick();
        ServerSupport.await(() -> player(a).getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING);

        // the next device is asked no more; its address can't be played
        a.findViewById(R.id.imgNext).performClick();
        ServerSupport.await(() -> player(a).getCurrentState() == GSYVideoView.CURRENT_STATE_ERROR);
        // Passes unless a dialog other than the first one is showing.
        assertFalse(ShadowDialog.getLatestDialog() != ask && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, a.getErrorCountDownNum());
        // one retry every 3 s, the first error and three retries, then no more
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // 30 s is far beyond the 9 s three retries take, so the count has reached its cap. With
        // retrying over, the loading panel is hidden while the state stays ERROR.
        assertEquals(4, a.getErrorCountDownNum());
        assertEquals(GSYVideoView.CURRENT_STATE_ERROR, player(a).getCurrentState());
        assertEquals(View.GONE, a.findViewById(R.id.rlLoading).getVisibility());

        // back to a good device: playing clears the count
        a.findViewById(R.id.imgLast).performClick();
        ServerSupport.await(() -> player(a).getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING);
        assertEquals(0, a.getErrorCountDownNum());
    }

    @Test
    public void gatePlaysOnTapAndOpensWithANonEmptyRemark() throws Exception {
        // A single device opened with type "开闸" gets the gate layout: the ctrl_gate title and a
        // visible btnOpen. No stream plays until imgPause is tapped.
        IjkPlayerActivity a = open("开闸", device("31", "10.0.0.31", "入口闸"));
        assertEquals(a.getString(R.string.ctrl_gate), ((TextView) a.findViewById(R.id.titleTop)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.btnOpen).getVisibility());
        a.findViewById(R.id.imgPause).performClick();
        ServerSupport.await(() -> player(a).getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING);
        assertEquals("rtsp://10.0.0.31:554/live/31", player(a).getUrl());

        a.findViewById(R.id.btnOpen).performClick();
        // btnOpen shows the remark dialog, which the test takes as the latest dialog.
        Dialog remark = ShadowDialog.getLatestDialog();
        assertTrue(remark.isShowing());
        // an empty remark is refused and the dialog stays
        remark.findViewById(R.id.okButton).performClick();
        assertTrue(remark.isShowing());
        // With the empty remark nothing is sent, so the server has recorded no opening.
        assertTrue(server.app.gateOpenings.isEmpty());

        ((EditText) remark.findViewById(R.id.etRemark)).setText("  车辆故障 ");
        // The remark is trimmed before sending, so "  车辆故障 " is recorded as "车辆故障". A non-empty
        // remark also closes the dialog.
        remark.findViewById(R.id.okButton).performClick();
        assertFalse(remark.isShowing());
        // The test takes btnOpen being enabled again as the sign that the opening request has
        // finished, before reading the server's record.
        ServerSupport.await(() -> a.findViewById(R.id.btnOpen).isEnabled());
        assertEquals(1, server.app.gateOpenings.size());
        Map<String, String> opened = server.app.gateOpenings.get(0);
        assertEquals("车辆故障", opened.get("reason"));
        assertEquals("31", opened.get("id"));
        assertEquals("10.1.1.31", opened.get("ip"));
    }

    @Test
    public void gateErrorRetriesAfter3sAndTheStartButtonAsksForTheStreamOrSetsItUpAgain() throws Exception {
        IjkPlayerActivity a = open("开闸", device("41", "10.0.0.41", "出口闸"));
        // the player's own start before the stream is known fails; the error is retried 3 s later
        player(a).getStartButton().performClick();
        idle();
        // Before any stream address exists, the start fails at once. This gives ERROR and an error
        // count of 1, while the loading panel stays visible.
        assertEquals(GSYVideoView.CURRENT_STATE_ERROR, player(a).getCurrentState());
        assertEquals(1, a.getErrorCountDownNum());
        assertEquals(View.VISIBLE, a.findViewById(R.id.rlLoading).getVisibility());
        // 2.9 s is still short of the 3 s retry delay, so the count is unchanged. Another 0.2 s
        // passes 3 s, and the retry raises the count to 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(1, a.getErrorCountDownNum());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(2, a.getErrorCountDownNum());
        // 30 s lets the remaining retries run out before the next start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));

        // a start after the error asks the server for the gate's stream and plays it
        player(a).getStartButton().performClick();
        ServerSupport.await(() -> player(a).getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING);
        assertEquals("rtsp://10.0.0.41:554/live/41", player(a).getUrl());
        // paused at the end of the window, a start sets the stream up anew
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        // 121 s passes the 120 s play window.
        assertEquals(GSYVideoView.CURRENT_STATE_PAUSE, player(a).getCurrentState());
        player(a).getStartButton().performClick();
        // The start moves to preparing at once. Running only the main looper, with no await, is
        // then enough to reach PLAYING, so this start waits on no new server reply.
        assertEquals(GSYVideoView.CURRENT_STATE_PREPAREING, player(a).getCurrentState());
        idle();
        assertEquals(GSYVideoView.CURRENT_STATE_PLAYING, player(a).getCurrentState());
    }

    @Test
    public void refreshFullscreenBackAndTheMessagesForRefusedAnswers() throws Exception {
        server.register(server.app); // the server's own heartbeat: it refuses a monitor it no longer holds
        PlayerWebBean bean = new PlayerWebBean();
        bean.index = 0;
        // the second device has no id: the server can't tell which monitor is meant (400)
        bean.list = new ArrayList<>(List.of(device("51", "10.0.0.51", "东门"), device("", "10.0.0.52", "无编号")));
        IjkPlayerActivity a = open("实时", bean);
        ServerSupport.await(() -> player(a).getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING);
        // After settling, the server must hold exactly one monitor, the first device's.
        ServerSupport.settle();
        assertEquals(1, server.app.monitors.size());
        // tvLoadingContent is where the messages for refused answers appear.
        TextView msg = a.findViewById(R.id.tvLoadingContent);

        // refresh asks for the stream again; the server drops the monitor before its heartbeat (5000)
        a.findViewById(R.id.imgRefresh).performClick();
        while (server.app.monitors.size() < 2) Thread.sleep(5);
        // The loop above waits until the refresh has registered a second monitor. Clearing then
        // means the following heartbeat names a monitor the server no longer holds.
        server.app.monitors.clear();
        ServerSupport.await(() -> "监控已断开".equals(msg.getText().toString()));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rlLoading).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.imgLoading).getVisibility());
        // The message shows in the loading panel with its spinner hidden, while the stream already
        // playing keeps playing.
        assertEquals(GSYVideoView.CURRENT_STATE_PLAYING, player(a).getCurrentState());

        // fullscreen
        player(a).getFullscreenButton().performClick();
        // Fullscreen turns landscape and swaps the portrait title and button bars for the
        // full-screen top and bottom bars.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        assertEquals(View.GONE, a.findViewById(R.id.rlTitleTop).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rlButton).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.rlTop).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.rlFullBottom).getVisibility());
        // imgNextFull moves to the device with an empty id, and its name shows in the full-screen
        // label. The server's 400 answer appears as the errorNet string.
        a.findViewById(R.id.imgNextFull).performClick();
        assertEquals("无编号", ((TextView) a.findViewById(R.id.tvPlayerContentFull)).getText().toString());
        ServerSupport.await(() -> a.getString(R.string.errorNet).equals(msg.getText().toString()));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rlLoading).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.imgLoading).getVisibility());

        // back from fullscreen stays on the screen in portrait; back again closes and releases
        a.findViewById(R.id.imgFullBack).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        assertEquals(View.VISIBLE, a.findViewById(R.id.rlTitleTop).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rlTop).getVisibility());
        // The first back only leaves fullscreen, restoring portrait and the title bar.
        assertFalse(a.isFinishing());
        a.findViewById(R.id.imgBack).performClick();
        assertTrue(a.isFinishing());
        // NORMAL is how the release of the player is observed.
        assertEquals(GSYVideoView.CURRENT_STATE_NORMAL, player(a).getCurrentState());
    }
}
