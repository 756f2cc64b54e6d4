/*
 * Checks SensorManager's lens switching, zoom and focal lengths, and PresetManager's preset
 * commands, against SimulatedCloud's devices. DUAL_LENS is a camera with lenses; NVR has none.
 * setUp initialises FunSDK, resets the cloud and stores local credentials for both devices.
 * Answers arrive through the main looper, and both listeners record them as strings in events, so
 * a whole sequence can be compared in one assertion.
 */
package com.manager.device.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lib.FunSDK;
import com.lib.SimulatedCloud;
import com.lib.sdk.bean.SensorInfoBean;
import com.manager.device.DeviceManager;
import com.manager.device.config.preset.PresetManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SensorAndPresetTest {
    static final String DUAL_LENS = "B2C3D4E5F6071829";
    static final String NVR = "A1B2C3D4E5F60718";

    final List<String> events = new ArrayList<>();

    final SensorManager.OnSensorChangeListener sensorListener = new SensorManager.OnSensorChangeListener() {
        @Override
        public void onGetSensorResult(String sn, SensorInfoBean info) {
            events.add("get:" + info.getSensorMain());
        }

        @Override
        public void onSetScaleResult(String sn, float times, boolean success) {
            events.add("scale:" + times + ":" + success);
        }

        @Override
        public void onSetSensorResult(String sn, boolean success) {
            events.add("switch:" + success);
        }

        @Override
        public void onInitSensor(String sn, ArrayList<Float> fl) {
            events.add("fl:" + fl);
        }
    };

    final DeviceManager.OnDevManagerListener<Object> presetListener = new DeviceManager.OnDevManagerListener<Object>() {
        @Override
        public void onSuccess(String devId, int msgId, Object data) {
            events.add("ok");
        }

        @Override
        public void onFailed(String devId, int msgId, String jsonName, int errorId) {
            events.add(jsonName + ":" + errorId);
        }
    };

    @Before
    public void setUp() {
        FunSDK.Init(RuntimeEnvironment.getApplication());
        SimulatedCloud.reset();
        FunSDK.DevSetLocalPwd(NVR, "admin", "admin123");
        // The dual-lens camera's local password is empty.
        FunSDK.DevSetLocalPwd(DUAL_LENS, "admin", "");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void lensSwitchAndZoomTimesAnswerFromTheCamera() {
        SensorManager sm = SensorManager.getInstance(sensorListener);
        // The first call reports fl:[4.0, 12.0] after the looper runs; the second adds the same
        // event from the cache.
        sm.getSensorFL(DUAL_LENS);
        idle();
        sm.getSensorFL(DUAL_LENS); // answered from the cache, at once
        // The offsets come from the same cached answer: 0.0 and 12.5.
        assertEquals(Arrays.asList(0.0f, 12.5f), sm.getOffsetX(DUAL_LENS));
        // Switching to lens 1 succeeds, getSensor then reports main sensor 1, and a 2x zoom is
        // accepted.
        sm.switchSensor(DUAL_LENS, 1, 1);
        idle();
        sm.getSensor(DUAL_LENS, 1);
        idle();
        sm.setScaleTimesSwitch(DUAL_LENS, 1, 1f, 2f);
        idle();
        assertEquals(Arrays.asList("fl:[4.0, 12.0]", "fl:[4.0, 12.0]", "switch:true", "get:1", "scale:2.0:true"), events);
        // 2.46 reaches the camera as 2.5.
        sm.setScale(DUAL_LENS, 2.46f);
        idle();
        assertEquals(2.5f, SimulatedCloud.get().device(DUAL_LENS).zoomTimes, 0f);
    }

    @Test
    public void zoomTimesKeepTheirDecimalPointInACommaLocale() {
        Locale locale = Locale.getDefault();
        // The German locale writes decimals with a comma; the checks show zoom values still reach
        // the camera as 2.5 and 1.5.
        Locale.setDefault(Locale.GERMANY);
        try {
            SensorManager sm = SensorManager.getInstance(sensorListener);
            sm.setScaleTimesSwitch(DUAL_LENS, 1, 1f, 2.5f);
            idle();
            assertEquals(Arrays.asList("scale:2.5:true"), events);
            sm.setScale(DUAL_LENS, 1.5f);
            idle();
            assertEquals(1.5f, SimulatedCloud.get().device(DUAL_LENS).zoomTimes, 0f);
        } finally {
            // Restores the default locale so later tests are not affected.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void unknownLensesTooMuchZoomAndCamerasWithoutLensesFail() {
        SensorManager sm = SensorManager.getInstance(sensorListener);
        // Lens 5 does not exist, 9x is beyond the camera's zoom, and the NVR has no lenses, so
        // each reports false, in call order.
        sm.switchSensor(DUAL_LENS, 5, 1);
        sm.setScaleTimesSwitch(DUAL_LENS, 1, 1f, 9f);
        sm.switchSensor(NVR, 0, 1);
        idle();
        assertEquals(Arrays.asList("switch:false", "scale:9.0:false", "switch:false"), events);
        // The NVR has no offsets, so the result is null rather than an empty list.
        assertEquals(null, sm.getOffsetY(NVR));
    }

    @Test
    public void presetsAreSetThenVisited() {
        PresetManager pm = new PresetManager(NVR, presetListener);
        // Calls that return true send a request. Adding preset 3 and turning to it succeed.
        // Turning to preset 4 on channel 0 fails with -400. Editing then turning to preset 4 on
        // channel 1 succeed. Adding on channel 9 fails with -400. Preset 256 and preset 0 are
        // refused locally and send nothing.
        assertTrue(pm.addPreset(0, 3));
        assertTrue(pm.turnPreset(0, 3));
        assertTrue(pm.turnPreset(0, 4));
        assertTrue(pm.editPreset(1, 4));
        assertTrue(pm.turnPreset(1, 4));
        assertTrue(pm.addPreset(9, 1));
        assertFalse(pm.addPreset(0, 256));
        assertFalse(pm.turnPreset(0, 0));
        idle();
        assertEquals(Arrays.asList("ok", "ok", "OPPTZControl:-400", "ok", "ok", "OPPTZControl:-400"), events);
        // The camera is left on preset 4, from the last successful turn.
        assertEquals(4, SimulatedCloud.get().device(NVR).currentPreset);
    }
}
