/*
 * Keeps login and launch state in static fields mirrored into SPUtils storage, each under a key of
 * the same name. Each put method sets the field and writes storage together, and a null String
 * removes the key instead. Boolean getters re-read storage on every call and overwrite the field,
 * while String getters read storage only while their field is null, then serve the cached field.
 * isLogin builds on getCookie, so it reflects whatever token the cache or storage holds.
 */
package com.lanrirex.kosapp.data;

import com.blankj.utilcode.util.SPUtils;

/**
 * 数据缓存类
 */
public class InfoCache {

    /**
     * Initial true here matches the storage default in the getter, but the field only reflects
     * stored state after a getter or put call.
     */
    public static boolean isShowGuide = true;//是否展示引导页
    public static boolean isFirstInstall = true;//是否首次安装
    public static boolean isFirstOpen = true;//是否第一次开启软件
    /**
     * isUpdate starts false, yet getCanUpdate defaults to true when nothing is stored, so reading
     * the field before the getter on a fresh install gives the opposite answer.
     */
    public static boolean isUpdate;//是否需要检查更新
    /**
     * isShowPrivacy starts false and its getter also defaults to false, so both agree until a
     * value is stored.
     */
    public static boolean isShowPrivacy;//是否展示隐私协议
    public static String code;
    public static String lotId;//LOTID
    public static String phone;//手机号
    public static String userId;
    public static String token;//token String
    public static String session;//session key

    /**
     * 设置是否显示隐私权限
     */
    public static void putShowPrivacy(boolean isShowPrivacy) {
        InfoCache.isShowPrivacy = isShowPrivacy;
        SPUtils.getInstance().put("isShowPrivacy", isShowPrivacy);
    }

    /**
     * 获取是否显示隐私权限
     */
    public static boolean getShowPrivacy() {
        // Reads storage each time, so a value stored elsewhere through SPUtils replaces the field.
        isShowPrivacy = SPUtils.getInstance().getBoolean("isShowPrivacy", false);
        return isShowPrivacy;
    }

    /**
     * 设置是否需要检查更新
     */
    public static void putCanUpdate(boolean isUpdate) {
        InfoCache.isUpdate = isUpdate;
        SPUtils.getInstance().put("isUpdate", isUpdate);
    }

    /**
     * 获取是否需要检查更新
     */
    public static boolean getCanUpdate() {
        // Default true: with nothing stored, an update check is wanted.
        isUpdate = SPUtils.getInstance().getBoolean("isUpdate", true);
        return isUpdate;
    }

    /**
     * 设置是否展示引导页
     */
    public static void putIsShowGuide(boolean isShowGuide) {
        InfoCache.isShowGuide = isShowGuide;
        SPUtils.getInstance().put("isShowGuide", isShowGuide);
    }

    /**
     * 获取是否展示引导页
     */
    public static boolean getIsShowGuide() {
        isShowGuide = SPUtils.getInstance().getBoolean("isShowGuide", true);
        return isShowGuide;
    }

    /**
     * 设置是否是首次安装
     */
    public static void putIsFirstInstall(boolean isFirstInstall) {
        InfoCache.isFirstInstall = isFirstInstall;
        SPUtils.getInstance().put("isFirstInstall", isFirstInstall);
    }

    /**
     * 获取是否是首次安装
     */
    public static boolean getIsFirstInstall() {
        isFirstInstall = SPUtils.getInstance().getBoolean("isFirstInstall", true);
        return isFirstInstall;
    }

    /**
     * 设置是否是第一次开启软件
     */
    public static void putIsFirstOpen(boolean isFirstOpen) {
        InfoCache.isFirstOpen = isFirstOpen;
        SPUtils.getInstance().put("isFirstOpen", isFirstOpen);
    }

    /**
     * 获取是否是第一次开启软件
     */
    public static boolean getIsFirstOpen() {
        isFirstOpen = SPUtils.getInstance().getBoolean("isFirstOpen", true);
        return isFirstOpen;
    }

    /**
     * 保存code
     */
    public static void putCode(String code) {
        InfoCache.code = code;
        // A null code removes the key rather than storing null, so a later getCode falls back to
        // whatever SPUtils returns for a missing key.
        if (code == null) {
            SPUtils.getInstance().remove("code");
        } else {
            SPUtils.getInstance().put("code", code);
        }
    }

    /**
     * 获取code
     */
    public static String getCode() {
        // Lazy load: only a null field triggers a storage read; once non-null, the field is
        // returned without touching storage again.
        if (code == null) {
            code = SPUtils.getInstance().getString("code");
        }
        return code;
    }

    /**
     * 保存lotId
     */
    public static void putLotId(String lotId) {
        InfoCache.lotId = lotId;
        if (lotId == null) {
            SPUtils.getInstance().remove("lotId");
        } else {
            SPUtils.getInstance().put("lotId", lotId);
        }
    }

    /**
     * 获取lotId
     */
    public static String getLotId() {
        if (lotId == null) {
            lotId = SPUtils.getInstance().getString("lotId");
        }
        return lotId;
    }

    /**
     * 保存手机号
     */
    public static void putPhone(String phone) {
        InfoCache.phone = phone;
        if (phone == null) {
            SPUtils.getInstance().remove("phone");
        } else {
            SPUtils.getInstance().put("phone", phone);
        }
    }

    /**
     * 获取手机号
     */
    public static String getPhone() {
        if (phone == null) {
            phone = SPUtils.getInstance().getString("phone");
        }
        return phone;
    }

    /**
     * 保存userId
     */
    public static void putUserId(String userId) {
        InfoCache.userId = userId;
        if (userId == null) {
            SPUtils.getInstance().remove("userId");
        } else {
            SPUtils.getInstance().put("userId", userId);
        }
    }

    /**
     * 获取userId
     */
    public static String getUserId() {
        if (userId == null) {
            userId = SPUtils.getInstance().getString("userId");
        }
        return userId;
    }

    /**
     * 保存token
     */
    public static void putCookie(String token) {
        // putCookie and getCookie work on the token field and the token key, despite their names.
        InfoCache.token = token;
        if (token == null) {
            SPUtils.getInstance().remove("token");
        } else {
            SPUtils.getInstance().put("token", token);
        }
    }

    /**
     * 获取token
     */
    public static String getCookie() {
        if (token == null) {
            token = SPUtils.getInstance().getString("token");
        }
        return token;
    }

    /**
     * 保存session
     */
    public static void putSession(String session) {
        InfoCache.session = session;
        if (session == null) {
            SPUtils.getInstance().remove("session");
        } else {
            SPUtils.getInstance().put("session", session);
        }
    }

    /**
     * 获取session
     */
    public static String getSession() {
        if (session == null) {
            session = SPUtils.getInstance().getString("session");
        }
        return session;
    }

    /**
     * 判断是否保存过token，用于判断是否登陆过
     */
    public static boolean isLogin() {
        // getCookie is called twice; after the first call loads a non-null token, the second
        // returns the cached field. True only for a non-null, non-empty token, so putCookie with
        // an empty string reads as logged out.
        return getCookie() != null && !getCookie().isEmpty();
    }
}
