/*
 * Wraps each backend endpoint in one method: the method gathers its arguments into a HashMap or
 * passes a bean as is, builds a Retrofit Call through RetrofitClientNew (RetrofitClientOther for
 * addEventTracking), enqueues it with a CallbackCenter wrapping the caller's CallBackAdapter, and
 * returns the Call at once. Results therefore arrive later through the adapter, never as a return
 * value. The class holds no fields, so instances share nothing and calls need no particular order.
 * The returned Call has already been enqueued, so callers may cancel it but must not enqueue or
 * execute it again.
 */
package com.lanrirex.kosapp.data;

import com.lanrirex.kosapp.bean.AddPramBean;
import com.lanrirex.kosapp.bean.upLodeBean.UpDateBean;
import com.lanrirex.kosapp.retrofit.CallBackAdapter;
import com.lanrirex.kosapp.retrofit.CallbackCenter;
import com.lanrirex.kosapp.retrofit.RetrofitClientNew;
import com.lanrirex.kosapp.retrofit.RetrofitClientOther;

import okhttp3.ResponseBody;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * app接口请求类
 */
public class AppData {

    /**
     * 埋点
     *
     * @param addPramBean    参数
     * @param callBackAdapter 请求结果处理接口
     */
    public Call addEventTracking(AddPramBean addPramBean, CallBackAdapter<?> callBackAdapter) {
        // Only this request goes through RetrofitClientOther, and the bean is handed over directly
        // instead of being copied into a parameter map.
        Call<ResponseBody> call = RetrofitClientOther.post("ad/thirdparty/addEventTracking", addPramBean);
        // CallbackCenter adapts the CallBackAdapter to Retrofit's callback; enqueue starts the
        // request asynchronously, so this method returns before any response.
        call.enqueue(new CallbackCenter<>(callBackAdapter));
        return call;
    }

    /**
     * 校验用户手机号
     *
     * @param phone          手机号
     * @param phoneCode      参数
     * @param callBackAdapter 请求结果处理接口
     */
    public Call checkPhone(String phone, String phoneCode, CallBackAdapter<?> callBackAdapter) {
        // HashMap order is unspecified, so nothing may depend on the order of these put calls.
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("phoneCode", phoneCode);
        // Sent through get, unlike getCode, which posts the same phone and phoneCode pair.
        Call<ResponseBody> call = RetrofitClientNew.get("unity/service/open/check/user/phone", params);
        call.enqueue(new CallbackCenter<>(callBackAdapter));
        return call;
    }

    /**
     * 版本更新
     *
     * @param upDateBean 版本
     * @param callBackAdapter 请求结果处理接口
     */
    public Call checkUpdate(UpDateBean upDateBean, CallBackAdapter<?> callBackAdapter) {
        // Like addEventTracking, passes a bean object rather than a map.
        Call<ResponseBody> call = RetrofitClientNew.post("unity/service/open/app/version/check", upDateBean);
        call.enqueue(new CallbackCenter<>(callBackAdapter));
        return call;
    }

    /**
     * 录像收藏
     *
     * @param collect         收藏状态
     * @param id              id
     * @param callBackAdapter 请求结果处理接口
     */
    public Call collect(String collect, String id, CallBackAdapter<?> callBackAdapter) {
        Map<String, Object> params = new HashMap<>();
        // Both values pass through unchanged as Strings, null included, since HashMap accepts null
        // values.
        params.put("collect", collect);
        params.put("id", id);
        Call<ResponseBody> call = RetrofitClientNew.get("unity/service/video/review/collect", params);
        call.enqueue(new CallbackCenter<>(callBackAdapter));
        return call;
    }

    /**
     * 保存推送设备token
     *
     * @param deviceToken     参数
     * @param callBackAdapter 请求结果处理接口
     */
    public Call deviceToken(String deviceToken, CallBackAdapter<?> callBackAdapter) {
        Map<String, Object> params = new HashMap<>();
        // deviceType is fixed here, so every token saved through this method is tagged with the
        // same platform value.
        params.put("deviceType", "ANDROID");
        // deviceToken may be null; HashMap stores null values, so no check stops it.
        params.put("deviceToken", deviceToken);
        Call<ResponseBody> call = RetrofitClientNew.post("unity/service/api/app/device/token/save", params);
        call.enqueue(new CallbackCenter<>(callBackAdapter));
        return call;
    }

    /**
     * 获取验证码
     *
     * @param phone           手机号
     * @param phoneCode       参数
     * @param callBackAdapter 请求结果处理接口
     */
    public Call getCode(String phone, String phoneCode, CallBackAdapter<?> callBackAdapter) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("phoneCode", phoneCode);
        Call<ResponseBody> call = RetrofitClientNew.post("unity/service/open/phone/send/code", params);
        call.enqueue(new CallbackCenter<>(callBackAdapter));
        return call;
    }

    /**
     * 获取区号
     *
     * @param callBackAdapter 请求结果处理接口
     */
    public Call getMobileAreaCode(CallBackAdapter<?> callBackAdapter) {
        // No caller input is sent; a fresh empty map is built on each call.
        Call<ResponseBody> call = RetrofitClientNew.post("unity/service/open/i18n/data/getMobileAreaCode", new HashMap<>());
        call.enqueue(new CallbackCenter<>(callBackAdapter));
        return call;
    }

    /**
     * 录像回放列表
     *
     * @param aisleId         通道编号
     * @param nvrId           重建录像机用户id
     * @param pageNo          页码
     * @param pageSize        每页数量
     * @param callBackAdapter 请求结果处理接口
     */
    public Call getPlayRecordList(String aisleId, String nvrId, int pageNo, int pageSize, CallBackAdapter<?> callBackAdapter) {
        Map<String, Object> params = new HashMap<>();
        params.put("aisleId", aisleId);
        params.put("nvrId", nvrId);
        // pageNo and pageSize are boxed to Integer, so they enter the map as numbers, unlike the
        // String ids above.
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        Call<ResponseBody> call = RetrofitClientNew.post("unity/service/video/review/getPlayRecordList", params);
        call.enqueue(new CallbackCenter<>(callBackAdapter));
        return call;
    }

    /**
     * URL获取
     *
     * @param channel         通道号
     * @param nvrIp           nvrIp
     * @param nvrPort         nvr端口
     * @param username        nvr用户名
     * @param password        nvr密码
     * @param type            nvr类型
     * @param duration        播放时长，无法解析为整数时不传
     * @param timestamp       开始时间戳
     * @param callBackAdapter 请求结果处理接口
     */
    public Call getVideoUrl(String channel, String nvrIp, String nvrPort, String username,
                            String password, String type,
                            String duration, long timestamp, CallBackAdapter<?> callBackAdapter) {
        // Every argument except duration is put unconditionally, so nulls pass through as null
        // values.
        Map<String, Object> params = new HashMap<>();
        params.put("channel", channel);
        params.put("nvrIp", nvrIp);
        params.put("nvrPort", nvrPort);
        params.put("username", username);
        params.put("password", password);
        params.put("type", type);
        // Integer.parseInt throws on null, empty, decimal or out-of-range text; the catch then
        // drops the key, so "90" sends duration 90 while "1.5" or null sends no duration at all.
        try {
            int durationInt = Integer.parseInt(duration);
            params.put("duration", durationInt);
        } catch (Exception ignored) {
        }
        // timestamp is boxed to Long and always sent, even when duration was dropped.
        params.put("timestamp", timestamp);
        Call<ResponseBody> call = RetrofitClientNew.get("unity/service/video/review/getVideoUrl", params);
        call.enqueue(new CallbackCenter<>(callBackAdapter));
        return call;
    }

    /**
     * 后台信息回传
     *
     * @param uuid            监控id
     * @param callBackAdapter 请求结果处理接口
     */
    public Call heartbeat(String uuid, CallBackAdapter<?> callBackAdapter) {
        Map<String, Object> params = new HashMap<>();
        params.put("uuid", uuid);
        // Each call is a single request; any repetition is up to the caller, as nothing here
        // schedules a next one.
        Call<ResponseBody> call = RetrofitClientNew.get("unity/service/monitor/heartbeat", params);
        call.enqueue(new CallbackCenter<>(callBackAdapter));
        return call;
    }

    /**
     * 登陆
     *
     * @param phone           手机号
     * @param mobileCode      区号
     * @param callBackAdapter 请求结果处理接口
     */
    public Call login(String phone, String mobileCode, CallBackAdapter<?> callBackAdapter) {
        Map<String, Object> params = new HashMap<>();
        // code is sent with a fixed literal; only phone and mobileCode come from the caller.
        params.put("code", "");
        params.put("phone", phone);
        params.put("mobileCode", mobileCode);
        Call<ResponseBody> call = RetrofitClientNew.post("unity/service/open/app/login", params);
        call.enqueue(new CallbackCenter<>(callBackAdapter));
        return call;
    }

    /**
     * 退出登录
     *
     * @param callBackAdapter 请求结果处理接口
     */
    public Call logout(CallBackAdapter<?> callBackAdapter) {
        // Only the request is made here; clearing the InfoCache token or other local state is not
        // done by this method.
        Call<ResponseBody> call = RetrofitClientNew.post("unity/service/api/app/logout", new HashMap<>());
        call.enqueue(new CallbackCenter<>(callBackAdapter));
        return call;
    }

    /**
     * 后台消息
     *
     * @param nodeId          参数
     * @param monitorIp       参数
     * @param monitorPort     参数
     * @param callBackAdapter 请求结果处理接口
     */
    public Call monitorInfo(String nodeId, String monitorIp, String monitorPort, CallBackAdapter<?> callBackAdapter) {
        Map<String, Object> params = new HashMap<>();
        params.put("nodeId", nodeId);
        params.put("monitorIp", monitorIp);
        params.put("monitorPort", monitorPort);
        // All three values go through as Strings, including monitorPort, with no check that they
        // are numeric.
        Call<ResponseBody> call = RetrofitClientNew.get("unity/service/monitor/info", params);
        call.enqueue(new CallbackCenter<>(callBackAdapter));
        return call;
    }

    /**
     * 手机开门接口
     *
     * @param ip              平台ip
     * @param nodeName        节点名称
     * @param id              节点id
     * @param reason          开门原因
     * @param callBackAdapter 请求结果处理接口
     */
    public Call open(String ip, String nodeName, String id,
                     String reason, CallBackAdapter<?> callBackAdapter) {
        Map<String, Object> params = new HashMap<>();
        // All four values pass through as given; no field is made optional here, unlike
        // saveNvrConfig.
        params.put("ip", ip);
        params.put("nodeName", nodeName);
        params.put("id", id);
        params.put("reason", reason);
        // Uses a different path prefix from the unity/service endpoints, but the same
        // RetrofitClientNew.
        Call<ResponseBody> call = RetrofitClientNew.get("kos_source_api/service/remote/signo/open", params);
        call.enqueue(new CallbackCenter<>(callBackAdapter));
        return call;
    }

    /**
     * PC扫码确认
     *
     * @param uuid            uuid
     * @param callBackAdapter 请求结果处理接口
     */
    public Call pcConfirm(String uuid, CallBackAdapter<?> callBackAdapter) {
        Map<String, Object> params = new HashMap<>();
        params.put("uuid", uuid);
        // source is fixed to app; pcLogin sends the same uuid without it.
        params.put("source", "app");
        Call<ResponseBody> call = RetrofitClientNew.post("unity/service/qrCode/pcWait/confirm", params);
        call.enqueue(new CallbackCenter<>(callBackAdapter));
        return call;
    }

    /**
     * PC扫码登陆
     *
     * @param uuid            uuid
     * @param callBackAdapter 请求结果处理接口
     */
    public Call pcLogin(String uuid, CallBackAdapter<?> callBackAdapter) {
        Map<String, Object> params = new HashMap<>();
        // Sends only uuid; pcConfirm is a separate request, and nothing here orders the two.
        params.put("uuid", uuid);
        Call<ResponseBody> call = RetrofitClientNew.post("unity/service/qrCode/pcLogin", params);
        call.enqueue(new CallbackCenter<>(callBackAdapter));
        return call;
    }

    /**
     * 保存重建nvr用户
     *
     * @param nvrId           nvrid
     * @param nvrIp           nvrip
     * @param nvrPort         nvr端口
     * @param password        密码
     * @param username        用户名
     * @param brand           品牌
     * @param callBackAdapter 请求结果处理接口
     */
    public Call saveNvrConfig(String nvrId, String nvrIp, String nvrPort, String password,
                              String username, String brand, CallBackAdapter<?> callBackAdapter) {
        Map<String, Object> params = new HashMap<>();
        // nvrId, nvrIp and nvrPort must be non-null, since isEmpty is called on each; an empty
        // value leaves its key out entirely. For an empty nvrId with non-empty nvrIp and nvrPort,
        // only nvrIp and nvrPort enter the map, plus the three keys below.
        if (!nvrId.isEmpty()) {
            params.put("nvrId", nvrId);
        }
        if (!nvrIp.isEmpty()) {
            params.put("nvrIp", nvrIp);
        }
        if (!nvrPort.isEmpty()) {
            params.put("nvrPort", nvrPort);
        }
        // brand, password and username are always put, even when null or empty, so they need no
        // such guard.
        params.put("brand", brand);
        params.put("password", password);
        params.put("username", username);
        Call<ResponseBody> call = RetrofitClientNew.post("unity/service/video/review/saveNvrConfig", params);
        call.enqueue(new CallbackCenter<>(callBackAdapter));
        return call;
    }

    /**
     * 保存播放记录
     *
     * @param aisleId         通道编号
     * @param nvrId           重建录像机用户id
     * @param startTime       播放时间
     * @param duration        时长
     * @param url             第三方地址
     * @param callBackAdapter 请求结果处理接口
     */
    public Call savePlayRecord(String aisleId, String nvrId, long startTime,
                               String duration, String url, CallBackAdapter<?> callBackAdapter) {
        Map<String, Object> params = new HashMap<>();
        params.put("aisleId", aisleId);
        params.put("nvrId", nvrId);
        // startTime is boxed to Long, while duration stays a String here, unlike getVideoUrl,
        // which parses its duration to an int.
        params.put("startTime", startTime);
        params.put("duration", duration);
        // url must be non-null because isEmpty is called on it; an empty url is left out of the
        // request.
        if (!url.isEmpty()) {
            params.put("url", url);
        }
        Call<ResponseBody> call = RetrofitClientNew.post("unity/service/video/review/savePlayRecord", params);
        call.enqueue(new CallbackCenter<>(callBackAdapter));
        return call;
    }

    /**
     * 保存lotId
     *
     * @param lotId           参数
     * @param callBackAdapter 请求结果处理接口
     */
    public Call setLotCache(String lotId, CallBackAdapter<?> callBackAdapter) {
        Map<String, Object> params = new HashMap<>();
        // Only sends lotId to the server; InfoCache.putLotId is a separate step this method does
        // not take.
        params.put("lotId", lotId);
        Call<ResponseBody> call = RetrofitClientNew.post("unity/user/setLotCache", params);
        call.enqueue(new CallbackCenter<>(callBackAdapter));
        return call;
    }

    /**
     * 获取用户信息
     *
     * @param callBackAdapter 请求结果处理接口
     */
    public Call user(CallBackAdapter<?> callBackAdapter) {
        // No arguments are sent; a fresh empty map is built per call, and the kos_frame_api prefix
        // differs from most endpoints here.
        Call<ResponseBody> call = RetrofitClientNew.post("kos_frame_api/service/api/index/current/user", new HashMap<>());
        call.enqueue(new CallbackCenter<>(callBackAdapter));
        return call;
    }

}
