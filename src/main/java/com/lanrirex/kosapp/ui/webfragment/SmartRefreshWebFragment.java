/*
 * Hosts a web page inside a pull-to-refresh layout and connects the page's JavaScript to native
 * screens, cached login data and app-wide events. onViewCreated registers with EventBus, writes
 * the session and token cookies for url, wires the refresh listener, sets the user agent and
 * exposes an AndroidInterface object to the page under the name appManage. That object's listener
 * turns each page call into an activity launch, an InfoCache or KTApplication flag change, an
 * EventBus post or a dialog. Calling a phone number and saving a QR image go through
 * EasyPermissions: the pending value is stored in a field before permission is asked, so the grant
 * callback can finish the action by request code 1 or 2.
 */
package com.lanrirex.kosapp.ui.webfragment;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.IWebLayout;
import com.lanrirex.kosapp.R;
import com.lanrirex.kosapp.app.KTApplication;
import com.lanrirex.kosapp.bean.JsWxMiniProgramBean;
import com.lanrirex.kosapp.bean.WXShareMiniProgramBean;
import com.lanrirex.kosapp.bean.WxCustomerServiceBean;
import com.lanrirex.kosapp.bean.evenbus.HomeRefreshEvent;
import com.lanrirex.kosapp.bean.evenbus.HomeTabServiceNumEvent;
import com.lanrirex.kosapp.bean.evenbus.HomeTabVisibleEvent;
import com.lanrirex.kosapp.bean.evenbus.UmengPushHomeBean;
import com.lanrirex.kosapp.bean.player.PlayerWebBean;
import com.lanrirex.kosapp.bean.player.PlayerWebListBean;
import com.lanrirex.kosapp.data.InfoCache;
import com.lanrirex.kosapp.ijkplayer.IjkPlayerActivity;
import com.lanrirex.kosapp.retrofit.GsonUtils;
import com.lanrirex.kosapp.ui.MainActivity;
import com.lanrirex.kosapp.ui.login.LoginNewActivity;
import com.lanrirex.kosapp.ui.login.NoParkingActivity;
import com.lanrirex.kosapp.ui.playback.PlayBackPwsActivity;
import com.lanrirex.kosapp.ui.setting.SettingActivity;
import com.lanrirex.kosapp.ui.webview.AndroidInterface;
import com.lanrirex.kosapp.ui.webview.WebviewActivity;
import com.lanrirex.kosapp.widget.SelectDialog;
import com.lanrirex.kosapp.wxapi.WXEntryActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.web.layout.WebLayoutHolder;
import app.util.SessionChecker;
import app.util.CodeValidator;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

import pub.devrel.easypermissions.AppSettingsDialog;

/**
 * Acts as its own EasyPermissions callback target, so permission results for request codes 1 and 2
 * come back to onPermissionsGranted and onPermissionsDenied below.
 */
public class SmartRefreshWebFragment extends BounceWebFragment implements EasyPermissions.PermissionCallbacks{

    /**
     * Set in createWebLayout; onViewCreated casts its layout to SmartRefreshLayout after
     * super.onViewCreated, so it must already be assigned by then.
     */
    public WebLayoutHolder refreshWebLayout = null;
    /**
     * Tab index read from the arguments in onViewCreated; only the fragment at position 0 reloads
     * on a HomeRefreshEvent.
     */
    public int position;
    /**
     * The most recent call dialog; it is dismissed before dialing and on every permission result,
     * so it never stays open across a permission prompt.
     */
    public SelectDialog dialog = null;
    /**
     * Keeps the QR payload while storage permission is requested, so a grant with request code 1
     * can call saveQrCode again with the same data.
     */
    public String qrCodeData = "";
    /**
     * Keeps the number while call permission is requested, so a grant with request code 2 can dial
     * it.
     */
    public String phoneNumber = "";

    /**
     * The position goes into the arguments bundle rather than a field, so it is still there when
     * the system re-creates the fragment.
     */
    public static SmartRefreshWebFragment newInstance(int position) {
        SmartRefreshWebFragment fragment = new SmartRefreshWebFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("position", position);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public IWebLayout createWebLayout() {
        // The reference is kept because onViewCreated needs the refresh layout inside this holder.
        refreshWebLayout = new WebLayoutHolder(getActivity());
        return refreshWebLayout;
    }

    @Override
    public void addPlaceholderView(FrameLayout webGroup) {
        // Only makes the container transparent; no placeholder view is added.
        webGroup.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The check stops a second registration, which EventBus rejects, if the view is created
        // again for the same fragment instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        this.position = this.getArguments().getInt("position");

        //初始化js层sessionID,cookie
        AgentWebConfig.syncCookie(url, "SESSION=" + InfoCache.getSession());
        // Both cookies are written for the page's url, with values from InfoCache, before the
        // first load, so the page's requests carry the session and token.
        AgentWebConfig.syncCookie(url, "kt-token=" + InfoCache.getCookie());
        //给刷新控件添加刷新回调
        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) refreshWebLayout.getLayout();
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout kernel) {
                // A pull reloads the current page in place instead of loading url again.
                agentWeb.getUrlLoader().reload();//刷新
                // The spinner is closed after a fixed 600 ms, whether or not the reload has
                // finished.
                smartRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        smartRefreshLayout.finishRefresh();
                    }
                }, 600);
            }
        });
        // autoRefresh runs the listener above, so the first display also reloads the page with the
        // spinner shown.
        smartRefreshLayout.autoRefresh();

        //设置WebView的UA
        agentWeb.getAgentWebSettings().getWebSettings().setUserAgentString(getString(R.string.app_chinese_name) + "(v" + AppUtils.getAppVersionName() + ")");

        //初始化java层的方法
        if (agentWeb != null) {
            // The bridge gets the WebView, the app base URL and this page's url; each method the
            // page calls on appManage reaches the listener assigned below.
            AndroidInterface aInterface = new AndroidInterface(agentWeb.getWebCreator().getWebView(), KTApplication.baseUrl, url);
            agentWeb.getJsInterfaceHolder().addJavaObject("appManage", aInterface);
            aInterface.mListener = new AndroidInterface.Listener() {
                //js交互部分
                @Override//js交互返回
                public void back() {
                    LogUtils.e("js交互back");
                    // Closes the hosting activity rather than navigating back inside the WebView.
                    getActivity().finish();
                }

                @Override//js交互进入主页
                public void enterApp() {
                    LogUtils.e("js交互enterApp");
                    // Opens the main screen, then closes the current activity.
                    MainActivity.Companion.launch(getContext());
                    getActivity().finish();
                }

                @Override//退出登录
                public void logout() {
                    // Clears the cached cookie and session first; the login screen is launched
                    // only when SessionChecker reports it is not already open, and the main
                    // activities are finished afterwards.
                    InfoCache.putCookie(null);
                    InfoCache.putSession(null);
                    if (!SessionChecker.isLoginScreenOpen(getActivity())) {
                        LoginNewActivity.Companion.launch(getActivity());
                    }
                    KTApplication.finishMainActivities();
                }

                @Override//js交互设置事件
                public void setting() {
                    SettingActivity.companion.launch(getContext());
                }

                @Override//js交互类型停车场
                public void lotType(String type) {
                    LogUtils.e("js交互lotType：" + type);
                    // Exactly "1" selects the Ijk player; any other value, empty included, selects
                    // Exo2. This is a global PlayerFactory setting, so it applies to players
                    // created later.
                    if ("1".equals(type)) {
                        PlayerFactory.setPlayManager(IjkPlayerManager.class);
                    } else {
                        PlayerFactory.setPlayManager(Exo2PlayerManager.class);
                    }
                }

                @Override//js交互更新lotID
                public void updateLotID(String lotID) {
                    LogUtils.e("js交互updateLotID：" + lotID);
                    // An empty ID is ignored. A new ID is cached and sets all four tab reload
                    // flags; resending the same ID leaves the flags as they are.
                    if (lotID.isEmpty()) {
                        return;
                    }
                    //检测车场ID的变化
                    if (!lotID.equals(InfoCache.getLotId())) {
                        InfoCache.putLotId(lotID);
                        KTApplication.reloadHomeTab = true;
                        KTApplication.reloadAppsTab = true;
                        KTApplication.reloadMineTab = true;
                        KTApplication.reloadServiceTab = true;
                    }
                }

                @Override
                public void updateAppStatus() {
                }

                @Override//js交互停车页面
                public void openNonLot() {
                    LogUtils.e("js交互openNonLot");
                    // Shows the no-parking screen and closes the current activity.
                    NoParkingActivity.Companion.launch(getActivity());
                    getActivity().finish();
                }

                @Override//退出应用
                public void exitApp() {
                    LogUtils.e("js交互exitApp");
                    // Clears the tab reload flags, the WebView cookies, the cached cookie, session
                    // and lot ID, then exits the app.
                    KTApplication.reloadAppsTab = false;
                    KTApplication.reloadMineTab = false;
                    KTApplication.reloadHomeTab = false;
                    KTApplication.reloadServiceTab = false;
                    AgentWebConfig.removeAllCookies();
                    InfoCache.putCookie(null);
                    InfoCache.putSession(null);
                    InfoCache.putLotId(null);
                    AppUtils.exitApp();
                }

                @Override
                public void getVisiblePage() {
                    LogUtils.e("js交互getVisiblePage");
                    // Replies by calling the page's setVisiblePage function with the selected tab
                    // index from KTApplication.
                    agentWeb.getJsAccessEntrace().quickCallJs("setVisiblePage", KTApplication.selectedTab);//传到前端的方法
                    LogUtils.e("js交互setVisiblePage:" + KTApplication.selectedTab);
                }

                @Override//js交互拦截点击，根据Url跳转
                public void goNewWeb(String url) {
                    LogUtils.i("js交互goNewWeb拦截链接：" + url);
                    //首页链接不跳转
                    if (url.contains("/page/home/home.html?showBottom=0")) {
                        return;
                    }
                    WebviewActivity.start(getContext(), url, false);
                }

                @Override // js交互拦截跳转
                public void goHomeWeb() {
                    LogUtils.e("js交互goHomeWeb");
                    // Posts a UmengPushHomeBean for whichever subscriber handles the switch to
                    // home.
                    EventBus.getDefault().post(new UmengPushHomeBean());
                }

                @Override//js交互扫一扫
                public void scanner() {
                    LogUtils.e("js交互scanner");
                    // Delegates to startScanner, which this class does not define.
                    startScanner();
                }

                @Override//js电话点击
                public void phone(String phone) {
                    // An empty number only shows a toast; otherwise the call dialog is shown.
                    if (phone.length() > 0) {
                        showCallDialog(phone);
                    } else {
                        KTApplication.showToast("暂无数据");
                    }
                }

                @Override
                public void openGate(String json) {
                    LogUtils.e("js交互openGate：" + json);
                    if (!json.isEmpty()) {
                        // The JSON is parsed into a list bean and opened in the player under the
                        // gate title; an empty string does nothing.
                        PlayerWebListBean playerWebBean = GsonUtils.parseJSON(json, PlayerWebListBean.class);
                        IjkPlayerActivity.Companion.launch(getActivity(), "开闸", playerWebBean);
                    }
                }

                @Override
                public void playVideo(String json) {
                    LogUtils.e("js交互：" + json);
                    if (!json.isEmpty()) {
                        // Same flow as openGate, but with a single PlayerWebBean and the live
                        // title.
                        PlayerWebBean playerWebBean = GsonUtils.parseJSON(json, PlayerWebBean.class);
                        IjkPlayerActivity.Companion.launch(getActivity(), "实时", playerWebBean);
                    }
                }
                //js交互雄迈监控回放
                @Override
                public void playback(String data) {
                    LogUtils.e("js交互雄迈监控回放：" + data);
                    // A payload containing "undefined", as produced when the page passes an unset
                    // JavaScript value, is treated like an empty one.
                    if (data.isEmpty() || data.contains("undefined")) {
                        KTApplication.showToast("数据格式出错了~");
                    } else {
                        PlayBackPwsActivity.companion.launch(getContext(), data);
                    }
                }
                //js交互分享小程序
                @Override
                public void shareMiniProgram(String json) {
                    LogUtils.e("js交互分享小程序：" + json);
                    WXShareMiniProgramBean shareMiniProgramBean = GsonUtils.parseJSON(json, WXShareMiniProgramBean.class);
                    // A payload that parses to null is ignored; otherwise every bean field is
                    // passed to the share screen.
                    if (shareMiniProgramBean != null) {
                        WXEntryActivity.startMiniProgramShare(getContext(), shareMiniProgramBean.path, shareMiniProgramBean.webpageUrl, shareMiniProgramBean.miniprogramType, shareMiniProgramBean.userName, shareMiniProgramBean.title, shareMiniProgramBean.description, shareMiniProgramBean.withShareTicket, shareMiniProgramBean.hdImageData);
                    }
                }

                @Override
                public void shareOutside(String url) {
                }

                @Override//服务助手角标
                public void updateBadgeValue(String badge) {
                    LogUtils.e("js交互服务助手角标：" + badge);
                    if (badge.isEmpty()) {
                        return;
                    }
                    try {
                        // For example, "3" posts a badge count of 3, while "abc" fails to parse
                        // and shows a toast; an empty value is ignored before parsing.
                        EventBus.getDefault().post(new HomeTabServiceNumEvent(Integer.parseInt(badge)));
                    } catch (NumberFormatException e) {
                        KTApplication.showToast("数据错误~");
                    }
                }
                //js交互底栏设置可见
                @Override
                public void hideTabBar(String isVisibility) {
                    LogUtils.e("js交互hideTabBar：" + isVisibility);
                    if (isVisibility.isEmpty()) {
                        return;
                    }
                    // "1" posts visible as true; any other non-empty value, such as "0", posts
                    // false.
                    EventBus.getDefault().post(new HomeTabVisibleEvent("1".equals(isVisibility)));
                }

                @Override
                public void refreshPage() {
                }

                @Override//js交互拉起小程序
                public void wxLaunchMiniProgram(String json) {
                    LogUtils.e("js交互wxLaunchMiniProgram：" + json);
                    if (!json.isEmpty()) {
                        JsWxMiniProgramBean miniProgramBean = GsonUtils.parseJSON(json, JsWxMiniProgramBean.class);
                        // The parsed bean is passed through as is; an empty string does nothing.
                        WXEntryActivity.startMiniProgram(getActivity(), miniProgramBean);
                    }
                }
                //js交互打开客服
                @Override
                public void openCustomerService(String json) {
                    LogUtils.e("js交互openCustomerService：" + json);
                    if (!json.isEmpty()) {
                        WxCustomerServiceBean customerServiceBean = GsonUtils.parseJSON(json, WxCustomerServiceBean.class);
                        WXEntryActivity.startCustomerService(getContext(), customerServiceBean);
                    }
                }

                @Override
                public void openWin(String url) {
                    // Hands the URL to CodeValidator.openBrowser instead of loading it in this
                    // WebView.
                    CodeValidator.openBrowser(getContext(), url);
                }

                @Override
                public void saveQrCodeImg(String qrCodeUrl) {
                    // Goes through saveQrCode so the storage permission check applies.
                    saveQrCode(qrCodeUrl);
                }

            };
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onViewCreated.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HomeRefreshEvent event) {
        // Other positions ignore the event, so one refresh event reloads only the first tab's
        // page.
        if (position == 0) {
            agentWeb.getUrlLoader().reload();//刷新
        }
    }

    /**
     * 保存二维码
     *
     * @param qrCodeBase64 base64图片文件
     */
    public final void saveQrCode(String qrCodeBase64) {
        // Stored before the permission check so a later grant can retry with the same payload.
        qrCodeData = qrCodeBase64;
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(getContext(), perms)) {
            // For example, "data:image/png;base64,XYZ" cuts at the index of "base64,", giving
            // "base64,XYZ", and substring(7) removes those seven characters, leaving "XYZ". Input
            // without the marker is reported as bad data.
            if (qrCodeBase64.contains("base64,")) {
                String tempQrCode = qrCodeBase64.substring(qrCodeBase64.indexOf("base64,"));
                //去掉"base64,"前缀
                CodeValidator.saveBase64Image(getContext(), tempQrCode.substring(7));
            } else {
                KTApplication.showToast(getString(R.string.app_save_qr_data_fail));
            }
        } else {
            // Request code 1 marks a QR save; onPermissionsGranted uses it to call saveQrCode
            // again.
            EasyPermissions.requestPermissions(this, getString(R.string.app_save_qr_permissions_fail), 1, perms);
        }
    }

    public final void callPhone(String tempPhoneNumber) {
        // Stored first because onPermissionsGranted dials from this field after the prompt.
        phoneNumber = tempPhoneNumber;
        String[] perms = {Manifest.permission.CALL_PHONE};
        if (EasyPermissions.hasPermissions(getContext(), perms)) {
            // When permission is already granted, the dialog is closed and the number is dialed at
            // once.
            if (dialog != null) dialog.dismiss();
            PhoneUtils.call(phoneNumber);
        } else {
            // Request code 2 marks a call; the grant callback dials phoneNumber.
            EasyPermissions.requestPermissions(this, getString(R.string.app_call_fail),
                    2, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.e("onRequestPermissionsResult:" + requestCode);
        // The dialog is closed on any result, and EasyPermissions then sends the result to
        // onPermissionsGranted or onPermissionsDenied.
        if (dialog != null) dialog.dismiss();
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    //权限授予回调
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Each code resumes the action that asked for permission, using the value stored before
        // the request.
        switch (requestCode) {
            case 1:
                saveQrCode(qrCodeData);
                break;
            case 2:
                if (dialog != null) dialog.dismiss();
                PhoneUtils.call(phoneNumber);
                break;
        }
    }

    //权限被拒绝回调
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (dialog != null) dialog.dismiss();
        // Stays empty for request codes other than 1 and 2.
        String rationale = "";
        switch (requestCode) {
            case 1:
                rationale = getString(R.string.app_save_qr_permissions_fail);
                break;
            case 2:
                rationale = getString(R.string.app_call_fail);
                break;
        }
        //权限被永久拒绝时，弹出设置引导对话框
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder builder = new AppSettingsDialog.Builder(this);
            builder.setTitle("");
            builder.setRationale(rationale);
            builder.setPositiveButton(getString(R.string.app_perimission));
            builder.build().show();
        }
    }

    /**
     * 显示 电话对话框
     */
    public final void showCallDialog(String phone) {
        SelectDialog.Builder builder = new SelectDialog.Builder(getContext());
        // The dialog is stored in the field so the call and permission paths can close it; its
        // positive button goes through callPhone, which may ask for permission first.
        dialog = builder.setMessage("" + phone)
                .setPositive("拨打", (dialog, which) -> {
                    callPhone(phone);
                }).setTitleVisible(View.GONE).create();
        dialog.show();
    }
}
