/*
 * Serializable bundle of connection details for one channel: brand, nvrIp, nvrPort, user, password
 * and serialNumber, alongside lotID, nvrId, timeout and a nodeList of NodeListBean entries. Every
 * field is public with a matching getter and setter, so either route gives the same value.
 */
package com.lanrirex.kosapp.bean.playback;

import java.io.Serializable;
import java.util.List;

/**
 * js传入数据类
 */
public class JsPlayBackBean implements Serializable {

    public String brand;
    public String channel;
    public String lotID;
    /**
     * Element type NodeListBean also implements Serializable, so serializing this bean carries the
     * nodes along when the list implementation is itself serializable.
     */
    public List<NodeListBean> nodeList;
    public String nvrId;
    public String nvrIp;
    /**
     * nvrPort and timeout are Strings, so numeric use needs parsing and must handle null or
     * non-numeric text.
     */
    public String nvrPort;
    public String password;
    public String serialNumber;
    public String timeout;
    public String user;

    public String getBrand() {
        return brand;
    }

    public String getChannel() {
        return channel;
    }

    /**
     * Accessor names follow the field spelling lotID, not the lotId used by UmengPushWebBean and
     * InfoCache.
     */
    public String getLotID() {
        return lotID;
    }

    public List<NodeListBean> getNodeList() {
        return nodeList;
    }

    public String getNvrId() {
        return nvrId;
    }

    public String getNvrIp() {
        return nvrIp;
    }

    public String getNvrPort() {
        return nvrPort;
    }

    public String getPassword() {
        return password;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getTimeout() {
        return timeout;
    }

    public String getUser() {
        return user;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setLotID(String lotID) {
        this.lotID = lotID;
    }

    public void setNodeList(List<NodeListBean> nodeList) {
        this.nodeList = nodeList;
    }

    public void setNvrId(String nvrId) {
        this.nvrId = nvrId;
    }

    public void setNvrIp(String nvrIp) {
        this.nvrIp = nvrIp;
    }

    public void setNvrPort(String nvrPort) {
        this.nvrPort = nvrPort;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setTimeout(String timeout) {
        this.timeout = timeout;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
