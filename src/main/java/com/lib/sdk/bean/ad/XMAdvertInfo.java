/*
 * Holds an advert response as nested mutable objects: the outer object carries a numeric code, a
 * message, a display time and one DataBean. DataBean holds the advert's metadata and a list of
 * AdvertResourcePosBean entries, each a resource URL with a width, a height and an id. Every field
 * is public and every accessor only reads or writes it, so nothing is validated, defaulted or
 * copied. Unset values keep Java defaults: null for objects and lists, 0 for numbers, false for
 * booleans.
 */
package com.lib.sdk.bean.ad;

import java.util.List;

/**
 * 广告信息
 */
public class XMAdvertInfo {

    public int code;
    public String msg;
    /**
     * Null until set, so callers must check it before reading any DataBean field.
     */
    public DataBean data;
    /**
     * Kept on the outer object rather than in DataBean, so it can be set without touching the
     * advert data.
     */
    public long adDisplayTime;

    public long getAdDisplayTime() {
        return adDisplayTime;
    }

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setAdDisplayTime(long adDisplayTime) {
        this.adDisplayTime = adDisplayTime;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Static nested class, so instances can be built on their own without an XMAdvertInfo.
     */
    public static class DataBean {

        public String advertType;
        public String advertDesc;
        public long modifyTime;
        public int id;
        public String uuid;
        public String appkey;
        /**
         * Both version fields are strings, so any ordering between versions is text comparison
         * unless callers parse them.
         */
        public String adVersionCode;
        public String adVersionName;
        /**
         * Stored as plain ints with no unit recorded here; an absent value reads as 0.
         */
        public int timeLong;
        public int timeInterval;
        public boolean advertShow;
        public String adTargetUrl;
        public String adUse;
        /**
         * Null until set; an empty list and a null list are both possible and not told apart here.
         */
        public List<AdvertResourcePosBean> advertResourcePos;

        public String getAdTargetUrl() {
            return adTargetUrl;
        }

        public String getAdUse() {
            return adUse;
        }

        public String getAdVersionCode() {
            return adVersionCode;
        }

        public String getAdVersionName() {
            return adVersionName;
        }

        public String getAdvertDesc() {
            return advertDesc;
        }

        /**
         * Returns the stored list itself, so adding or removing entries through it changes this
         * bean.
         */
        public List<AdvertResourcePosBean> getAdvertResourcePos() {
            return advertResourcePos;
        }

        public String getAdvertType() {
            return advertType;
        }

        public String getAppkey() {
            return appkey;
        }

        public int getId() {
            return id;
        }

        public long getModifyTime() {
            return modifyTime;
        }

        public int getTimeInterval() {
            return timeInterval;
        }

        public int getTimeLong() {
            return timeLong;
        }

        public String getUuid() {
            return uuid;
        }

        public boolean isAdvertShow() {
            return advertShow;
        }

        public void setAdTargetUrl(String adTargetUrl) {
            this.adTargetUrl = adTargetUrl;
        }

        public void setAdUse(String adUse) {
            this.adUse = adUse;
        }

        public void setAdVersionCode(String adVersionCode) {
            this.adVersionCode = adVersionCode;
        }

        public void setAdVersionName(String adVersionName) {
            this.adVersionName = adVersionName;
        }

        public void setAdvertDesc(String advertDesc) {
            this.advertDesc = advertDesc;
        }

        /**
         * Stores the caller's list reference without copying, so later edits to that list show
         * through the getter.
         */
        public void setAdvertResourcePos(List<AdvertResourcePosBean> advertResourcePos) {
            this.advertResourcePos = advertResourcePos;
        }

        public void setAdvertShow(boolean advertShow) {
            this.advertShow = advertShow;
        }

        public void setAdvertType(String advertType) {
            this.advertType = advertType;
        }

        public void setAppkey(String appkey) {
            this.appkey = appkey;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setModifyTime(long modifyTime) {
            this.modifyTime = modifyTime;
        }

        public void setTimeInterval(int timeInterval) {
            this.timeInterval = timeInterval;
        }

        public void setTimeLong(int timeLong) {
            this.timeLong = timeLong;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        /**
         * Width and height are held as strings, so they must be parsed before any size arithmetic.
         */
        public static class AdvertResourcePosBean {

            public String resourceUrl;
            public String imgWidth;
            public String imgHeight;
            /**
             * This id belongs to the resource entry and is independent of the enclosing DataBean's
             * id.
             */
            public int id;

            public int getId() {
                return id;
            }

            public String getImgHeight() {
                return imgHeight;
            }

            public String getImgWidth() {
                return imgWidth;
            }

            public String getResourceUrl() {
                return resourceUrl;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setImgHeight(String imgHeight) {
                this.imgHeight = imgHeight;
            }

            public void setImgWidth(String imgWidth) {
                this.imgWidth = imgWidth;
            }

            public void setResourceUrl(String resourceUrl) {
                this.resourceUrl = resourceUrl;
            }
        }
    }
}
