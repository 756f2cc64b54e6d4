/*
 * Holds one device-configuration request: channel, command id, sequence number, timeout, JSON name
 * and data, a typed config object, serial-port info and a last-item flag. It also holds listeners,
 * keyed by the field-name arrays they were registered with. The request data is set through
 * setters. Listeners are added by the constructor, create or addListener, and read back through
 * getField, getFields and the two getListener methods.
 */
package com.manager.device.config;

import com.manager.device.DeviceManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取设备配置时，保存的配置请求对象类
 */
public class DevConfigInfo<T> {
    /**
     * Keys are String arrays, which use identity for equality and hashing. A lookup therefore
     * matches only the same array instance, and two registrations with equal-content arrays add
     * two separate entries. The map is non-null after construction.
     */
    public HashMap<String[], DeviceManager.OnDevManagerListener> listenerMap;
    public String jsonName;
    public String jsonData;
    public int chnId;
    public int cmdId;
    public int seq;
    public int timeOut;
    public T cfgInfo;
    public SerialPortsInfo serialPortsInfo;
    // 表示是否是最后一个配置项
    public boolean lastConfig = true;

    /**
     * With varargs, each call builds a new array unless an array is passed in. For example, new
     * DevConfigInfo(l, "A", "B") stores a fresh {"A","B"} key.
     */
    public DevConfigInfo(DeviceManager.OnDevManagerListener listener, String... fields) {
        if (null == listenerMap) {
            listenerMap = new HashMap<>();
        }
        listenerMap.put(fields, listener);
    }

    public void addListener(DeviceManager.OnDevManagerListener listener, String... fields) {
        if (null == listenerMap) {
            listenerMap = new HashMap<>();
        }
        listenerMap.put(fields, listener);
    }


    public Object getCfgInfo() {
        return cfgInfo;
    }

    public int getChnId() {
        return chnId;
    }

    public int getCmdId() {
        return cmdId;
    }

    /**
     * 获取字段名列表
     */
    public String[] getField() {
        // Returns the key of the first entry that HashMap iteration yields. With one listener,
        // that is the constructor's fields. With more, the choice follows hash order, not
        // insertion order.
        if (!listenerMap.isEmpty()) {
            for (Map.Entry<String[], DeviceManager.OnDevManagerListener> entry : listenerMap.entrySet()) {
                if (null != entry) {
                    return entry.getKey();
                }
            }
        }
        return null;
    }

    /**
     * 获取字段名列表
     */
    public String[][] getFields() {
        if (!listenerMap.isEmpty()) {
            // The array is sized to the map, and entries are never null, so every slot gets
            // filled.
            String[][] strings = new String[listenerMap.size()][];
            int index = 0;
            for (Map.Entry<String[], DeviceManager.OnDevManagerListener> entry : listenerMap.entrySet()) {
                if (null != entry) {
                    strings[index++] = entry.getKey();
                }
            }
            return strings;
        }
        return null;
    }

    public String getJsonData() {
        return jsonData;
    }

    public String getJsonName() {
        return jsonName;
    }

    /**
     * 获取默认监听器
     */
    public DeviceManager.OnDevManagerListener getListener() {
        // Uses the same first-entry rule as getField, so with a single entry the returned listener
        // and the field array belong together.
        if (!listenerMap.isEmpty()) {
            for (Map.Entry<String[], DeviceManager.OnDevManagerListener> entry : listenerMap.entrySet()) {
                if (null != entry) {
                    return entry.getValue();
                }
            }
        }
        return null;
    }

    /**
     * 获取指定字段对应的监听器
     */
    public DeviceManager.OnDevManagerListener getListener(String[] field) {
        // Finds a listener only when given the very array instance that was registered, such as
        // one returned by getField or getFields.
        if (listenerMap.containsKey(field)) {
            return listenerMap.get(field);
        }
        return null;
    }

    public int getSeq() {
        return seq;
    }

    public SerialPortsInfo getSerialPortsInfo() {
        return serialPortsInfo;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public boolean isLastConfig() {
        return lastConfig;
    }

    public void setCfgInfo(T cfgInfo) {
        this.cfgInfo = cfgInfo;
    }

    public void setChnId(int chnId) {
        this.chnId = chnId;
    }

    public void setCmdId(int cmdId) {
        this.cmdId = cmdId;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    public void setJsonName(String jsonName) {
        this.jsonName = jsonName;
    }

    public void setLastConfig(boolean lastConfig) {
        this.lastConfig = lastConfig;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setSerialPortsInfo(SerialPortsInfo serialPortsInfo) {
        this.serialPortsInfo = serialPortsInfo;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    /**
     * Returns null for a null listener instead of building a request, so callers must check the
     * result. The raw return type leaves T unbound.
     */
    public static DevConfigInfo create(DeviceManager.OnDevManagerListener onDevManagerListener, String... fields) {
        return null != onDevManagerListener ? new DevConfigInfo<>(onDevManagerListener, fields) : null;
    }
}
