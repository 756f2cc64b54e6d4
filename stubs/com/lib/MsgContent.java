/*
 * Stand-in for the camera SDK's message payload (com.lib.MsgContent): the extra data that comes
 * with an SDK message besides what/arg1/arg2.
 */
package com.lib;

public class MsgContent {
    public int sender;
    public int seq;
    public String str;
    public int arg3;
    public byte[] pData;

    public MsgContent() {
    }

    public MsgContent(int seq, String str, int arg3, byte[] pData) {
        this.seq = seq;
        this.str = str;
        this.arg3 = arg3;
        this.pData = pData;
    }

    @Override
    public String toString() {
        return "MsgContent{seq=" + seq + ", str=" + str + ", arg3=" + arg3
                + ", pData=" + (pData == null ? 0 : pData.length) + "}";
    }
}
