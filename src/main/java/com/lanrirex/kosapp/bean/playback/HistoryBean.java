/*
 * Serializable page of playback history: list holds HistoryListBean records and totalItems an int
 * count, while totalPages is kept as a String, so it must be parsed before any page arithmetic.
 */
package com.lanrirex.kosapp.bean.playback;

import java.io.Serializable;
import java.util.List;

public class HistoryBean implements Serializable {

    public List<HistoryListBean> list;
    public int totalItems;
    public String totalPages;//历史记录页码

    public List<HistoryListBean> getList() {
        return list;
    }

    public int getTotalItems() {
        return totalItems;
    }

    public String getTotalPages() {
        return totalPages;
    }

    public void setList(List<HistoryListBean> list) {
        this.list = list;
    }

    public void setTotalItems(int totalItems) {
        this.totalItems = totalItems;
    }

    public void setTotalPages(String totalPages) {
        this.totalPages = totalPages;
    }
}
