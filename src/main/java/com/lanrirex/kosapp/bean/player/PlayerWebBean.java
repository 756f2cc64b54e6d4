/*
 * Serializable pair of an int index and a list of PlayerWebListBean entries.
 */
package com.lanrirex.kosapp.bean.player;

import java.io.Serializable;
import java.util.List;

/**
 * webView传入数据类
 */
public class PlayerWebBean implements Serializable {

    public int index;
    public List<PlayerWebListBean> list;

}
