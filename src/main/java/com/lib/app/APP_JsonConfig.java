/*
 * Defines string constants on top of JsonConfig that name device operations: firmware upgrade
 * checks and starts (including from a local file), channel info, login, password and name changes,
 * storing a snapshot, switching to AP mode, time-zone sync, and opening, closing, writing,
 * receiving and reading serial-port data.
 */
package com.lib.app;

import com.lib.sdk.bean.JsonConfig;

public class APP_JsonConfig extends JsonConfig {
    public final static String START_DEV_UPGRADE_BY_LOCAL_FILE = "StartDevUpgradeByLocalFile";
    public final static String DEV_GET_CHANNEL_INFO = "DevGetChannelInfo";
    public final static String CHECK_DEV_UPGRADE = "CheckDevUpgrade";
    public final static String START_DEV_UPGRADE = "StartDevUpgrade";
    public final static String DEV_LOGIN = "DevLogin";
    /**
     * The constant names and their string values differ here and on the next two lines, so callers
     * must use the constants rather than the name text.
     */
    public final static String MODIFY_DEV_PWD_FROM_DEV = "ModifyPassword";
    public final static String MODIFY_DEV_NAME_FROM_DEV = "ModifyDevName";
    public final static String CAPTURE_FROM_DEV_AND_SAVE_TO_DEV = "StoreSnap";
    public final static String SWITCH_DEV_ROUTER_TO_AP = "SwitchDevRouterToAP";
    public final static String SYNC_DEV_TIME_ZONE = "SyncDevTimeZone";
    public final static String OPEN_SERIAL_PORTS = "OpenSerialPorts";
    public final static String CLOSE_SERIAL_PORTS = "CloseSerialPorts";
    public final static String WRITE_SERIAL_PORTS_DATA = "WriteSerialPortsData";
    public final static String RECEIVE_SERIAL_PORTS_DATA = "ReceiveSerialPortsData";
    public final static String READ_SERIAL_PORTS_DATA = "ReadSerialPortsData";
}
