/*
 * Serializable node entry: id, nodeId, nodeType and webNodeType are ints that default to zero when
 * never set, and lotCode and name are Strings that default to null. Public fields and plain
 * getters and setters expose the same values.
 */
package com.lanrirex.kosapp.bean.playback;

import java.io.Serializable;

public class NodeListBean implements Serializable {

    public int id;
    public String lotCode;
    public String name;
    public int nodeId;
    public int nodeType;
    public int webNodeType;

    public int getId() {
        return id;
    }

    public String getLotCode() {
        return lotCode;
    }

    public String getName() {
        return name;
    }

    public int getNodeId() {
        return nodeId;
    }

    public int getNodeType() {
        return nodeType;
    }

    public int getWebNodeType() {
        return webNodeType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLotCode(String lotCode) {
        this.lotCode = lotCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNodeId(int nodeId) {
        this.nodeId = nodeId;
    }

    public void setNodeType(int nodeType) {
        this.nodeType = nodeType;
    }

    public void setWebNodeType(int webNodeType) {
        this.webNodeType = webNodeType;
    }

    @Override
    public String toString() {
        // Builds a readable dump with String fields in single quotes and ints bare; for id 3, name
        // "Gate" and nothing else set it gives NodeListBean{id=3, lotCode='null', name='Gate',
        // nodeId=0, nodeType=0, webNodeType=0}.
        return "NodeListBean{" +
                "id=" + id +
                ", lotCode='" + lotCode + '\'' +
                ", name='" + name + '\'' +
                ", nodeId=" + nodeId +
                ", nodeType=" + nodeType +
                ", webNodeType=" + webNodeType +
                '}';
    }
}
