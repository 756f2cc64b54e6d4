/*
 * Exercises playback through RecordManager. It covers a day search on the simulated NVR that
 * yields a per-minute record map and a file list, seeks by time and speed changes during device
 * playback, and pause and failure when playing a local file. The listener callbacks append search
 * results, play states, error codes and the displayed start times to lists, which the tests
 * inspect after running the main looper. setUp resets FunSDK and SimulatedCloud, so each test sets
 * its own device password.
 */
package com.manager.device.media.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;

import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.SimulatedCloud;
import com.manager.device.DeviceManager;
import com.manager.device.media.MediaManager;
import com.manager.device.media.attribute.PlayerAttribute;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecordManagerTest {
    static final String NVR = "A1B2C3D4E5F60718";

    Application app;
    final List<Object> results = new ArrayList<>();
    final List<Integer> states = new ArrayList<>();
    final List<Integer> errors = new ArrayList<>();
    final List<String> times = new ArrayList<>();

    final MediaManager.OnRecordManagerListener listener = new MediaManager.OnRecordManagerListener() {
        @Override
        public void searchResult(PlayerAttribute player, Object object) {
            results.add(object);
        }

        @Override
        public void onMediaPlayState(PlayerAttribute player, int playState) {
            states.add(playState);
        }

        @Override
        public void onFailed(PlayerAttribute player, int msgId, int arg1) {
            errors.add(arg1);
        }

        @Override
        public void onShowRateAndTime(PlayerAttribute player, boolean isCloud, String start, String end) {
            times.add(start);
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
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    RecordManager player() {
        // Channel 1 is set before any search or play, so every request goes to that channel.
        RecordManager m = DeviceManager.getInstance().createRecordPlayer(new FrameLayout(app), NVR, MediaManager.PLAY_DEV_PLAYBACK);
        m.setChnId(1);
        m.setOnMediaManagerListener(listener);
        return m;
    }

    @Test
    public void daySearchGivesTheMinuteMapAndPlaybackRunsFromATime() {
        FunSDK.DevSetLocalPwd(NVR, "admin", "admin123");
        RecordManager m = player();
        m.searchFileByTime(new int[]{2026, 12, 14});
        idle();
        char[][] map = (char[][]) results.get(0);
        // 144 rows of 5 chars at two minutes per char cover 144 * 10 = 1440 minutes, one full day,
        // and row r starts at minute 10 * r.
        assertEquals(144, map.length);
        assertEquals(5, map[48].length);
        // 08:00-09:30 recorded (type 1): row 48 holds 08:00..08:09, two minutes per char
        assertEquals(0x11, map[48][0]);
        // Row 47, char 4 is 07:58-07:59, just before the recording starts.
        assertEquals(0, map[47][4]);
        // 09:29 is the last recorded minute of that span, 12:05 the next start
        assertEquals(0x01, map[56][4] & 0x0f);
        assertEquals(0, map[57][0]);
        // A minute without recording snaps to the nearest recorded one: 600 is 31 away from 569
        // and 125 away from 725, while 700 is 25 away from 725.
        assertEquals(569, m.dealWithRecordEffectiveByMinute(600));
        assertEquals(725, m.dealWithRecordEffectiveByMinute(700));
        assertEquals(485, m.dealWithRecordEffectiveByMinute(485)); // 08:05 itself is recorded
        assertEquals(3, ((DevRecordManager) m).getFileDataList().size());

        int dayStart = FunSDK.ToTimeType(new int[]{2026, 12, 14, 0, 0, 0});
        // The first argument is seconds into the day and the second is the same moment as an
        // absolute time from ToTimeType.
        m.seekToTime(8 * 3600, dayStart + 8 * 3600);
        idle();
        assertEquals(0, m.getPlayState());
        m.setPlaySpeed(1);
        assertEquals(1, FunSDK.getPlay(m.player.getPlayHandle()).speed);
        // Two seconds of main-looper time let the progress callbacks fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("2026-12-14 08:00:00", times.get(0));
        // speed 1 steps two seconds a tick
        assertEquals("2026-12-14 08:00:03", times.get(times.size() - 1));
        m.seekToTime(12 * 3600 + 300, dayStart + 12 * 3600 + 300);
        // A seek forward into the later recording shows up in the reported time within one second
        // of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(times.get(times.size() - 1).startsWith("2026-12-14 12:05"));
        m.stopPlay();
        // State 4 is what the player reports after a stop, the same as after a failed start.
        assertEquals(4, m.getPlayState());
    }

    @Test
    public void searchWithAWrongDevicePasswordFails() {
        FunSDK.DevSetLocalPwd(NVR, "admin", "admin321");
        RecordManager m = player();
        m.searchFileByTime(new int[]{2026, 12, 14});
        idle();
        assertEquals(List.of(-11301), errors);
        // A failed search still delivers a search result, with null in place of the map.
        assertNull(results.get(0));
    }

    @Test
    public void localFilePlaysAndPausesOnTheSamePath() throws Exception {
        File f = new File(app.getCacheDir(), "clip.mp4");
        // The file only has to exist here; the missing path below fails to start.
        Files.write(f.toPath(), new byte[]{0, 0, 0, 24});
        LocalRecordManager m = new LocalRecordManager(new FrameLayout(app), new PlayerAttribute());
        m.setOnMediaManagerListener(listener);
        m.start(f.getPath());
        idle();
        assertNotNull(FunSDK.getPlay(m.player.getPlayHandle()));
        assertEquals(0, m.getPlayState());
        m.seekToTime(30);
        assertEquals(30, FunSDK.getPlay(m.player.getPlayHandle()).position);
        // Starting the path that is already playing pauses it instead of opening it again.
        m.start(f.getPath());
        assertEquals(1, m.getPlayState());

        // A path with no file behind it fails, leaving no play handle and state 4.
        m.start(new File(app.getCacheDir(), "missing.mp4").getPath());
        assertEquals(0, m.player.getPlayHandle());
        assertEquals(4, m.getPlayState());
    }
}
