/*
 * Checks that data beans turn server and device data into app values. Cloud recording dates become
 * day keys, and alarm lists are put in newest-first order. An IoT scene with its handlers is sent
 * through Java serialization. Device records from the database struct and from the LAN search
 * struct are copied into XMDevInfo. The structs' byte fields are written with G.SetValue and read
 * back with G.ToString.
 */
package com.lib.sdk.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.basic.G;
import com.lib.sdk.bean.alarm.AlarmGroup;
import com.lib.sdk.bean.alarm.AlarmInfo;
import com.lib.sdk.bean.cloudmedia.CloudMediaDatesBean;
import com.lib.sdk.bean.iot.IOTEventHandler;
import com.lib.sdk.bean.iot.IOTGateWayScene;
import com.lib.sdk.bean.iot.SmartEventHandler;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.lib.sdk.struct.SDK_CONFIG_NET_COMMON_V2;
import com.manager.db.XMDevInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SdkBeansTest {

    @Test
    public void cloudMediaDatesBecomeDayKeys() {
        CloudMediaDatesBean bean = new CloudMediaDatesBean();
        String json = "{\"AlarmCenter\":{\"Body\":{\"Date\":[{\"Time\":\"2026-12-01\"},{\"Time\":\"\"},{\"Time\":\"2026-12-14\"},{\"Time\":\"2026-12-14\"}]}}}";
        // parseJson skips the empty Time, removes the dashes and keys each day once, so
        // "2026-12-01" becomes "20261201" and the two 12-14 entries share one key.
        HashMap<Object, Boolean> days = bean.parseJson(json);
        assertEquals(2, days.size());
        assertEquals(Boolean.TRUE, days.get("20261201"));
        assertEquals(Boolean.TRUE, days.get("20261214"));
        // parseJsonV2 keeps every entry, including the empty one and the duplicate, which gives
        // four.
        assertEquals(4, bean.parseJsonV2(json).size());
        // A Date that is not an array, a missing Body, or empty input each give null rather than
        // an empty map.
        assertNull(bean.parseJson("{\"AlarmCenter\":{\"Body\":{\"Date\":\"2026-12-01\"}}}"));
        assertNull(bean.parseJson("{\"AlarmCenter\":{}}"));
        assertNull(bean.parseJson(""));
    }

    @Test
    public void alarmGroupListsTheLatestFirst() {
        AlarmGroup group = new AlarmGroup();
        List<AlarmInfo> list = new ArrayList<>();
        for (String t : new String[]{"2026-12-14 08:00:00", "2026-12-14 18:30:00", "2026-12-14 12:00:00"}) {
            AlarmInfo info = new AlarmInfo();
            info.setStartTime(t);
            list.add(info);
        }
        group.setInfoList(list);
        // setInfoList keeps the given order, so index 0 is still the 08:00 entry.
        assertEquals("2026-12-14 08:00:00", group.getAlarmInfo(0).getStartTime());
        // The returned list is ignored; the call sorts the stored list in place by start time,
        // latest first, which moves 18:30 to index 0 and 08:00 to index 2.
        group.getInfoList();
        assertEquals("2026-12-14 18:30:00", group.getAlarmInfo(0).getStartTime());
        assertEquals("2026-12-14 08:00:00", group.getAlarmInfo(2).getStartTime());
        // An index past the end gives null rather than an exception.
        assertNull(group.getAlarmInfo(3));
        assertEquals(3, group.getCount());
    }

    @Test
    public void gatewaySceneWithItsHandlersSerializes() throws Exception {
        IOTGateWayScene scene = new IOTGateWayScene();
        scene.setSmartEventHandler(new SmartEventHandler());
        IOTEventHandler handler = new IOTEventHandler();
        handler.setDevID("A1B2C3D4E5F60718");
        scene.setIotEventHandlers(new ArrayList<>(List.of(handler)));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The round trip throws NotSerializableException if the scene, its SmartEventHandler or
        // any IOTEventHandler cannot be serialized; reading the device id back shows the handler
        // list survived.
        new ObjectOutputStream(bytes).writeObject(scene);
        IOTGateWayScene back = (IOTGateWayScene) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("A1B2C3D4E5F60718", back.getIotEventHandlers().get(0).getDevID());
    }

    @Test
    public void devInfoComesFromTheDatabaseAndTheLanSearch() {
        SDBDeviceInfo sdb = new SDBDeviceInfo();
        G.SetValue(sdb.st_0_Devmac, "A1B2C3D4E5F60718");
        G.SetValue(sdb.st_2_Devip, "192.0.2.10");
        G.SetValue(sdb.st_4_loginName, "admin");
        G.SetValue(sdb.st_5_loginPsw, "admin123");
        sdb.st_6_nDMZTcpPort = 34567;
        sdb.st_7_nType = 1;
        XMDevInfo info = new XMDevInfo();
        // With no name set, the MAC field serves as both id and name, and the IP and DMZ port are
        // joined as "ip:port".
        info.sdbDevInfoToXMDevInfo(sdb);
        assertEquals("A1B2C3D4E5F60718", info.getDevId());
        assertEquals("A1B2C3D4E5F60718", info.getDevName());
        assertEquals("admin123", info.getDevPassword());
        assertEquals("192.0.2.10:34567", info.getIpPort());
        // setDevName writes into the wrapped struct's st_1_Devname, so the struct and the bean
        // agree, and the multibyte name survives the round trip.
        info.setDevName("入口");
        assertEquals("入口", G.ToString(sdb.st_1_Devname));
        assertEquals("SN:A1B2C3D4E5F60718\nIP:192.0.2.10\nDevType:1", info.toString());

        SDK_CONFIG_NET_COMMON_V2 lan = new SDK_CONFIG_NET_COMMON_V2();
        G.SetValue(lan.st_14_sSn, "B2C3D4E5F6071829");
        G.SetValue(lan.st_00_HostName, "双目枪机");
        lan.st_01_HostIP.st_0_ip = new byte[]{(byte) 192, 0, 2, (byte) 200};
        lan.st_05_TCPPort = 34567;
        lan.st_15_DeviceType = 0;
        XMDevInfo found = new XMDevInfo();
        // The serial becomes the id, and the host name is copied into the name field of the
        // SDBDeviceInfo the bean holds.
        found.lanDevInfoToXMDevInfo(lan);
        assertEquals("B2C3D4E5F6071829", found.getDevId());
        assertEquals("192.0.2.200", found.getDevIp());
        assertEquals("192.0.2.200:34567", found.getIpPort());
        assertEquals("双目枪机", G.ToString(found.getSdbDevInfo().st_1_Devname));
    }
}
