/*
 * Describes one device attached to the gateway through its DevID, Name, ConType, MainType,
 * SubType, Model, Manu and ProType strings and an Enable flag. Every field has a plain getter and
 * setter, and none of them validates its input. The class shares its simple name with the nested
 * IOTAbility.IOTGateWay, so code inside IOTAbility must write com.lib.sdk.bean.iot.IOTGateWay to
 * reach it.
 */
package com.lib.sdk.bean.iot;

/**
 * 智能网关
 */
public class IOTGateWay {


    public String DevID;
    public String Name;
    public String ConType;
    public String MainType;
    public String SubType;
    public String Model;
    /**
     * Defaults to false, so a new instance reads as disabled until setEnable(true) is called.
     */
    public boolean Enable;
    public String ProType;
    public String Manu;

    public String getConType() {
        return ConType;
    }

    public String getDevID() {
        return DevID;
    }

    public String getMainType() {
        return MainType;
    }

    public String getName() {
        return Name;
    }

    public String getProType() {
        return ProType;
    }

    public String getSubType() {
        return SubType;
    }

    public String getModel() {
        return Model;
    }

    public boolean isEnable() {
        return Enable;
    }

    public String getManu() {
        return Manu;
    }

    public void setConType(String conType) {
        ConType = conType;
    }

    public void setDevID(String devID) {
        DevID = devID;
    }

    public void setMainType(String mainType) {
        MainType = mainType;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setProType(String proType) {
        ProType = proType;
    }

    public void setSubType(String subType) {
        SubType = subType;
    }

    public void setModel(String model) {
        Model = model;
    }

    public void setEnable(boolean enable) {
        Enable = enable;
    }

    public void setManu(String manu) {
        Manu = manu;
    }
}
