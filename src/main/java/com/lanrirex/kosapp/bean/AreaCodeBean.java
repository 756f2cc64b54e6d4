/*
 * Wraps a list of entries, each pairing a name with an areaCode string; the list is null until it
 * is assigned.
 */
package com.lanrirex.kosapp.bean;

import java.io.Serializable;
import java.util.List;

public class AreaCodeBean implements Serializable {

    public List<AreaCodeListBean> list;

    public static class AreaCodeListBean {
        public String name;
        public String areaCode;
    }
}
