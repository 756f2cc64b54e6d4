/*
 * Exercises the NVR playback screens against a signed-in StandInServer. The channel list opens
 * HKIjkPlayerActivity on the tapped channel. Each playback action (replay, a minute back or on, a
 * time bar drag, history, the date picker, pause and resume) fetches an rtsp url from the server,
 * plays it and may save a play record. Progress is followed by polling the player's state and url
 * through ServerSupport.await. Start times are read from the url's starttime parameter in seconds.
 */
package com.lanrirex.kosapp.ijkplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrirex.kosapp.R;
import com.lanrirex.kosapp.ServerSupport;
import com.lanrirex.kosapp.bean.playback.JsPlayBackBean;
import com.lanrirex.kosapp.ui.playback.DevHistoryListActivity;
import com.lanrirex.kosapp.ui.playback.DevListActivity;
import com.lanrirex.kosapp.widget.HKTimeBarView;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HKIjkPlayerActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = ServerSupport.start();
        // Playback requests need a signed-in session, so every test starts with one.
        ServerSupport.signIn(server, "13800138000");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Device bean with an NVR address, port, credentials, a timeout of 60 and an empty serial
     * number; tests add the channel where they need one.
     */
    private static JsPlayBackBean hikvision() {
        JsPlayBackBean bean = new JsPlayBackBean();
        bean.setBrand("海康");
        bean.setNvrIp("10.0.1.5");
        bean.setNvrPort("8000");
        bean.setUser("admin");
        bean.setPassword("12345");
        bean.setSerialNumber("");
        bean.setTimeout("60");
        return bean;
    }

    /**
     * The video player view from the activity's layout.
     */
    private static KTStandardGSYVideoPlayer player(Activity a) {
        return a.findViewById(R.id.videoPlayer);
    }

    /**
     * A touch event at x, with a fixed y of 10 and no meta state, stamped with the current uptime
     * for both down and event time.
     */
    private static MotionEvent ev(int action, float x) {
        long t = SystemClock.uptimeMillis();
        return MotionEvent.obtain(t, t, action, x, 10, 0);
    }

    @Test
    public void channelListOfAnotherBrandOpensTheRtspPlayerOnTheTappedChannel() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // launch starts the list from a plain activity; the recorded intent is then built into a
        // real DevListActivity.
        DevListActivity.Companion.launch(page, hikvision());
        DevListActivity list = Robolectric.buildActivity(DevListActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The list shows 32 channel rows for this device.
        assertEquals(32, rows.getAdapter().getItemCount());
        // Measuring and laying out a tall enough area creates row 4's view holder so it can be
        // clicked.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 4000);
        rows.findViewHolderForAdapterPosition(4).itemView.performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(HKIjkPlayerActivity.class.getName(), opened.getComponent().getClassName());
        JsPlayBackBean bean = (JsPlayBackBean) opened.getSerializableExtra("bean");
        // Row 4 carries channel 5, so channels are numbered from 1.
        assertEquals("5", bean.getChannel());

        // a camera-SDK NVR the SDK doesn't hold: the list says so and closes
        JsPlayBackBean unknown = new JsPlayBackBean();
        unknown.setBrand("雄迈");
        unknown.setSerialNumber("FFFF000011112222");
        DevListActivity.Companion.launch(page, unknown);
        DevListActivity xm = Robolectric.buildActivity(DevListActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        // isFinishing right after setup shows the list closes while it is being created.
        assertTrue(xm.isFinishing());
    }

    @Test
    public void eachStartStepPickAndHistoryAsksTheServerForTheRtspUrlAndPlaysIt() throws Exception {
        JsPlayBackBean bean = hikvision();
        bean.setChannel("5");
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        HKIjkPlayerActivity.Companion.launch(list, bean);
        HKIjkPlayerActivity a = Robolectric.buildActivity(HKIjkPlayerActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Opening the screen alone does not start playback; the player stays in its normal state.
        assertEquals(GSYVideoView.CURRENT_STATE_NORMAL, player(a).getCurrentState());

        // tvRePlay asks the server for the url; await then loops until the player reports playing.
        a.findViewById(R.id.tvRePlay).performClick();
        ServerSupport.await(() -> player(a).getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING);
        String url = player(a).getUrl();
        // The url is built from the NVR ip, port and channel, with starttime appended.
        assertTrue(url, url.startsWith("rtsp://10.0.1.5:8000/Streaming/tracks/5?starttime="));
        // The regular expression keeps only the digits after starttime=, which are read as
        // seconds.
        long start = Long.parseLong(url.replaceAll(".*starttime=(\\d+).*", "$1"));
        // Starting playback saves one record whose aisleId and url match what is being played.
        ServerSupport.await(() -> server.app.playRecords.size() == 1);
        Map<String, Object> saved = server.app.playRecords.get(0);
        assertEquals("5", saved.get("aisleId"));
        assertEquals(url, saved.get("url"));

        // one minute on
        a.findViewById(R.id.tvNext).performClick();
        // tvNext moves the start 60 seconds later; the wait needs both the new url and the playing
        // state.
        ServerSupport.await(() -> player(a).getUrl().contains("starttime=" + (start + 60))
                && player(a).getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING);

        // dragging the time bar (set to the start time) an hour back plays from there
        HKTimeBarView bar = a.findViewById(R.id.timeRule);
        // The number of pixels covering one hour at the bar's current scale.
        float px = 3_600_000f / bar.getMillisPerPixel();
        // Down, move and up at the same y drag the bar that many pixels to the right, which the
        // assertion below reads as one hour earlier.
        bar.dispatchTouchEvent(ev(MotionEvent.ACTION_DOWN, 10));
        bar.dispatchTouchEvent(ev(MotionEvent.ACTION_MOVE, 10 + px));
        bar.dispatchTouchEvent(ev(MotionEvent.ACTION_UP, 10 + px));
        // Waits until the url no longer carries the previous start time.
        ServerSupport.await(() -> !player(a).getUrl().contains("starttime=" + (start + 60))
                && player(a).getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING);
        long picked = Long.parseLong(player(a).getUrl().replaceAll(".*starttime=(\\d+).*", "$1"));
        // A delta of 1 lets the conversion from pixels to time be off by a second.
        assertEquals(start - 3600, picked, 1);

        // fullscreen
        a.findViewById(R.id.ktFullscreen).performClick();
        // Fullscreen asks for landscape and hides the title bar; pressing back shows the title bar
        // again.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        assertEquals(View.GONE, a.findViewById(R.id.rlTitleTop).getVisibility());
        a.onBackPressed();
        assertEquals(View.VISIBLE, a.findViewById(R.id.rlTitleTop).getVisibility());

        // after the 60 s window the player pauses with the end overlay
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // Idling 61 seconds runs past the 60-second window, after which the player pauses and
        // rlTimeEnd shows.
        assertEquals(GSYVideoView.CURRENT_STATE_PAUSE, player(a).getCurrentState());
        assertEquals(View.VISIBLE, a.findViewById(R.id.rlTimeEnd).getVisibility());

        // history hands back a time: played, not saved again
        ServerSupport.await(() -> server.app.playRecords.size() == 3);
        // Three records are saved before history is used.
        a.findViewById(R.id.tvHistoryList).performClick();
        Intent asked = shadowOf(a).getNextStartedActivity();
        assertEquals(DevHistoryListActivity.class.getName(), asked.getComponent().getClassName());
        // The history screen's answer returns with DEV_HISTORY_CODE_HIK as the result code and the
        // time, in seconds, under time.
        shadowOf(a).receiveResult(asked, HKIjkPlayerActivity.DEV_HISTORY_CODE_HIK, new Intent().putExtra("time", start - 7200));
        ServerSupport.await(() -> player(a).getUrl().contains("starttime=" + (start - 7200))
                && player(a).getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING);
        // The minute step after a history pick saves again; the assertion expects index 0 to hold
        // this newest record, start - 7200 + 60.
        a.findViewById(R.id.tvNext).performClick();
        ServerSupport.await(() -> server.app.playRecords.size() == 4);
        assertEquals(start - 7200 + 60, ((Number) server.app.playRecords.get(0).get("startTimeInt")).longValue());
    }

    /**
     * Starts HKIjkPlayerActivity for the bean from a plain activity and returns it after setup.
     */
    private HKIjkPlayerActivity open(JsPlayBackBean bean) {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        HKIjkPlayerActivity.Companion.launch(list, bean);
        return Robolectric.buildActivity(HKIjkPlayerActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    /**
     * Collects every view of the given type depth-first, including v itself.
     */
    private static <T extends View> List<T> views(View v, Class<T> type, List<T> found) {
        if (type.isInstance(v)) found.add(type.cast(v));
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            views(((ViewGroup) v).getChildAt(i), type, found);
        }
        return found;
    }

    /**
     * The start time in seconds, taken from the player's current url.
     */
    private static long startOf(KTStandardGSYVideoPlayer p) {
        return Long.parseLong(p.getUrl().replaceAll(".*starttime=(\\d+).*", "$1"));
    }

    @Test
    public void stepBackPlayPauseButtonsDatePickerAndRetryAfterAnError() throws Exception {
        // an address the player can't open: the warning shows, a tap on it asks the server again
        JsPlayBackBean broken = hikvision();
        // An ip with a space in it gives a url the player cannot open.
        broken.setNvrIp("nvr 5");
        broken.setChannel("3");
        HKIjkPlayerActivity b = open(broken);
        b.findViewById(R.id.tvRePlay).performClick();
        // Waits for the error state with loading already over.
        ServerSupport.await(() -> player(b).getCurrentState() == GSYVideoView.CURRENT_STATE_ERROR && !b.isLoading());
        assertEquals(View.VISIBLE, b.findViewById(R.id.tvErrorWarn).getVisibility());
        b.findViewById(R.id.tvErrorWarn).performClick();
        // The tap starts a new request at once, so loading is already true.
        assertTrue(b.isLoading());
        ServerSupport.await(() -> !b.isLoading());
        // The second attempt fails the same way and the warning stays visible.
        assertEquals(GSYVideoView.CURRENT_STATE_ERROR, player(b).getCurrentState());
        assertEquals(View.VISIBLE, b.findViewById(R.id.tvErrorWarn).getVisibility());

        JsPlayBackBean bean = hikvision();
        bean.setChannel("3");
        HKIjkPlayerActivity a = open(bean);
        a.findViewById(R.id.tvRePlay).performClick();
        ServerSupport.await(() -> player(a).getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING);
        long start = startOf(player(a));
        // one minute back
        a.findViewById(R.id.tvLast).performClick();
        // tvLast moved the start 60 seconds earlier; the wait needs that start time and the
        // playing state.
        ServerSupport.await(() -> startOf(player(a)) == start - 60
                && player(a).getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING);

        // the portrait and the fullscreen play/pause buttons pause, and play again from the server
        for (int id : new int[]{R.id.imgStopStart, R.id.rlStopStartFull}) {
            // Each button pauses on its first tap; the second tap sets loading and fetches the url
            // again, and the start time stays at start - 60.
            a.findViewById(id).performClick();
            assertEquals(GSYVideoView.CURRENT_STATE_PAUSE, player(a).getCurrentState());
            a.findViewById(id).performClick();
            assertTrue(a.isLoading());
            ServerSupport.await(() -> player(a).getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING);
            assertEquals(start - 60, startOf(player(a)));
        }

        // the date and time picker: the same time a year back is asked for and played
        a.findViewById(R.id.tvSelectDate).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        View root = picker.getWindow().getDecorView();
        List<NumberPicker> wheels = views(root, NumberPicker.class, new ArrayList<>());
        // Five wheels, with the year wheel first.
        assertEquals(5, wheels.size());
        NumberPicker year = wheels.get(0);
        // The change listener is called directly with the year one lower, as a scroll of the wheel
        // would report it.
        shadowOf(year).getOnValueChangeListener().onValueChange(year, year.getValue(), year.getValue() - 1);
        for (Button button : views(root, Button.class, new ArrayList<>())) {
            // The button whose text is R.string.m91 confirms the pick.
            if (a.getString(R.string.m91).equals(button.getText().toString())) button.performClick();
        }
        assertFalse(picker.isShowing());
        Calendar was = Calendar.getInstance();
        was.setTimeInMillis(start * 1000);
        // A year back is well over 300 days, so this lower bound waits for the picked time without
        // needing its exact value.
        ServerSupport.await(() -> startOf(player(a)) < start - 300 * 86400
                && player(a).getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING);
        long picked = startOf(player(a));
        Calendar played = Calendar.getInstance();
        played.setTimeInMillis(picked * 1000);
        // Only the year changes; tvSelectDate shows the played time as yyyy-MM-dd HH:mm:ss, and
        // the time bar's current time matches it in milliseconds.
        assertEquals(was.get(Calendar.YEAR) - 1, played.get(Calendar.YEAR));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(played.getTime()),
                ((TextView) a.findViewById(R.id.tvSelectDate)).getText().toString());
        assertEquals(picked * 1000, ((HKTimeBarView) a.findViewById(R.id.timeRule)).getCurrentTime());
    }
}
