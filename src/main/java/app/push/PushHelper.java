/*
 * Sets up the push and analytics SDK, turns incoming push messages into system notifications, and
 * sends taps to activities. initPush installs a message handler that passes notification messages
 * to dispatchMessage, which calls showNotification. showNotification builds the notification with
 * buildNotification, makes the channel with createChannel, attaches a tap PendingIntent from
 * buildPendingIntent and posts it. routeMessage and startTargetActivity open the target screen
 * directly and post sticky EventBus events that carry lotId. The static lastNotifyTime is shared
 * across calls to buildNotification and limits how often sound and vibration are set.
 */
package app.push;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.lanrirex.kosapp.R;
import com.lanrirex.kosapp.bean.evenbus.UmengPushBean;
import com.lanrirex.kosapp.bean.evenbus.UmengPushWebBean;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import app.util.AppStateChecker;

import java.util.Map;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

/**
 * 消息推送相关处理类
 */
public class PushHelper {

    /**
     * Used as both the small icon and the decoded large-icon bitmap; being public static, a change
     * affects every later notification.
     */
    public static int smallIconRes = R.mipmap.hc_bg;//消息推送出来的小图标
    /**
     * The same id is used by buildNotification on Android O and above and by createChannel, so
     * both must keep the same value for the notification to land in the registered channel.
     */
    public static String channelId = "channel_id";
    public static String channelName = "channel_name";

    /**
     * Time in milliseconds of the last buildNotification call; it starts at 0, so the first
     * notification always gets its alert settings.
     */
    public static long lastNotifyTime;


    /**
     * 初始化友盟统计与推送
     */
    public static void initPush(final Context context) {

        DeviceUtils.getManufacturer();
        UMConfigure.setLogEnabled(false);
        UMConfigure.init(context, UMConfigure.DEVICE_TYPE_PHONE,
                "YOUR_UMENG_MESSAGE_SECRET");// (推送秘钥)

        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        //获取PushAgent实例
        PushAgent mPushAgent = PushAgent.getInstance(context);
        // The handler takes over display: only messages whose display_type is "notification" are
        // shown, and only when extra is null or has a non-null "msgId"; all others are dropped
        // without a notification.
        mPushAgent.setMessageHandler(new UmengMessageHandler() {
            @Override
            public void handleMessage(Context context, UMessage uMessage) {

                LogUtils.e("获得到的友盟消息" + uMessage.getRaw().toString());
                String type = uMessage.display_type;
                if (type != null && type.equals("notification")) {
                    Map<String, String> map = uMessage.extra;
                    // Example: extra {"msgId":"7"} is shown, extra {"tag":"x"} without msgId is
                    // ignored, and a message with no extra at all is shown.
                    if (map == null) {
                        dispatchMessage(context, uMessage);
                    } else if (map.get("msgId") != null) {
                        dispatchMessage(context, uMessage);
                    }
                }
            }
        });
        // Asks the SDK to show notifications even while the app is in the foreground.
        mPushAgent.setNotificationOnForeground(true);
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                LogUtils.e("获得到的友盟消息注册成功deviceToken:" + deviceToken);
                // The token is saved under a key read from a string resource; onFailure removes
                // the same key, so a failed registration leaves no old token behind.
                SPUtils.getInstance().put(context.getString(R.string.push_device_token), deviceToken);
            }

            @Override
            public void onFailure(String code, String message) {
                LogUtils.e("获得到的友盟消息注册失败onFailure:" + code + ":" + message);
                SPUtils.getInstance().remove(context.getString(R.string.push_device_token));
            }
        });

        // Vendor channels are registered only in the main process, while the SDK setup above runs
        // in whatever process calls initPush.
        if (UMUtils.isMainProgress(context)) {
            registerVendorPush(context);
        }
    }

    /**
     * 其他推送通道初始化
     */
    public static void registerVendorPush(final Context context) {

        LogUtils.e("友盟----进入通道初始化");
        //小米
        MiPushRegistar.register(context, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY");

        //华为
        HuaWeiRegister.register((Application) context.getApplicationContext());
        //OPPO
        OppoRegister.register(context, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET");
        VivoRegister.register(context);

    }


    /**
     * 接收到消息后显示通知
     */
    public static void dispatchMessage(Context context, final UMessage msg) {
        // This is the single entry from the message handler, and it adds no logic of its own.
        showNotification(context, msg);
    }

    /**
     * 处理消息
     */
    public static void routeMessage(Intent intent, Context context, UMessage msg) {

        // lotId may be null and is passed on unchanged.
        String lotId = msg.extra == null ? null : msg.extra.get("lotId");
        // The order of checks matches showNotification: the "serviceDynamic" tag comes first, then
        // a non-empty url. A message with some other tag and no url opens nothing and posts no
        // event.
        if (msg.extra != null && msg.extra.get("tag") != null) {
            if ("serviceDynamic".equals(msg.extra.get("tag"))) {
                // The activity is started only when the app is in the background or the caller
                // supplied an intent; a foreground app with no intent relies on the sticky event
                // alone.
                if (AppStateChecker.isAppInBackground(context) || intent != null) {
                    // Here the push_type extra is the literal "serviceDynamic", not lotId. lotId
                    // is also put under "lotId", but only when an intent was passed in.
                    startTargetActivity(intent == null ? null : intent.putExtra("lotId", lotId), context, context.getString(R.string.push_show_url_activity), "serviceDynamic");
                }
                // The event is posted sticky, so a subscriber that registers after the activity
                // starts still receives the last one.
                org.greenrobot.eventbus.EventBus.getDefault().postSticky(new UmengPushBean(lotId));
            } else if (!TextUtils.isEmpty(msg.url)) {
                if (AppStateChecker.isAppInBackground(context) || intent != null) {
                    startTargetActivity(intent, context, context.getString(R.string.push_show_url_activity), lotId);
                }
                org.greenrobot.eventbus.EventBus.getDefault().postSticky(new UmengPushWebBean(msg.url, lotId));
            }
        } else {
            if (!TextUtils.isEmpty(msg.url)) {
                if (AppStateChecker.isAppInBackground(context) || intent != null) {
                    startTargetActivity(intent, context, context.getString(R.string.push_show_url_activity), lotId);
                }
                org.greenrobot.eventbus.EventBus.getDefault().postSticky(new UmengPushWebBean(msg.url, lotId));
            } else {
                // Neither a tag nor a url means the message opens the main activity, with lotId as
                // the push_type extra.
                if (AppStateChecker.isAppInBackground(context) || intent != null) {
                    startTargetActivity(intent, context, context.getString(R.string.push_show_main_activity), lotId);
                }
            }
        }
    }


    /**
     * 构建多通道推送
     */
    public static NotificationCompat.Builder buildNotification(Context context, UMessage msg) {
        NotificationCompat.Builder notification = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = new NotificationCompat.Builder(context, channelId);
        } else {
            // Below Android O no channel is given to the builder.
            notification = new NotificationCompat.Builder(context, (String) null);
        }
        notification.setContentTitle(msg.title)
                .setContentText(msg.ticker)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), smallIconRes))
                .setColor(Color.RED).setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setSmallIcon(smallIconRes);
        //距上次通知1.5秒以内不再设置提醒方式
        if (System.currentTimeMillis() - lastNotifyTime > 1500) {
            //判断强制设置了提醒方式
            if (msg.play_sound) {
                // Default sound and vibration are set only when play_sound is on and no sound name
                // is given; a named sound is not applied anywhere in this method.
                if (msg.sound == null || TextUtils.isEmpty(msg.sound)) {
                    notification.setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE);
                }
            }
            if (msg.play_vibrate) {
                // The pattern means wait 0 ms, vibrate 500 ms, pause 500 ms, vibrate 500 ms.
                notification.setVibrate(new long[]{0, 500, 500, 500});
            }
            if (msg.play_lights) {
                // 呼吸灯不做定制
            }
        }
        // The time is updated on every call, including calls that set no alert. Messages at 0 s,
        // 1.0 s and 2.0 s therefore give an alert only for the first, because each gap is 1000 ms,
        // which is not over 1500.
        lastNotifyTime = System.currentTimeMillis();
        return notification;
    }

    /**
     * 显示通知
     */
    public static void showNotification(Context context, final UMessage msg) {
        //如果未设置点击行为，则不进行任何响应
        if (msg.after_open == null) return;
        // For any after_open other than go-app or go-custom, the notification is still posted but
        // has no tap action.
        NotificationCompat.Builder notification = buildNotification(context, msg);
        NotificationChannel notificationChannel = createChannel(context);

        if (msg.after_open.equals(UMessage.AFTER_OPEN_GO_APP) || msg.after_open.equals(UMessage.AFTER_OPEN_GO_CUSTOM)) {

            // The same lotId goes into both the "lotId" extra and, in some branches, the value
            // under push_type.
            String lotId = msg.extra == null ? null : msg.extra.get("lotId");
            if (msg.extra != null && msg.extra.get("tag") != null) {
                if ("serviceDynamic".equals(msg.extra.get("tag"))) {
                    // Gives the push_type key the value "serviceDynamic", matching what
                    // routeMessage passes for this tag.
                    notification.setContentIntent(buildPendingIntent(context, context.getString(R.string.push_show_url_activity), context.getString(R.string.push_type), "serviceDynamic", lotId));
                } else if (!TextUtils.isEmpty(msg.url)) {
                    // Messages with a url open the web-view activity, with the url under the key
                    // "url".
                    notification.setContentIntent(buildPendingIntent(context, context.getString(R.string.push_show_webview_url_activity), "url", msg.url, lotId));
                } else {
                    // A message with a tag that is neither "serviceDynamic" nor paired with a url
                    // falls back to the URL activity with lotId as push_type.
                    notification.setContentIntent(buildPendingIntent(context, context.getString(R.string.push_show_url_activity), context.getString(R.string.push_type), lotId, lotId));
                }
            } else {
                if (!TextUtils.isEmpty(msg.url)) {
                    notification.setContentIntent(buildPendingIntent(context, context.getString(R.string.push_show_webview_url_activity), "url", msg.url, lotId));
                } else {
                    notification.setContentIntent(buildPendingIntent(context, context.getString(R.string.push_show_url_activity), context.getString(R.string.push_type), lotId, lotId));
                }
            }

        }


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
            // The id is the current millisecond cast to int, so it changes from one post to the
            // next and new notifications stack instead of replacing earlier ones.
            notificationManager.notify((int) System.currentTimeMillis(), notification.build());
        } else {
            // Below Android O, notificationChannel is null and is not used.
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
            notificationManagerCompat.notify((int) System.currentTimeMillis(), notification.build());

        }
    }

    /**
     * 启动目标页面
     */
    public static void startTargetActivity(Intent intent, Context context, String activityClassName, String lotID) {
        // A null intent is replaced with a new one, so callers may pass null.
        if (intent == null) intent = new Intent();
        intent.setClassName(context, activityClassName);
        intent.putExtra(context.getString(R.string.push_type), lotID);
        // The action carries lotID (for example "Activity_Intent_Action_42"), so intents for
        // different lotIDs do not compare as equal.
        intent.setAction("Activity_Intent_Action_" + lotID);
        // setFlags replaces any flags already on a passed-in intent. NEW_TASK is needed because
        // the context may not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        LogUtils.e("友盟渠道数据进入3");
    }


    /**
     * 通知栏通道建立并加入manager
     */
    public static NotificationChannel createChannel(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel notificationChannel = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(notificationChannel);
        }
        // Returns null below Android O, where channels do not exist.
        return notificationChannel;
    }

    /**
     * 构建通知点击的PendingIntent
     */
    public static PendingIntent buildPendingIntent(Context context, String activityName, String key, String id, String lotID) {
        //设置意图
        Intent intent = new Intent();
        intent.setClassName(context, activityName);
        intent.putExtra(key, id);
        intent.putExtra("lotId", lotID);
        // Every PendingIntent uses request code 0, so only the action (built from id) and the
        // target class keep them apart. With FLAG_UPDATE_CURRENT, two notifications with the same
        // url share one PendingIntent, and the second one's lotId replaces the first.
        intent.setAction("Activity_Intent_Action_" + id);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //设置pendingintent
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

}
