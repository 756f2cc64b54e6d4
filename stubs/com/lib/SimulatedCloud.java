/*
 * Part of the camera SDK stand-in (no vendor class): the SDK's cloud and the cameras/NVRs behind
 * it, simulated in memory. Seeded from the one data file stubs/sdk_cloud.json (accounts with
 * passwords and devices; devices with serial, name, type, login, online state, video size,
 * channel titles, "SystemFunction" abilities, lenses, fisheye frame, newest firmware and recordings
 * by time of day;
 * Bluetooth provisioning devices; phone area codes). FunSDK answers from here.
 */
package com.lib;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public final class SimulatedCloud {

    public static final String DATA_FILE = "sdk_cloud.json";

    /** A camera or NVR. */
    public static final class Device {
        public String serial;
        public String name;
        public int type;
        public String user;
        public String password;
        public boolean online;
        public int width;
        public int height;
        public List<String> channels = new ArrayList<>();
        public JSONObject abilities;
        public JSONObject lenses;
        public JSONObject fisheye;
        /** Newest firmware the firmware server offers for the device, or null. */
        public JSONObject firmware;
        /** Recordings of every day: {begin second of day, end second of day, type 1..10}. */
        public List<int[]> recordings = new ArrayList<>();
        /** Presets set per channel. */
        public Map<Integer, TreeSet<Integer>> presets = new HashMap<>();
        public int sensor;
        /** Zoom times last set. */
        public float zoomTimes = 1f;
        public int currentPreset;
    }

    public static final class Account {
        public String user;
        public String password;
        public List<String> devices = new ArrayList<>();
    }

    private static SimulatedCloud instance;

    public final Map<String, Account> accounts = new LinkedHashMap<>();
    public final Map<String, Device> devices = new LinkedHashMap<>();
    public JSONArray areaCodes = new JSONArray();
    public JSONArray bleDevices = new JSONArray();
    /** QR pairing: uuid of a shown QR code -> serial of the device that joined with it (or null). */
    public final Map<String, String> pairings = new HashMap<>();
    public String pairingSerial;

    public static synchronized SimulatedCloud get() {
        if (instance == null) {
            instance = new SimulatedCloud(readData());
        }
        return instance;
    }

    /** Back to the state of the data file (a new session of the simulated cloud). */
    public static synchronized void reset() {
        instance = null;
    }

    private static String readData() {
        try (InputStream in = SimulatedCloud.class.getClassLoader().getResourceAsStream(DATA_FILE)) {
            if (in == null) {
                throw new IllegalStateException(DATA_FILE + " is not on the class path");
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private SimulatedCloud(String json) {
        JSONObject root = JSON.parseObject(json);
        for (Object o : root.getJSONArray("devices")) {
            JSONObject d = (JSONObject) o;
            Device dev = new Device();
            dev.serial = d.getString("serial");
            dev.name = d.getString("name");
            dev.type = d.getIntValue("type");
            dev.user = d.getString("user");
            dev.password = d.getString("password");
            dev.online = d.getBooleanValue("online");
            dev.width = d.getIntValue("width");
            dev.height = d.getIntValue("height");
            dev.channels.addAll(d.getJSONArray("channels").toJavaList(String.class));
            dev.abilities = d.getJSONObject("abilities");
            dev.lenses = d.getJSONObject("lenses");
            dev.fisheye = d.getJSONObject("fisheye");
            dev.firmware = d.getJSONObject("firmware");
            if (dev.lenses != null) {
                dev.sensor = dev.lenses.getIntValue("sensorMain");
            }
            JSONArray recs = d.getJSONArray("recordings");
            if (recs != null) {
                for (Object r : recs) {
                    JSONObject rec = (JSONObject) r;
                    dev.recordings.add(new int[]{secondOfDay(rec.getString("begin")),
                            secondOfDay(rec.getString("end")), rec.getIntValue("type")});
                }
            }
            if (d.getBooleanValue("pairing")) {
                pairingSerial = dev.serial;
            }
            devices.put(dev.serial, dev);
        }
        for (Object o : root.getJSONArray("accounts")) {
            JSONObject a = (JSONObject) o;
            Account acc = new Account();
            acc.user = a.getString("user");
            acc.password = a.getString("password");
            acc.devices.addAll(a.getJSONArray("devices").toJavaList(String.class));
            accounts.put(acc.user, acc);
        }
        if (root.containsKey("areaCodes")) {
            areaCodes = root.getJSONArray("areaCodes");
        }
        if (root.containsKey("ble")) {
            bleDevices = root.getJSONArray("ble");
        }
    }

    /** "HH:mm:ss" -> second of the day. */
    public static int secondOfDay(String hms) {
        String[] p = hms.split(":");
        return Integer.parseInt(p[0]) * 3600 + Integer.parseInt(p[1]) * 60 + (p.length > 2 ? Integer.parseInt(p[2]) : 0);
    }

    public Device device(String serial) {
        return serial == null ? null : devices.get(serial);
    }

    /**
     * The day's recording map the device gives: one byte per two minutes (low nibble the even
     * minute, high nibble the odd one), the nibble holding the recording type, 0 for none.
     */
    public static byte[] recordMap(Device dev) {
        byte[] map = new byte[720];
        for (int minute = 0; minute < 1440; minute++) {
            int type = 0;
            for (int[] r : dev.recordings) {
                // a minute counts when any second of it is recorded
                if (r[0] < (minute + 1) * 60 && r[1] > minute * 60) {
                    type = r[2] & 0xf;
                }
            }
            if (type != 0) {
                int idx = minute / 2;
                map[idx] |= (byte) ((minute % 2 == 0) ? type : (type << 4));
            }
        }
        return map;
    }
}
