/*
 * Sends pan-tilt preset commands to one device. The constructor creates a DevConfigManager for the
 * serial number. Each sending method checks that the preset number is between 1 and 255, builds an
 * OPPTZControl request with command id 1400, and hands it to that manager. The boolean result only
 * says whether a request was sent; the device's answer goes to the listener given to the
 * constructor.
 */
package com.manager.device.config.preset;

import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.bean.OPPTZControlBean;
import com.manager.device.DeviceManager;
import com.manager.device.config.DevConfigInfo;
import com.manager.device.config.DevConfigManager;

/**
 * 预置点控制
 */
public class PresetManager implements IPresetManager {
    public DeviceManager.OnDevManagerListener listener;

    public DevConfigManager devConfigManager;

    public PresetManager(String sn, DeviceManager.OnDevManagerListener listener) {
        this.devConfigManager = DevConfigManager.create(sn);
        this.listener = listener;
    }

    /**
     * Returns false and sends nothing, whatever the channel.
     */
    @Override
    public boolean clearPreset(int channel) {
        return false;
    }


    @Override
    public boolean addPreset(int channel, int preset) {
        // Preset 0 or 256 returns false before anything is built or sent; 1 and 255 are accepted.
        if (preset < 1 || preset > 255) {
            return false;
        }

        DevConfigInfo info = DevConfigInfo.create(listener);
        OPPTZControlBean bean = new OPPTZControlBean();
        bean.Command = "SetPreset";
        bean.Parameter.Channel = channel;
        bean.Parameter.Preset = preset;
        // Serializes the bean into an OPPTZControl request with session id 0x08.
        String jsonData = HandleConfigData.getSendData("OPPTZControl", "0x08", bean);
        info.setJsonName("OPPTZControl");
        info.setCmdId(1400);
        info.setJsonData(jsonData);
        devConfigManager.setDevCmd(info);
        return true;
    }

    /**
     * Sends the same SetPreset request as addPreset, so the device receives no separate edit
     * command.
     */
    @Override
    public boolean editPreset(int channel, int preset) {
        if (preset < 1 || preset > 255) {
            return false;
        }

        DevConfigInfo info = DevConfigInfo.create(listener);
        OPPTZControlBean bean = new OPPTZControlBean();
        bean.Command = "SetPreset";
        bean.Parameter.Channel = channel;
        bean.Parameter.Preset = preset;
        String jsonData = HandleConfigData.getSendData("OPPTZControl", "0x08", bean);
        info.setJsonName("OPPTZControl");
        info.setCmdId(1400);
        info.setJsonData(jsonData);
        devConfigManager.setDevCmd(info);
        return true;
    }

    @Override
    public boolean turnPreset(int channel, int preset) {
        if (preset < 1 || preset > 255) {
            return false;
        }

        DevConfigInfo info = DevConfigInfo.create(listener);
        OPPTZControlBean bean = new OPPTZControlBean();
        // GotoPreset instead of SetPreset; the rest of the request matches addPreset.
        bean.Command = "GotoPreset";
        bean.Parameter.Channel = channel;
        bean.Parameter.Preset = preset;
        String jsonData = HandleConfigData.getSendData("OPPTZControl", "0x08", bean);
        info.setJsonName("OPPTZControl");
        info.setCmdId(1400);
        info.setJsonData(jsonData);
        devConfigManager.setDevCmd(info);
        return true;
    }
}
