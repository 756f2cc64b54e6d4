// Stand-in for the app's REST server: the endpoints the app's AppData calls, with their state in
// memory (users by phone, SMS codes issued, app versions, lots, NVR configs, play records,
// monitors, gate openings, PC sign-ins, device tokens, tracked events).
package server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import server.StandInServer.Call;
import server.StandInServer.Fail;

public class AppEndpoints implements StandInServer.Endpoints {

    /** Version check: the installed version is the latest. */
    public static final int NO_UPDATE = 3001;
    /** Logout without a session. */
    public static final int NOT_SIGNED_IN = 3000;

    public static class User {
        public String currentUserId;
        public String currentLotId;
        public String currentPlName;
        public String roleName = "管理员";
        public String phone;
        public String areaCode;
    }

    public static class Version {
        public String deviceType = "Android";
        public String versionName;
        public int remindSwitch = 1;
        public int appForce;
        public String appUrl;
        public String appName = "KOS";
        public String appSize;
        public String appUpdateInfo;
        public List<String> changeList = new ArrayList<>();
    }

    public final Map<String, User> users = new ConcurrentHashMap<>();
    /** phone -> last code sent by SMS. */
    public final Map<String, String> issuedCodes = new ConcurrentHashMap<>();
    public final Map<String, Version> versions = new ConcurrentHashMap<>();
    public final Map<String, String> deviceTokens = new ConcurrentHashMap<>();
    public final List<Map<String, String>> events = new CopyOnWriteArrayList<>();
    /** lot id set by the last setLotCache, per user ("" = not signed in). */
    public final Map<String, String> lotCache = new ConcurrentHashMap<>();
    /** QR uuid -> phone that confirmed it; then "pc:" + phone once the PC signed in. */
    public final Map<String, String> pcLogins = new ConcurrentHashMap<>();
    public final Map<String, Map<String, String>> nvrConfigs = new ConcurrentHashMap<>();
    public final List<Map<String, Object>> playRecords = new CopyOnWriteArrayList<>();
    /** monitor uuid -> time of the last heartbeat. */
    public final Map<String, Long> monitors = new ConcurrentHashMap<>();
    public final List<Map<String, String>> gateOpenings = new CopyOnWriteArrayList<>();

    private final SecureRandom random = new SecureRandom();
    private StandInServer server;
    private int nextId = 1;

    public AppEndpoints() {
        addUser("13800138000", "U0001", "L0001", "示范停车场");
        Version v = new Version();
        v.versionName = "1.0";
        versions.put("Android", v);
    }

    public User addUser(String phone, String userId, String lotId, String lotName) {
        User u = new User();
        u.phone = phone;
        u.areaCode = "86";
        u.currentUserId = userId;
        u.currentLotId = lotId;
        u.currentPlName = lotName;
        users.put(phone, u);
        return u;
    }

    /** Offers a new app version (download from this server). */
    public Version publish(String versionName, int force, List<String> changes) {
        Version v = new Version();
        v.versionName = versionName;
        v.appForce = force;
        v.appUrl = server.url() + "apk/kos-" + versionName + ".apk";
        v.appSize = "12";
        v.appUpdateInfo = "版本 " + versionName;
        v.changeList = new ArrayList<>(changes);
        versions.put(v.deviceType, v);
        return v;
    }

    @Override
    public void register(StandInServer s) {
        server = s;
        s.on("unity/service/open/check/user/phone", this::checkPhone);
        s.on("unity/service/open/phone/send/code", this::sendCode);
        s.on("unity/service/open/app/login", this::login);
        s.on("unity/service/api/app/logout", this::logout);
        s.on("kos_frame_api/service/api/index/current/user", c -> users.get(c.signedIn()));
        s.on("unity/service/open/i18n/data/getMobileAreaCode", c -> areaCodes());
        s.on("unity/service/open/app/version/check", this::versionCheck);
        s.on("unity/service/api/app/device/token/save", c -> {
            deviceTokens.put(c.signedIn(), c.require("deviceToken"));
            return null;
        });
        s.on("unity/user/setLotCache", this::setLotCache);
        s.on("ad/thirdparty/addEventTracking", c -> {
            c.require("eventId");
            events.add(new LinkedHashMap<>(c.params));
            return null;
        });
        s.on("unity/service/qrCode/pcWait/confirm", c -> {
            pcLogins.put(c.require("uuid"), c.signedIn());
            return null;
        });
        s.on("unity/service/qrCode/pcLogin", this::pcLogin);
        s.on("unity/service/monitor/info", this::monitorInfo);
        s.on("unity/service/monitor/heartbeat", c -> {
            String uuid = c.require("uuid");
            if (!monitors.containsKey(uuid)) throw new Fail(StandInServer.REFUSED, "监控已断开");
            monitors.put(uuid, System.currentTimeMillis());
            return null;
        });
        s.on("kos_source_api/service/remote/signo/open", this::openGate);
        s.on("unity/service/video/review/saveNvrConfig", this::saveNvrConfig);
        s.on("unity/service/video/review/getVideoUrl", this::videoUrl);
        s.on("unity/service/video/review/savePlayRecord", this::savePlayRecord);
        s.on("unity/service/video/review/getPlayRecordList", this::playRecordList);
        s.on("unity/service/video/review/collect", this::collect);
        s.on("h5/privacy.html", c -> new StandInServer.Page(
                "<html><body><h1>隐私政策</h1><p>本应用仅为车场管理收集手机号与设备标识。</p></body></html>"));
    }

    private Object checkPhone(Call c) throws Fail {
        String phone = c.require("phone");
        if (!phone.matches("\\d{5,15}")) throw new Fail(StandInServer.REFUSED, "手机号格式不正确");
        if (!users.containsKey(phone)) throw new Fail(StandInServer.REFUSED, "该手机号未开通账号");
        return null;
    }

    private Object sendCode(Call c) throws Fail {
        checkPhone(c);
        String code = String.format("%04d", random.nextInt(10000));
        issuedCodes.put(c.param("phone"), code);
        return null;
    }

    private Object login(Call c) throws Fail {
        String phone = c.require("phone");
        String code = c.require("mobileCode");
        if (!code.equals(issuedCodes.get(phone))) throw new Fail(StandInServer.REFUSED, "验证码错误");
        issuedCodes.remove(phone);
        String[] s = server.openSession(phone);
        Map<String, String> data = new LinkedHashMap<>();
        data.put("ktToken", s[0]);
        data.put("session", s[1]);
        data.put("guidePageUrl", "");
        return data;
    }

    private Object logout(Call c) throws Fail {
        if (c.user == null) throw new Fail(NOT_SIGNED_IN, "未登录");
        server.closeSessions(c.user);
        return null;
    }

    private Object areaCodes() {
        String[][] codes = {{"中国大陆", "86"}, {"中国香港", "852"}, {"中国澳门", "853"}, {"中国台湾", "886"}};
        List<Map<String, String>> list = new ArrayList<>();
        for (String[] a : codes) {
            Map<String, String> m = new LinkedHashMap<>();
            m.put("name", a[0]);
            m.put("areaCode", a[1]);
            list.add(m);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return data;
    }

    private Object versionCheck(Call c) throws Fail {
        Version latest = versions.get(c.require("deviceType"));
        String installed = c.require("versionName");
        if (latest == null || compareVersions(latest.versionName, installed) <= 0) {
            throw new Fail(NO_UPDATE, "已是最新版本");
        }
        return latest;
    }

    /** Compares dotted versions part by part as numbers ("1.10" > "1.9"). */
    static int compareVersions(String a, String b) {
        String[] x = a.replaceAll("[^0-9.]", "").split("\\.");
        String[] y = b.replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private Object setLotCache(Call c) throws Fail {
        String lot = c.require("lotId");
        lotCache.put(c.user == null ? "" : c.user, lot);
        if (c.user != null) users.get(c.user).currentLotId = lot;
        return null;
    }

    private Object pcLogin(Call c) throws Fail {
        String uuid = c.require("uuid");
        String phone = c.signedIn();
        if (!phone.equals(pcLogins.get(uuid))) throw new Fail(StandInServer.REFUSED, "二维码已失效，请重新扫码");
        pcLogins.put(uuid, "pc:" + phone);
        return null;
    }

    private Object monitorInfo(Call c) throws Fail {
        c.signedIn();
        long t0 = System.currentTimeMillis();
        String uuid = UUID.randomUUID().toString();
        monitors.put(uuid, t0);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("monitorUrl", "rtsp://" + c.require("monitorIp") + ":" + c.require("monitorPort")
                + "/live/" + c.require("nodeId"));
        data.put("uuid", uuid);
        data.put("headerDuration", (int) (System.currentTimeMillis() - t0));
        return data;
    }

    private Object openGate(Call c) throws Fail {
        String phone = c.signedIn();
        Map<String, String> o = new LinkedHashMap<>();
        o.put("ip", c.require("ip"));
        o.put("nodeName", c.param("nodeName"));
        o.put("id", c.require("id"));
        o.put("reason", c.require("reason"));
        o.put("by", phone);
        gateOpenings.add(o);
        return null;
    }

    private Object saveNvrConfig(Call c) throws Fail {
        c.signedIn();
        String id = c.param("nvrId");
        if (id == null || id.isEmpty()) id = c.param("nvrIp") + ":" + c.param("nvrPort");
        Map<String, String> cfg = new LinkedHashMap<>(c.params);
        c.require("username");
        c.require("brand");
        cfg.put("nvrId", id);
        nvrConfigs.put(id, cfg);
        return id;
    }

    private Object videoUrl(Call c) throws Fail {
        c.signedIn();
        String ip = c.require("nvrIp");
        String port = c.require("nvrPort");
        Map<String, String> cfg = nvrConfigs.get(ip + ":" + port);
        if (cfg != null && !(cfg.get("username").equals(c.param("username"))
                && String.valueOf(cfg.get("password")).equals(String.valueOf(c.param("password"))))) {
            throw new Fail(StandInServer.REFUSED, "录像机用户名或密码错误");
        }
        return "rtsp://" + ip + ":" + port + "/Streaming/tracks/" + c.require("channel")
                + "?starttime=" + c.require("timestamp")
                + (c.param("duration") != null ? "&duration=" + c.param("duration") : "");
    }

    private synchronized Object savePlayRecord(Call c) throws Fail {
        c.signedIn();
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", String.valueOf(nextId++));
        r.put("aisleId", c.require("aisleId"));
        r.put("nvrId", c.param("nvrId"));
        long start = Long.parseLong(c.require("startTime"));
        r.put("startTimeInt", start);
        r.put("startTime", String.valueOf(start));
        r.put("playTime", c.param("duration"));
        r.put("url", c.param("url"));
        r.put("collect", "0");
        playRecords.add(0, r);
        return r.get("id");
    }

    private Object playRecordList(Call c) throws Fail {
        c.signedIn();
        String aisle = c.param("aisleId");
        String nvr = c.param("nvrId");
        int pageNo = Math.max(1, Integer.parseInt(c.require("pageNo")));
        int pageSize = Math.max(1, Integer.parseInt(c.require("pageSize")));
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> r : playRecords) {
            if ((aisle == null || aisle.isEmpty() || aisle.equals(r.get("aisleId")))
                    && (nvr == null || nvr.isEmpty() || nvr.equals(r.get("nvrId")))) all.add(r);
        }
        int from = Math.min(all.size(), (pageNo - 1) * pageSize);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", all.subList(from, Math.min(all.size(), from + pageSize)));
        data.put("totalItems", all.size());
        data.put("totalPages", String.valueOf((all.size() + pageSize - 1) / pageSize));
        return data;
    }

    private Object collect(Call c) throws Fail {
        c.signedIn();
        String id = c.require("id");
        for (Map<String, Object> r : playRecords) {
            if (id.equals(r.get("id"))) {
                r.put("collect", c.require("collect"));
                return null;
            }
        }
        throw new Fail(StandInServer.REFUSED, "录像记录不存在");
    }
}
