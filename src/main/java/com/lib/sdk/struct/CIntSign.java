/*
 * Each new instance takes the next number from a shared synchronized counter, so the first id is
 * 1.
 */
package com.lib.sdk.struct;

public class CIntSign {
    public int _id;

    public CIntSign() {
        this._id = CreateId();
    }

    public synchronized static int CreateId() {
        s_id = s_id + 1;
        return s_id;
    }

    public int GetSignId() {
        return _id;
    }

    public static int s_id;
}
