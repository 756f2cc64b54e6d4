/*
 * Stand-in for the camera SDK's native entry points (com.lib.FunSDK of the vendor SDK, whose
 * native library is not served). Written from the project's callers: every request is answered
 * by the simulated cloud and devices (SimulatedCloud) as an SDK message (what/arg1/arg2 plus a
 * MsgContent) delivered on the main thread to the user that registered with RegUser/GetId.
 * Video is not decoded or drawn; play handles report the play messages the code switches on.
 */
package com.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

public class FunSDK {

    // ---- messages (what) ----
    public static final int EMSG_SYS_LOGIN = 5000;
    public static final int EMSG_SYS_ADD_DEVICE = 5004;
    public static final int EMSG_SYS_GET_DEV_STATE = 5005;
    public static final int EMSG_SYS_GET_PHONE_SUPPORT_AREA_CODE = 5081;
    public static final int EMSG_DEV_FIND_FILE_BY_TIME = 5131;
    public static final int EMSG_DEV_CMD_EN = 5300;
    public static final int EMSG_DEV_GET_CONFIG_JSON = 5301;
    public static final int EMSG_DEV_GET_CHN_NAME = 5302;
    public static final int EMSG_START_PLAY = 5501;
    public static final int EMSG_STOP_RECORD = 5506;
    public static final int EMSG_SAVE_IMAGE_FILE = 5507;
    public static final int EMSG_ON_PLAY_INFO = 5508;
    public static final int EMSG_ON_PLAY_END = 5509;
    public static final int EMSG_ON_PLAY_POSITION = 5512;
    public static final int EMSG_ON_PLAY_BUFFER_END = 5517;
    public static final int EMSG_ON_FRAME_USR_DATA = 5548;

    // ---- errors (arg1) ----
    public static final int EE_DVR_PASSWORD_NOT_VALID = -11301;
    public static final int EE_DVR_CONNECT_DEVICE_ERROR = -11307;
    public static final int EE_ACCOUNT_PASSWORD_NOT_VALID = -604;
    public static final int EE_NOT_SUPPORTED = -400;
    public static final int EE_FILE_ERROR = -1;

    private static final String TAG = "FunSDK";
    private static Handler handler;
    private static Context context;
    private static int nextId = 1;
    private static final Map<Integer, IFunSDKResult> users = new HashMap<>();
    private static final Map<String, String[]> localPwds = new HashMap<>();
    private static final Map<Integer, Play> plays = new HashMap<>();
    private static final Map<Integer, Map<Integer, Integer>> intAttrs = new HashMap<>();

    /** A play handle: live view (0), device recording (1) or local file (2). */
    public static final class Play {
        public int handle;
        public int user;
        public int kind;
        public String devId;
        public int chn;
        public SurfaceView view;
        public boolean paused;
        public int volume;
        public int speed;
        public String recordPath;
        /** recording: current position and end, epoch seconds; local: offset seconds */
        public long position;
        public long end;
        Runnable ticker;
    }

    // ================= registration and delivery =================

    public static synchronized void Init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }

    public static synchronized int RegUser(IFunSDKResult result) {
        int id = nextId++;
        users.put(id, result);
        return id;
    }

    public static synchronized void UnRegUser(int userId) {
        users.remove(userId);
    }

    /** The id of a registered user, registering it when the id is not (yet) its own. */
    public static synchronized int GetId(int userId, IFunSDKResult result) {
        if (userId != 0 && users.get(userId) == result) {
            return userId;
        }
        return RegUser(result);
    }

    private static synchronized Handler handler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /** Sends an SDK message to a user on the main thread (dropped once the user unregistered). */
    public static void send(final int userId, final int what, final int arg1, final int arg2, final MsgContent ex) {
        sendDelayed(userId, what, arg1, arg2, ex, 0);
    }

    static void sendDelayed(final int userId, final int what, final int arg1, final int arg2, final MsgContent ex, long delayMs) {
        handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                IFunSDKResult target;
                synchronized (FunSDK.class) {
                    target = users.get(userId);
                }
                if (target == null) {
                    return;
                }
                Message msg = Message.obtain();
                msg.what = what;
                msg.arg1 = arg1;
                msg.arg2 = arg2;
                target.OnFunSDKResult(msg, ex == null ? new MsgContent() : ex);
            }
        }, delayMs);
    }

    // ================= plain helpers =================

    /**
     * Translation of the SDK's text keys. The stand-in has no language tables: a key is shown as
     * it is.
     */
    public static String TS(String key) {
        return key == null ? "" : key;
    }

    public static void Log(String text) {
        Log.i(TAG, String.valueOf(text));
    }

    /** {year, month (1-12), day, hour, minute, second} in local time -> epoch seconds. */
    public static int ToTimeType(int[] time) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(time[0], time[1] - 1, time[2], time.length > 3 ? time[3] : 0,
                time.length > 4 ? time[4] : 0, time.length > 5 ? time[5] : 0);
        return (int) (c.getTimeInMillis() / 1000);
    }

    public static synchronized void DevSetLocalPwd(String devId, String user, String pwd) {
        localPwds.put(devId, new String[]{user, pwd});
    }

    public static synchronized String DevGetLocalPwd(String devId) {
        String[] p = localPwds.get(devId);
        return p == null ? "" : p[1];
    }

    /** The device's answer to a login with the stored local password: 0, or an error. */
    public static synchronized int checkDevLogin(String devId) {
        SimulatedCloud.Device dev = SimulatedCloud.get().device(devId);
        if (dev == null || !dev.online) {
            return EE_DVR_CONNECT_DEVICE_ERROR;
        }
        String[] p = localPwds.get(devId);
        String user = p == null ? "admin" : p[0];
        String pwd = p == null ? "" : p[1];
        if (!dev.user.equals(user) || !dev.password.equals(pwd)) {
            return EE_DVR_PASSWORD_NOT_VALID;
        }
        return 0;
    }

    // ================= account and cloud =================

    public static void SysGetPhoneSupportAreaCode(int userId, int seq) {
        send(userId, EMSG_SYS_GET_PHONE_SUPPORT_AREA_CODE, 0, 0,
                new MsgContent(seq, SimulatedCloud.get().areaCodes.toJSONString(), 0, null));
    }

    /** Cloud login: arg1 0 with the account's devices (JSON) in str, or an error. */
    public static void SysLoginToXM(int userId, String user, String pwd, int seq) {
        SimulatedCloud.Account acc = SimulatedCloud.get().accounts.get(user);
        if (acc == null || !acc.password.equals(pwd)) {
            send(userId, EMSG_SYS_LOGIN, EE_ACCOUNT_PASSWORD_NOT_VALID, 0, new MsgContent(seq, null, 0, null));
            return;
        }
        JSONArray list = new JSONArray();
        for (String sn : acc.devices) {
            SimulatedCloud.Device dev = SimulatedCloud.get().device(sn);
            if (dev != null) {
                JSONObject o = new JSONObject();
                o.put("serial", dev.serial);
                o.put("name", dev.name);
                o.put("type", dev.type);
                o.put("user", dev.user);
                o.put("password", dev.password);
                list.add(o);
            }
        }
        send(userId, EMSG_SYS_LOGIN, 0, 0, new MsgContent(seq, list.toJSONString(), 0, null));
    }

    /** Adds a device to the logged-in cloud account. */
    public static void SysAddDevice(int userId, String accountUser, String devId, int seq) {
        SimulatedCloud.Account acc = SimulatedCloud.get().accounts.get(accountUser);
        if (acc != null && !acc.devices.contains(devId)) {
            acc.devices.add(devId);
        }
        send(userId, EMSG_SYS_ADD_DEVICE, acc == null ? EE_ACCOUNT_PASSWORD_NOT_VALID : 0, 0, new MsgContent(seq, devId, 0, null));
    }

    /** Online state of a device as the cloud knows it: arg1 1 online, 0 offline. */
    public static void SysGetDevState(int userId, String devId, int seq) {
        SimulatedCloud.Device dev = SimulatedCloud.get().device(devId);
        send(userId, EMSG_SYS_GET_DEV_STATE, dev != null && dev.online ? 1 : 0, 0, new MsgContent(seq, devId, 0, null));
    }

    // ================= device configs and commands =================

    /** Channel titles of a device (JSON array in str), after a login with the local password. */
    public static void DevGetChnName(int userId, String devId, int seq) {
        int ret = checkDevLogin(devId);
        String str = ret < 0 ? null : JSON.toJSONString(SimulatedCloud.get().device(devId).channels);
        send(userId, EMSG_DEV_GET_CHN_NAME, ret, 0, new MsgContent(seq, str, 0, null));
    }

    /** A device config by its JSON name; "SystemFunction" answers from the device's abilities. */
    public static void DevGetConfigByJson(int userId, String devId, String jsonName, int chnId, int timeout, int seq) {
        int ret = checkDevLogin(devId);
        String str = null;
        if (ret == 0) {
            SimulatedCloud.Device dev = SimulatedCloud.get().device(devId);
            JSONObject reply = new JSONObject(true);
            reply.put("Name", jsonName);
            reply.put("Ret", 100);
            if ("SystemFunction".equals(jsonName) && dev.abilities != null) {
                reply.put(jsonName, dev.abilities);
            } else if ("SystemInfo".equals(jsonName)) {
                JSONObject info = new JSONObject(true);
                info.put("SerialNo", dev.serial);
                info.put("VideoInChannel", dev.channels.size());
                reply.put(jsonName, info);
            } else {
                ret = EE_NOT_SUPPORTED;
            }
            str = reply.toJSONString();
        }
        send(userId, EMSG_DEV_GET_CONFIG_JSON, ret, chnId, new MsgContent(seq, str, 0, null));
    }

    /**
     * A device command (cmdId with a JSON body). The device answers lens commands when it has
     * lenses and PTZ preset commands on its channels; arg1 is 0 or an error, str the reply,
     * arg3 the command id.
     */
    public static void DevCmdGeneral(int userId, String devId, int cmdId, String jsonName, int chnId, int timeout, String jsonData, int seq) {
        int ret = checkDevLogin(devId);
        String reply = null;
        if (ret == 0) {
            SimulatedCloud.Device dev = SimulatedCloud.get().device(devId);
            JSONObject body = jsonData == null ? new JSONObject() : JSON.parseObject(jsonData);
            JSONObject out = new JSONObject(true);
            out.put("Name", jsonName);
            out.put("Ret", 100);
            ret = answerCmd(dev, jsonName, body, out);
            reply = out.toJSONString();
        }
        send(userId, EMSG_DEV_CMD_EN, ret, chnId, new MsgContent(seq, reply, cmdId, null));
    }

    private static synchronized int answerCmd(SimulatedCloud.Device dev, String name, JSONObject body, JSONObject out) {
        if (name.startsWith("OPSensor") || name.startsWith("OPScaleTimes") || name.startsWith("OPTimes")) {
            if (dev.lenses == null) {
                return EE_NOT_SUPPORTED;
            }
            JSONArray sensorFL = dev.lenses.getJSONArray("SensorFL");
            JSONObject item = body.getJSONArray(body.getString("Name")) != null
                    ? body.getJSONArray(body.getString("Name")).getJSONObject(0) : new JSONObject();
            if ("OPSensorFLGet".equals(name)) {
                JSONObject fl = new JSONObject(true);
                fl.put("SensorFL", sensorFL);
                if (dev.lenses.containsKey("OffsetX")) {
                    fl.put("OffsetX", dev.lenses.getJSONArray("OffsetX"));
                }
                if (dev.lenses.containsKey("OffsetY")) {
                    fl.put("OffsetY", dev.lenses.getJSONArray("OffsetY"));
                }
                JSONArray arr = new JSONArray();
                arr.add(fl);
                out.put(name, arr);
                return 0;
            }
            if ("OPSensorGet".equals(name)) {
                JSONObject info = new JSONObject(true);
                info.put("StreamType", item.getIntValue("StreamType"));
                info.put("SensorMain", dev.sensor);
                info.put("SensorExtra", sensorFL.size() > 1 ? 1 - Math.min(dev.sensor, 1) : 0);
                JSONArray arr = new JSONArray();
                arr.add(info);
                out.put(name, arr);
                return 0;
            }
            if ("OPSensorSwitch".equals(name) || "OPSensorPrepare".equals(name)) {
                if (!body.containsKey(name)) {
                    // the body names another command than the one sent
                    return EE_NOT_SUPPORTED;
                }
                int sensor = item.getIntValue("Sensor");
                if (sensor < 0 || sensor >= sensorFL.size()) {
                    return EE_NOT_SUPPORTED;
                }
                if ("OPSensorSwitch".equals(name)) {
                    dev.sensor = sensor;
                }
                return 0;
            }
            if (!body.containsKey(name)) {
                return EE_NOT_SUPPORTED;
            }
            float times = item.getFloatValue("Times");
            float max = dev.lenses.getFloatValue("maxTimes");
            if (times < 1 || (max != 0 && times > max)) {
                return EE_NOT_SUPPORTED;
            }
            dev.zoomTimes = times;
            return 0;
        }
        if ("OPPTZControl".equals(name)) {
            JSONObject ptz = body.getJSONObject(name);
            JSONObject param = ptz.getJSONObject("Parameter");
            int ch = param.getIntValue("Channel");
            int preset = param.getIntValue("Preset");
            if (ch < 0 || ch >= dev.channels.size()) {
                return EE_NOT_SUPPORTED;
            }
            TreeSet<Integer> set = dev.presets.get(ch);
            if (set == null) {
                set = new TreeSet<>();
                dev.presets.put(ch, set);
            }
            String command = ptz.getString("Command");
            if ("SetPreset".equals(command)) {
                set.add(preset);
                return 0;
            }
            if ("GotoPreset".equals(command)) {
                if (!set.contains(preset)) {
                    return EE_NOT_SUPPORTED;
                }
                dev.currentPreset = preset;
                return 0;
            }
        }
        return EE_NOT_SUPPORTED;
    }

    /** Finds the recordings of a day: arg2 the number of segments, pData the day's map, str the segments. */
    public static void DevFindFileByTime(int userId, String devId, int chn, int year, int month, int day, int seq) {
        int ret = checkDevLogin(devId);
        byte[] map = null;
        String str = null;
        int count = 0;
        if (ret == 0) {
            SimulatedCloud.Device dev = SimulatedCloud.get().device(devId);
            if (chn < 0 || chn >= dev.channels.size()) {
                ret = EE_NOT_SUPPORTED;
            } else {
                map = SimulatedCloud.recordMap(dev);
                JSONArray segs = new JSONArray();
                for (int[] r : dev.recordings) {
                    segs.add(new int[]{r[0], r[1], r[2]});
                }
                str = segs.toJSONString();
                count = dev.recordings.size();
            }
        }
        send(userId, EMSG_DEV_FIND_FILE_BY_TIME, ret, count, new MsgContent(seq, str, chn, map));
    }

    public static void StopDevSearchPic(int userId, String devId, int seq) {
    }

    // ================= media =================

    private static synchronized Play newPlay(int userId, int kind, String devId, int chn, SurfaceView view) {
        Play p = new Play();
        p.handle = nextId++;
        p.user = userId;
        p.kind = kind;
        p.devId = devId;
        p.chn = chn;
        p.view = view;
        p.volume = 100;
        plays.put(p.handle, p);
        return p;
    }

    public static synchronized Play getPlay(int handle) {
        return plays.get(handle);
    }

    /** Live view of a device channel. */
    public static int MediaRealPlay(int userId, String devId, int chn, int streamType, SurfaceView view, int seq) {
        Play p = newPlay(userId, 0, devId, chn, view);
        startDevicePlay(p, seq);
        return p.handle;
    }

    /** Playback of a device channel's recordings from begin to end (epoch seconds). */
    public static int MediaNetRecordPlayByTime(int userId, String devId, int chn, int begin, int end, SurfaceView view, int seq) {
        Play p = newPlay(userId, 1, devId, chn, view);
        p.position = begin;
        p.end = end;
        startDevicePlay(p, seq);
        return p.handle;
    }

    private static void startDevicePlay(Play p, int seq) {
        int ret = checkDevLogin(p.devId);
        SimulatedCloud.Device dev = SimulatedCloud.get().device(p.devId);
        if (ret == 0 && (p.chn < 0 || p.chn >= dev.channels.size())) {
            ret = EE_NOT_SUPPORTED;
        }
        send(p.user, EMSG_START_PLAY, ret, 0, new MsgContent(seq, null, 0, null));
        if (ret < 0) {
            return;
        }
        setSize(p.handle, dev.width, dev.height);
        send(p.user, EMSG_ON_PLAY_BUFFER_END, 0, 0, new MsgContent(seq, null, 0, null));
        if (p.kind == 0) {
            send(p.user, EMSG_ON_PLAY_INFO, 0, 0, new MsgContent(seq,
                    "H264 " + dev.width + "x" + dev.height + ";bitrate=" + (dev.width * dev.height / 8), 0, null));
            if (dev.lenses != null) {
                send(p.user, EMSG_ON_FRAME_USR_DATA, 0, 0, new MsgContent(seq, null, 0,
                        frameData(2, dev.lenses.getJSONArray("SensorFL").size(), dev.sensor, 0, 0, 0, 0)));
            } else if (dev.fisheye != null) {
                JSONObject f = dev.fisheye;
                send(p.user, EMSG_ON_FRAME_USR_DATA, 0, 0, new MsgContent(seq, null, 0,
                        frameData(1, f.getIntValue("type"), f.getIntValue("imageWidth"), f.getIntValue("imageHeight"),
                                f.getIntValue("xCenter"), f.getIntValue("yCenter"), f.getIntValue("radius"))));
            }
        } else {
            startTicker(p);
        }
    }

    /**
     * The frame user data a device sends: kind 1 fisheye {type, w, h, x, y, r}, kind 2 multi-lens
     * {sensor count, main sensor}; little-endian ints after the kind.
     */
    public static byte[] frameData(int kind, int a, int b, int c, int d, int e, int f) {
        ByteBuffer buf = ByteBuffer.allocate(28).order(ByteOrder.LITTLE_ENDIAN);
        buf.putInt(kind).putInt(a).putInt(b).putInt(c).putInt(d).putInt(e).putInt(f);
        return buf.array();
    }

    private static void setSize(int handle, int w, int h) {
        SetIntAttr(handle, 10008, w);
        SetIntAttr(handle, 10009, h);
    }

    private static void startTicker(final Play p) {
        final SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        p.ticker = new Runnable() {
            @Override
            public void run() {
                synchronized (FunSDK.class) {
                    if (plays.get(p.handle) != p) {
                        return;
                    }
                }
                if (!p.paused) {
                    if (p.kind == 1 && p.end > 0 && p.position >= p.end) {
                        send(p.user, EMSG_ON_PLAY_END, 0, 0, null);
                        return;
                    }
                    String now = p.kind == 1 ? fmt.format(new java.util.Date(p.position * 1000)) : String.valueOf(p.position);
                    send(p.user, EMSG_ON_PLAY_POSITION, 0, 0, new MsgContent(0, now, (int) p.position, null));
                    p.position += p.speed > 0 ? (1 << p.speed) : 1;
                }
                handler().postDelayed(this, 1000);
            }
        };
        handler().post(p.ticker);
    }

    /** Plays a local video file: 0 when the file is missing. */
    public static int MediaLocRecordPlay(int userId, String path, SurfaceView view, int seq) {
        File f = new File(path);
        if (!f.isFile()) {
            return 0;
        }
        Play p = newPlay(userId, 2, null, 0, view);
        p.recordPath = path;
        send(userId, EMSG_START_PLAY, 0, 0, new MsgContent(seq, path, 0, null));
        setSize(p.handle, 1280, 720);
        send(userId, EMSG_ON_PLAY_BUFFER_END, 0, 0, new MsgContent(seq, null, 0, null));
        startTicker(p);
        return p.handle;
    }

    public static int MediaSetPlayView(int handle, SurfaceView view, int seq) {
        Play p = getPlay(handle);
        if (p == null || view == null) {
            return -1;
        }
        p.view = view;
        return 0;
    }

    public static synchronized int MediaStop(int handle) {
        Play p = plays.remove(handle);
        intAttrs.remove(handle);
        return p == null ? -1 : 0;
    }

    public static int MediaPause(int handle, int pause, int seq) {
        Play p = getPlay(handle);
        if (p == null) {
            return -1;
        }
        p.paused = pause == 1;
        return 0;
    }

    public static int MediaSetSound(int handle, int volume, int seq) {
        Play p = getPlay(handle);
        if (p == null) {
            return -1;
        }
        p.volume = volume;
        return 0;
    }

    public static int MediaSeekToTime(int handle, int offset, int absTime, int seq) {
        Play p = getPlay(handle);
        if (p == null) {
            return -1;
        }
        p.position = p.kind == 1 && absTime > 0 ? absTime : offset;
        return 0;
    }

    public static int MediaSetPlaySpeed(int handle, int speed, int seq) {
        Play p = getPlay(handle);
        if (p == null) {
            return -1;
        }
        p.speed = speed;
        return 0;
    }

    public static int MediaStartRecord(int handle, String path, int seq) {
        Play p = getPlay(handle);
        if (p == null) {
            return -1;
        }
        p.recordPath = path;
        return 0;
    }

    /** Ends a recording: the file is written and EMSG_STOP_RECORD tells the result. */
    public static int MediaStopRecord(int handle, int seq) {
        Play p = getPlay(handle);
        if (p == null || p.recordPath == null) {
            return -1;
        }
        String path = p.recordPath;
        p.recordPath = null;
        // The stub writes only a short fixed text to the file, unlike the SDK, which writes the
        // recorded stream of the play.
        int ret = writeFile(path, "simulated recording".getBytes(StandardCharsets.UTF_8));
        send(p.user, EMSG_STOP_RECORD, ret, 0, new MsgContent(seq, path, 0, null));
        return ret;
    }

    /** Saves the current picture: a JPEG of the video size; EMSG_SAVE_IMAGE_FILE tells the result. */
    public static int MediaSnapImage(int handle, String path, int seq) {
        Play p = getPlay(handle);
        if (p == null) {
            return -1;
        }
        int ret;
        // The stub saves an empty bitmap one eighth of the stored video width and height as the
        // snapshot, unlike the SDK, which saves the current video picture.
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, GetIntAttr(handle, 10008) / 8),
                Math.max(1, GetIntAttr(handle, 10009) / 8), Bitmap.Config.ARGB_8888);
        File f = new File(path);
        if (f.getParentFile() != null) {
            f.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 80, out);
            ret = 0;
        } catch (IOException e) {
            ret = EE_FILE_ERROR;
        }
        send(p.user, EMSG_SAVE_IMAGE_FILE, ret, 0, new MsgContent(seq, path, 0, null));
        return ret;
    }

    private static int writeFile(String path, byte[] data) {
        File f = new File(path);
        if (f.getParentFile() != null) {
            f.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(data);
            return 0;
        } catch (IOException e) {
            return EE_FILE_ERROR;
        }
    }

    // ================= attributes =================

    public static synchronized int SetIntAttr(int handle, int attr, int value) {
        Map<Integer, Integer> m = intAttrs.get(handle);
        if (m == null) {
            m = new HashMap<>();
            intAttrs.put(handle, m);
        }
        m.put(attr, value);
        return 0;
    }

    public static synchronized int GetIntAttr(int handle, int attr) {
        Map<Integer, Integer> m = intAttrs.get(handle);
        Integer v = m == null ? null : m.get(attr);
        return v == null ? 0 : v;
    }

    /** Attribute 10008: video width and height as two little-endian ints. */
    public static int GetAttr(int handle, int attr, byte[] out) {
        if (attr == 10008 && out != null && out.length >= 8) {
            ByteBuffer.wrap(out).order(ByteOrder.LITTLE_ENDIAN)
                    .putInt(GetIntAttr(handle, 10008)).putInt(GetIntAttr(handle, 10009));
            return 0;
        }
        return -1;
    }
}
