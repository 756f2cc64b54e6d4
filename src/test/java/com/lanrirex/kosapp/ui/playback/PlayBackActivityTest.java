/*
 * Exercises the NVR playback screen with FunSDK backed by SimulatedCloud and a server account that
 * is signed in before each test. launchIntent builds the intent the channel list would send and
 * points it at a subclass when a test needs one: CountingPlayBack counts the record searches, and
 * UnansweredPlayBack never searches, so its axis stays empty. Tests drive the screen through
 * clicks, the main looper's clock and fields the screen exposes, and they check the time axis,
 * playback state, a countdown derived from the bean's timeout that stops playback, and the play
 * records saved to the server.
 */
package com.lanrirex.kosapp.ui.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lanrirex.kosapp.R;
import com.lanrirex.kosapp.ServerSupport;
import com.lanrirex.kosapp.adapter.RecordTimeAxisAdapter;
import com.lanrirex.kosapp.bean.playback.JsPlayBackBean;
import com.lib.FunSDK;
import com.lib.SimulatedCloud;
import com.xm.ui.widget.XMRecordView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Calendar;
import java.util.Map;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PlayBackActivityTest {
    /**
     * The serial number given to the player in the bean; setUp gives it a local password so the
     * SDK can open it.
     */
    static final String NVR = "A1B2C3D4E5F60718";
    private StandInServer server;
    /**
     * Used to init the SDK and as the context when the launch intent is retargeted.
     */
    private Application app;

    /** Counts the record searches the screen starts. */
    public static class CountingPlayBack extends PlayBackActivity {
        /**
         * Counts every search, including the one the screen makes when it opens, so a single date
         * pick brings the count to 2.
         */
        int searches;

        @Override
        public void searchFilesForDate() {
            searches++;
            super.searchFilesForDate();
        }
    }

    /** A screen whose record search has not answered yet. */
    public static class UnansweredPlayBack extends PlayBackActivity {
        /**
         * Left empty so no records ever arrive and the axis never gets any cells.
         */
        @Override
        public void searchFilesForDate() {
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        FunSDK.Init(app);
        SimulatedCloud.reset();
        // the sign-in screen leaves the NVR's password with the SDK
        FunSDK.DevSetLocalPwd(NVR, "admin", "admin123");
        server = ServerSupport.start();
        ServerSupport.signIn(server, "13800138000");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Runs the tasks due on the main looper without moving its clock; tests call idleFor where
     * time has to pass.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * PlayBackActivity.launch is called on a plain Activity and the captured intent keeps its
     * extras, while setClass points it at the requested subclass. A timeout of "120" gives a 120 s
     * countdown and a step of 120 / 60 = 2 minutes.
     */
    private Intent launchIntent(Class<? extends PlayBackActivity> screen) {
        JsPlayBackBean bean = new JsPlayBackBean();
        bean.setBrand("雄迈");
        bean.setSerialNumber(NVR);
        bean.setTimeout("120");
        // the channel list opens the player the way a tap does
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        PlayBackActivity.launch(list, bean, "出口", 1);
        Intent intent = shadowOf(list).getNextStartedActivity();
        intent.setClass(app, screen);
        return intent;
    }

    @Test
    public void recordsOnTheAxisStepSeeksAndSavesThenTheCountdownStopsAndReplayRestarts() throws Exception {
        // The controller is kept so the test can feed a configuration change to this activity
        // later.
        ActivityController<PlayBackActivity> c = Robolectric.buildActivity(PlayBackActivity.class, launchIntent(PlayBackActivity.class)).setup();
        PlayBackActivity a = c.get();
        idle();
        // 3 blank cells, 24 hours, 3 blank cells; 08:00-09:30 is recorded on the device
        assertEquals(30, a.getRecordTimeList().size());
        // Index 3 + 8 = 11 is the 08:00 cell, counted past the three leading blank cells.
        Map<String, Object> eight = a.getRecordTimeList().get(3 + 8);
        assertEquals("08:00", eight.get("time"));
        char[][] rows = (char[][]) eight.get("data");
        assertEquals(6, rows.length);
        // A nonzero first entry marks recorded time at the start of 08:00.
        assertTrue(rows[0][0] != 0);
        assertEquals(30, a.axisRecyclerView.getAdapter().getItemCount());
        // the axis cell of 08:00 is shown with its label and draws those records
        RecyclerView.ViewHolder cell = a.axisAdapter.createViewHolder(a.axisRecyclerView, 0);
        a.axisAdapter.bindViewHolder((RecordTimeAxisAdapter.Holder) cell, 3 + 8);
        XMRecordView ruler = (XMRecordView) cell.itemView;
        assertTrue(ruler.show);
        assertEquals("08:00", ruler.showTime);
        // Identity check: the ruler draws the very array held in the record list.
        assertTrue(ruler.data == rows);

        // a step of timeout/60 = 2 minutes seeks and plays there, and the position is saved
        long before = a.selectedCalendar.getTimeInMillis() / 1000;
        a.findViewById(R.id.txtNextStep).performClick();
        idle();
        assertTrue(a.isPlaying());
        // The play record is saved on the server asynchronously, so the test polls for it.
        ServerSupport.await(() -> server.app.playRecords.size() == 1);
        Map<String, Object> saved = server.app.playRecords.get(0);
        assertEquals("1", saved.get("aisleId"));
        assertEquals(NVR, saved.get("nvrId"));
        // With before at T, the step saves T + 120; the delta of 1 allows the second boundary to
        // fall between the two reads.
        assertEquals(before + 120, ((Number) saved.get("startTimeInt")).longValue(), 1);

        // fullscreen and back
        a.findViewById(R.id.imgZoom).performClick();
        // The zoom button only requests landscape and Robolectric does not rotate, so the
        // landscape configuration is passed through the controller.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        Configuration land = new Configuration(a.getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        c.configurationChange(land);
        assertEquals(View.GONE, a.findViewById(R.id.controlBar).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.btnClose).getVisibility());
        a.findViewById(R.id.btnClose).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());

        // 120 s later the player stops and the end overlay shows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        assertFalse(a.isPlaying());
        assertEquals(View.VISIBLE, a.findViewById(R.id.stSec).getVisibility());

        // replay plays the same time again
        a.findViewById(R.id.txtReset).performClick();
        idle();
        assertTrue(a.isPlaying());
        assertEquals(View.GONE, a.findViewById(R.id.stSec).getVisibility());
    }

    @Test
    public void pickerHistoryAndStepsAcrossMidnightSearchTheirDay() throws Exception {
        CountingPlayBack a = Robolectric.buildActivity(CountingPlayBack.class, launchIntent(CountingPlayBack.class)).setup().get();
        idle();
        // pick 23:59 two days ago in the date and time picker
        Calendar pick = Calendar.getInstance();
        pick.add(Calendar.DAY_OF_MONTH, -2);
        pick.set(Calendar.HOUR_OF_DAY, 23);
        pick.set(Calendar.MINUTE, 59);
        pick.set(Calendar.SECOND, 0);
        a.findViewById(R.id.txtTime).performClick();
        assertTrue(a.timePicker.isShowing());
        a.timePicker.setDate(pick);
        a.timePicker.getSubmitButton().performClick();
        idle();
        // One search when the screen opened and one for the picked day gives 2.
        assertEquals(2, a.searches);
        assertEquals(pick.get(Calendar.DAY_OF_MONTH), a.playbackCalendar.get(Calendar.DAY_OF_MONTH));
        assertTrue(a.isPlaying());

        // two minutes on is the next day: that day's records are searched
        a.findViewById(R.id.txtNextStep).performClick();
        idle();
        // 00:01 is on a new day, so that day's records are searched.
        assertEquals(3, a.searches);
        Calendar next = (Calendar) pick.clone();
        next.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(next.get(Calendar.DAY_OF_MONTH), a.playbackCalendar.get(Calendar.DAY_OF_MONTH));
        // and back over midnight again
        a.findViewById(R.id.txtLastStep).performClick();
        idle();
        assertEquals(4, a.searches);
        // a step within the day searches nothing new
        a.findViewById(R.id.txtLastStep).performClick();
        idle();
        assertEquals(4, a.searches);

        // the history list hands back a time: the player plays it without saving it again
        ServerSupport.await(() -> server.app.playRecords.size() == 4);
        a.findViewById(R.id.txtHistory).performClick();
        Intent asked = shadowOf(a).getNextStartedActivity();
        assertEquals(DevHistoryListActivity.class.getName(), asked.getComponent().getClassName());
        // One hour before the picked time, in seconds.
        long at = pick.getTimeInMillis() / 1000 - 3600;
        // Delivers the result as if the history list had returned it for REQUEST_CODE_HISTORY.
        shadowOf(a).receiveResult(asked, PlayBackActivity.REQUEST_CODE_HISTORY, new Intent().putExtra("time", at));
        idle();
        assertEquals(at, a.selectedCalendar.getTimeInMillis() / 1000);
        assertTrue(a.isPlaying());
        // the next step is saved, the history time is not
        a.findViewById(R.id.txtNextStep).performClick();
        idle();
        ServerSupport.await(() -> server.app.playRecords.size() == 5);
        // Index 0 holds the latest save, at + 120 from the step after the history time.
        assertEquals(at + 120, ((Number) server.app.playRecords.get(0).get("startTimeInt")).longValue());
        // No saved record carries the time that came from the history list.
        for (Map<String, Object> r : server.app.playRecords) {
            assertTrue(((Number) r.get("startTimeInt")).longValue() != at);
        }

        // a drag to late evening of that earlier day is taken, whatever today's clock says
        int cellWidth = a.axisWidth / a.columnCount;
        // Cell 23 is hour 20 after the three blank cells; an offset of 2 - cellWidth leaves only
        // its last 2 px on screen, and the list is then laid out at half the axis width before the
        // touch.
        a.axisLayoutManager.scrollToPositionWithOffset(23, 2 - cellWidth);
        a.axisRecyclerView.measure(0, 0);
        a.axisRecyclerView.layout(0, 0, a.axisWidth / 2, 100);
        long t = SystemClock.uptimeMillis();
        // Down and up at the same point with no move are fed straight to the listener, which takes
        // the axis position on release.
        a.axisTouchListener.onTouch(a.axisRecyclerView, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        a.axisTouchListener.onTouch(a.axisRecyclerView, MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
        idle();
        // 23 * 60 + 50 = 1430, i.e. 23:50 or later on the picked day; the message shows the actual
        // minute if it fails.
        assertTrue(String.valueOf(a.minuteOfDay), a.minuteOfDay >= 23 * 60 + 50);
    }

    @Test
    public void aStepLeavesThePickersLatestTimeWhereItWas() throws Exception {
        PlayBackActivity a = Robolectric.buildActivity(PlayBackActivity.class, launchIntent(PlayBackActivity.class)).setup().get();
        idle();
        // maxCalendar bounds the date picker; a step must leave it where it was.
        long max = a.maxCalendar.getTimeInMillis();
        a.findViewById(R.id.txtNextStep).performClick();
        idle();
        assertEquals(max, a.maxCalendar.getTimeInMillis());
    }

    @Test
    public void aSpeedChangeWhilePlayingKeepsOneCountdown() throws Exception {
        PlayBackActivity a = Robolectric.buildActivity(PlayBackActivity.class, launchIntent(PlayBackActivity.class)).setup().get();
        a.findViewById(R.id.txtNextStep).performClick();
        idle();
        assertTrue(a.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // Comes 30 s into playback: the first countdown would end at 120 s, 90 s from here, while
        // a restarted one ends at 30 + 120 = 150 s, so the check at 130 s tells them apart.
        a.onPlayStateChanged(20, 2);
        // the countdown restarted at 120 s: 100 s on, the first one's end does not stop playback
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100));
        assertTrue(a.isPlaying());
        // Playback is still on and the end flag is not set.
        assertFalse(a.timeoutFinished);
    }

    @Test
    public void aTouchOfTheAxisBeforeItHasCellsKeepsTheScreen() throws Exception {
        // UnansweredPlayBack never searches, so the axis has no children when it is touched.
        PlayBackActivity a = Robolectric.buildActivity(UnansweredPlayBack.class, launchIntent(UnansweredPlayBack.class)).setup().get();
        assertEquals(0, a.axisRecyclerView.getChildCount());
        long t = SystemClock.uptimeMillis();
        a.axisTouchListener.onTouch(a.axisRecyclerView, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        a.axisTouchListener.onTouch(a.axisRecyclerView, MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
        idle();
        // A touch on the empty axis leaves the screen open.
        assertFalse(a.isFinishing());
    }

    @Test
    public void playPauseButtonsAndLeavingPausesAndReturningResumesUnlessPausedByTheUser() throws Exception {
        ActivityController<PlayBackActivity> c = Robolectric.buildActivity(PlayBackActivity.class, launchIntent(PlayBackActivity.class)).setup();
        PlayBackActivity a = c.get();
        idle();
        // Replay starts playback without a step.
        a.findViewById(R.id.txtReset).performClick();
        idle();
        assertTrue(a.isPlaying());
        // the portrait button pauses and plays
        a.findViewById(R.id.btnPause).performClick();
        idle();
        assertFalse(a.isPlaying());
        a.findViewById(R.id.btnPause).performClick();
        idle();
        assertTrue(a.isPlaying());
        // so does the fullscreen bar, and its label says what a tap will do
        a.findViewById(R.id.imgZoom).performClick();
        Configuration land = new Configuration(a.getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        c.configurationChange(land);
        TextView label = a.findViewById(R.id.txtPauseStart);
        // In landscape the full-screen bar toggles playback, and its label names the action a tap
        // will take next.
        a.findViewById(R.id.controlBarFull).performClick();
        idle();
        assertFalse(a.isPlaying());
        assertEquals(a.getString(R.string.record_start), label.getText().toString());
        a.findViewById(R.id.controlBarFull).performClick();
        idle();
        assertTrue(a.isPlaying());
        assertEquals(a.getString(R.string.record_pause), label.getText().toString());

        // leaving pauses; coming back plays on with the countdown where it was (60 s of 120 left)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        c.pause().stop();
        assertFalse(a.isPlaying());
        c.restart().resume();
        idle();
        assertTrue(a.isPlaying());
        // 60 s before leaving plus 61 s after returning is 121 s, so the countdown resumed where
        // it was; a restarted countdown would still be running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertFalse(a.isPlaying());
        assertEquals(View.VISIBLE, a.findViewById(R.id.stSec).getVisibility());

        // paused by the user, it stays paused after coming back
        a.findViewById(R.id.txtReset).performClick();
        idle();
        assertTrue(a.isPlaying());
        // This pause comes from the user, so returning to the screen does not resume playback.
        a.findViewById(R.id.controlBarFull).performClick();
        idle();
        c.pause().stop().restart().resume();
        idle();
        assertFalse(a.isPlaying());
    }
}
