/*
 * Builds sensor and zoom commands as JSON text, sends each one to a device through a
 * DevConfigManager picked by serial number, and reports the replies to one shared
 * OnSensorChangeListener. Each command method first looks in devConfigManagers and falls back to
 * DeviceManager. It then wraps an anonymous callback in a DevConfigInfo, sets the JSON name, body
 * and command id, and passes it to setDevCmd. getSensorFL keeps the parsed SensorFL, OffsetX and
 * OffsetY arrays for each serial number, so later calls are answered from memory and getOffsetX
 * and getOffsetY can read them.
 */
package com.manager.device.config;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.bean.SensorInfoBean;
import com.lib.sdk.bean.StringUtils;
import com.manager.device.DeviceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * 传感器管理
 */
public class SensorManager implements ISensorManager {

    /**
     * Single shared instance, created lazily by getInstance; it is public, so callers can also
     * read it directly.
     */
    public static SensorManager instance;


    /**
     * Creates the instance on the first call and replaces its listener on every call. Only the
     * most recent caller's listener gets results, including replies to commands that other callers
     * sent. Passing null clears the listener, and after that callbacks do nothing because each one
     * checks for null.
     */
    public static synchronized SensorManager getInstance(OnSensorChangeListener listener) {
        if (instance == null) {
            instance = new SensorManager();
        }
        instance.setListener(listener);
        return instance;
    }


    /**
     * Fetched once when the singleton is built; it supplies the DevConfigManager for any serial
     * number that is not in devConfigManagers.
     */
    public DeviceManager deviceManager = DeviceManager.getInstance();
    /**
     * Checked before DeviceManager in every command method, so an entry here takes precedence for
     * its serial number.
     */
    public HashMap<String, DevConfigManager> devConfigManagers = new HashMap<>();

    public OnSensorChangeListener listener;

    /**
     * Used by the anonymous callbacks. It reads the field when the reply is handled, so a listener
     * set after a command was sent still receives that command's result.
     */
    public static OnSensorChangeListener getListener(SensorManager sensorManager) {
        return sensorManager.listener;
    }

    public final void setListener(OnSensorChangeListener listener) {
        this.listener = listener;
    }

    public static HashMap getSensorFLMap(SensorManager sensorManager) {
        return sensorManager.sensorFLMap;
    }

    /**
     * Caches keyed by serial number and filled by getSensorFL's reply. SensorFL is always stored
     * on a parsed reply; the offsets are stored only when the reply contains them.
     */
    public HashMap<String, ArrayList<Float>> sensorFLMap = new HashMap<>();
    public HashMap<String, ArrayList<Float>> offsetXMap = new HashMap<>();
    public HashMap<String, ArrayList<Float>> offsetYMap = new HashMap<>();

    public static HashMap getOffsetXMap(SensorManager sensorManager) {
        return sensorManager.offsetXMap;
    }

    public static HashMap getOffsetYMap(SensorManager sensorManager) {
        return sensorManager.offsetYMap;
    }

    /**
     * Sends OPSensorSwitch with command id 3032 and reports only success or failure through
     * onSetSensorResult; the reply body is ignored.
     */
    @Override
    public void switchSensor(String sn, int sensor, int streamType) {
        DevConfigManager devConfigManager = null;
        if (!devConfigManagers.containsKey(sn)) {
            devConfigManager = deviceManager.getDevConfigManager(sn);
        } else {
            devConfigManager = devConfigManagers.get(sn);
        }
        DevConfigInfo devConfigInfo = DevConfigInfo.create(new DeviceManager.OnDevManagerListener() {
            @Override
            public void onSuccess(String sn, int i, Object o) {
                System.out.println("switchSensor:onSuccess");

                if (null != getListener(SensorManager.this)) {
                    getListener(SensorManager.this).onSetSensorResult(sn, true);
                }
            }

            @Override
            public void onFailed(String sn, int i, String msg, int code) {
                System.out.println("switchSensor:onFailed:" + code);
                if (null != getListener(SensorManager.this)) {
                    getListener(SensorManager.this).onSetSensorResult(sn, false);
                }
            }
        });
        devConfigInfo.setJsonName("OPSensorSwitch");
        // StreamType comes before Sensor in the format string, so the arguments go in the order
        // streamType, sensor. This is the reverse of the method parameters.
        devConfigInfo.setJsonData(String.format("{\n" +
                "\"Name\": \"OPSensorSwitch\",\n" +
                "\"OPSensorSwitch\": [{\n" +
                "\"StreamType\": %d,\n" +
                "\"Sensor\": %d\n" +
                "}],\n" +
                "\"SessionID\": \"0x00000001\"\n" +
                "}", streamType, sensor));
        devConfigInfo.setCmdId(3032);
        devConfigManager.setDevCmd(devConfigInfo);
    }

    /**
     * Sends OPScaleTimesSwitch with command id 3032, with scaleTimes as TimesOri and times as
     * Times. onSetScaleResult echoes times, not scaleTimes.
     */
    @Override
    public void setScaleTimesSwitch(String sn, int streamType, float scaleTimes, float times) {
        DevConfigManager devConfigManager = null;
        if (!devConfigManagers.containsKey(sn)) {
            devConfigManager = deviceManager.getDevConfigManager(sn);
        } else {
            devConfigManager = devConfigManagers.get(sn);
        }
        DevConfigInfo devConfigInfo = DevConfigInfo.create(new DeviceManager.OnDevManagerListener() {
            @Override
            public void onSuccess(String sn, int i, Object o) {
                System.out.println("setScaleTimesSwitch:onSuccess");

                if (null != getListener(SensorManager.this)) {
                    getListener(SensorManager.this).onSetScaleResult(sn, times, true);
                }
            }

            @Override
            public void onFailed(String sn, int i, String msg, int code) {
                System.out.println("setScaleTimesSwitch:onFailed:" + code);
                if (null != getListener(SensorManager.this)) {
                    getListener(SensorManager.this).onSetScaleResult(sn, times, false);
                }
            }
        });
        devConfigInfo.setJsonName("OPScaleTimesSwitch");
        // Locale.US keeps the decimal separator a dot under any default locale, and %.1f rounds to
        // one decimal, so scaleTimes 1.0 and times 2.46f are sent as TimesOri 1.0 and Times 2.5.
        devConfigInfo.setJsonData(String.format(Locale.US, "{\n" +
                "\"Name\": \"OPScaleTimesSwitch\",\n" +
                "\"OPScaleTimesSwitch\": [{\n" +
                "\"StreamType\": %d,\n" +
                "\"TimesOri\": %.1f,\n" +
                "\"Times\":%.1f\n" +
                "}],\n" +
                "\"SessionID\": \"0x00000001\"\n" +
                "}", streamType, scaleTimes, times));
        devConfigInfo.setCmdId(3032);
        devConfigManager.setDevCmd(devConfigInfo);
    }


    /**
     * Sends OPTimesSwitch carrying only Times, also with command id 3032. The outcome is only
     * printed, and no listener is notified.
     */
    @Override
    public void setScale(String sn, float times) {
        DevConfigManager devConfigManager = null;
        if (!devConfigManagers.containsKey(sn)) {
            devConfigManager = deviceManager.getDevConfigManager(sn);
        } else {
            devConfigManager = devConfigManagers.get(sn);
        }
        DevConfigInfo devConfigInfo = DevConfigInfo.create(new DeviceManager.OnDevManagerListener() {
            @Override
            public void onSuccess(String sn, int i, Object o) {
                System.out.println("setScale:onSuccess");
            }

            @Override
            public void onFailed(String sn, int i, String msg, int code) {
                System.out.println("setScale:onFailed:" + code);
            }
        });
        devConfigInfo.setJsonName("OPTimesSwitch");
        devConfigInfo.setJsonData(String.format(Locale.US, "{\n" +
                "\"Name\": \"OPTimesSwitch\",\n" +
                "\"OPTimesSwitch\": [{\n" +
                "\"Times\":%.1f\n" +
                "}],\n" +
                "\"SessionID\": \"0x00000001\"\n" +
                "}", times));
        devConfigInfo.setCmdId(3032);
        devConfigManager.setDevCmd(devConfigInfo);
    }


    /**
     * Sends OPSensorPrepare with command id 3030. As in setScale, the outcome is only printed.
     */
    @Override
    public void prepareSensor(String sn, int sensor, int streamType, boolean isStart) {
        DevConfigManager devConfigManager = null;
        if (!devConfigManagers.containsKey(sn)) {
            devConfigManager = deviceManager.getDevConfigManager(sn);
        } else {
            devConfigManager = devConfigManagers.get(sn);
        }
        DevConfigInfo devConfigInfo = DevConfigInfo.create(new DeviceManager.OnDevManagerListener() {
            @Override
            public void onSuccess(String sn, int i, Object o) {
                System.out.println("prepareSensor:onSuccess");
            }

            @Override
            public void onFailed(String sn, int i, String msg, int code) {
                System.out.println("prepareSensor:onFailed:" + code);
            }
        });
        devConfigInfo.setJsonName("OPSensorPrepare");
        // Action takes isStart as 1 or 0. For example,
        // prepareSensor(sn, 2, 0, true) sends StreamType 0, Sensor 2, Action 1.
        devConfigInfo.setJsonData(String.format("{\n" +
                "\"Name\": \"OPSensorPrepare\",\n" +
                "\"OPSensorPrepare\":[ {\n" +
                "\"StreamType\": %d,\n" +
                "\"Sensor\": %d,\n" +
                "\"Action\": %d\n" +
                "}],\n" +
                "\"SessionID\": \"0x00000001\"\n" +
                "}", streamType, sensor, isStart ? 1 : 0));
        devConfigInfo.setCmdId(3030);
        devConfigManager.setDevCmd(devConfigInfo);
    }


    /**
     * If the serial number is already in sensorFLMap, calls onInitSensor at once and sends
     * nothing. Otherwise it queries the device with OPSensorFLGet (command id 3034) and fills the
     * caches when the reply arrives.
     */
    @Override
    public void getSensorFL(String sn) {
        // A cached SensorFL entry skips the device even when no offsets were ever stored for that
        // serial number.
        if (null != sensorFLMap && sensorFLMap.containsKey(sn)) {
            if (null != listener) {
                listener.onInitSensor(sn, sensorFLMap.get(sn));
            }
            return;
        }


        DevConfigManager devConfigManager = null;
        if (!devConfigManagers.containsKey(sn)) {
            devConfigManager = deviceManager.getDevConfigManager(sn);
        } else {
            devConfigManager = devConfigManagers.get(sn);
        }
        DevConfigInfo devConfigInfo = DevConfigInfo.create(new DeviceManager.OnDevManagerListener<String>() {
            @Override
            public void onSuccess(String sn, int i, String data) {
                // Only the first element of the OPSensorFLGet array is read. Every nested value is
                // checked for null or presence, and any miss ends handling silently without
                // calling the listener.
                if (!StringUtils.isStringNULL(data)) {
                    JSONObject jsonObject = JSON.parseObject(data);
                    if (null != jsonObject && jsonObject.containsKey("OPSensorFLGet")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("OPSensorFLGet");
                        if (null != jsonArray) {
                            JSONObject sensorFLObj = jsonArray.getJSONObject(0);
                            if (null != sensorFLObj && sensorFLObj.containsKey("SensorFL")) {
                                String sensorFLJson = sensorFLObj.getString("SensorFL");
                                ArrayList<Float> sensorFL = (ArrayList<Float>) JSON.parseArray(sensorFLJson, Float.class);
                                // The SensorFL list is cached first and the listener is called
                                // last, so by the time onInitSensor runs, getOffsetX and
                                // getOffsetY already return this reply's values.
                                getSensorFLMap(SensorManager.this).put(sn, sensorFL);
                                if (sensorFLObj.containsKey("OffsetX")) {
                                    ArrayList<Float> sensorOffsetX = (ArrayList<Float>) JSON.parseArray(sensorFLObj.getString("OffsetX"), Float.class);
                                    getOffsetXMap(SensorManager.this).put(sn, sensorOffsetX);
                                }
                                if (sensorFLObj.containsKey("OffsetY")) {
                                    ArrayList<Float> sensorOffsetY = (ArrayList<Float>) JSON.parseArray(sensorFLObj.getString("OffsetY"), Float.class);
                                    getOffsetYMap(SensorManager.this).put(sn, sensorOffsetY);
                                }
                                if (null != getListener(SensorManager.this)) {
                                    getListener(SensorManager.this).onInitSensor(sn, sensorFL);
                                }
                            }
                        }

                    }
                }
            }

            @Override
            public void onFailed(String sn, int i, String msg, int code) {
                System.out.println("switchSensor:onFailed:" + code);
            }
        });
        devConfigInfo.setJsonName("OPSensorFLGet");
        // Nothing is formatted in; the request carries only the name and session id.
        devConfigInfo.setJsonData(String.format("{\n" +
                "\"Name\": \"OPSensorFLGet\",\n" +
                "\"SessionID\": \"0x00000001\"\n" +
                "}"));
        devConfigInfo.setCmdId(3034);
        devConfigManager.setDevCmd(devConfigInfo);
    }

    /**
     * Returns the cached OffsetX list, or null until a getSensorFL reply has stored one for this
     * serial number.
     */
    @Override
    public ArrayList<Float> getOffsetX(String sn) {
        if (null != offsetXMap && offsetXMap.containsKey(sn)) {
            return offsetXMap.get(sn);
        }
        return null;
    }

    /**
     * Returns the cached OffsetY list, or null until a getSensorFL reply has stored one for this
     * serial number.
     */
    @Override
    public ArrayList<Float> getOffsetY(String sn) {
        if (null != offsetYMap && offsetYMap.containsKey(sn)) {
            return offsetYMap.get(sn);
        }
        return null;
    }

    /**
     * Queries OPSensorGet for one stream with command id 3034, the same id that OPSensorFLGet
     * uses. It passes the first SensorInfoBean of the parsed reply to onGetSensorResult, and
     * nothing is cached.
     */
    @Override
    public void getSensor(String sn, int streamType) {
        DevConfigManager devConfigManager = null;
        if (!devConfigManagers.containsKey(sn)) {
            devConfigManager = deviceManager.getDevConfigManager(sn);
        } else {
            devConfigManager = devConfigManagers.get(sn);
        }

        DevConfigInfo devConfigInfo = DevConfigInfo.create(new DeviceManager.OnDevManagerListener<String>() {
            @Override
            public void onSuccess(String sn, int i, String data) {
                if (!StringUtils.isStringNULL(data)) {

                    HandleConfigData<Object> handleConfigData = new HandleConfigData<>();
                    // When getDataObj returns false, the reply is dropped and nothing is reported.
                    if (handleConfigData.getDataObj(data, SensorInfoBean.class)) {
                        ArrayList<SensorInfoBean> sensorInfoBeans = (ArrayList<SensorInfoBean>) handleConfigData.getObj();
                        if (null != sensorInfoBeans) {
                            SensorInfoBean sensorInfoBean = sensorInfoBeans.get(0);
                            if (null != sensorInfoBean) {
                                if (null != getListener(SensorManager.this)) {
                                    getListener(SensorManager.this).onGetSensorResult(sn, sensorInfoBean);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailed(String sn, int i, String msg, int code) {
                System.out.println("switchSensor:onFailed:" + code);
            }
        });
        devConfigInfo.setJsonName("OPSensorGet");
        devConfigInfo.setJsonData(String.format("{\n" +
                "\"Name\": \"OPSensorGet\",\n" +
                "\"OPSensorGet\": [{\n" +
                "\"StreamType\": %d\n" +
                "}],\n" +
                "\"SessionID\": \"0x00000001\"\n" +
                "}", streamType));
        devConfigInfo.setCmdId(3034);
        devConfigManager.setDevCmd(devConfigInfo);
    }

    /**
     * Receives command replies. Each method is called only if a listener is set at the moment the
     * reply is handled.
     */
    public interface OnSensorChangeListener {
        void onGetSensorResult(String sn, SensorInfoBean sensorInfoBean);

        void onSetScaleResult(String sn, float times, boolean success);

        void onSetSensorResult(String sn, boolean success);

        void onInitSensor(String sn, ArrayList<Float> SensorFL);
    }

}
