/*
 * Shows one web page inside an AgentWeb container and serves as the native side of the page's
 * appManage bridge. initView reads the url, lotId and isImmersionBar extras and builds AgentWeb
 * with the link, title and permission callbacks. It then loads the url, copies the cached session
 * and token into cookies, adjusts WebSettings and installs an AndroidInterface listener. That
 * listener's handlers launch other screens, update InfoCache and KTApplication flags, or finish
 * this activity. Phone calls and QR code saving go through EasyPermissions: the number, the QR
 * data and the call dialog are kept in fields so the permission callbacks can complete the request
 * after the user answers.
 */
package com.lanrirex.kosapp.ui.webview;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.PermissionInterceptor;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.lanrirex.kosapp.R;
import com.lanrirex.kosapp.app.KTApplication;
import com.lanrirex.kosapp.base.BaseActivity;
import com.lanrirex.kosapp.bean.CountryBean;
import com.lanrirex.kosapp.bean.JsWxMiniProgramBean;
import com.lanrirex.kosapp.bean.WXShareMiniProgramBean;
import com.lanrirex.kosapp.bean.WxCustomerServiceBean;
import com.lanrirex.kosapp.bean.evenbus.HomeRefreshEvent;
import com.lanrirex.kosapp.bean.evenbus.HomeTabServiceNumEvent;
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
import com.lanrirex.kosapp.widget.SelectDialog;
import com.lanrirex.kosapp.wxapi.WXEntryActivity;

import app.web.download.WebSettingsFactory;
import app.util.CodeValidator;
import app.util.ColorResolver;
import app.util.SessionChecker;
import app.util.SoftInputAdjuster;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Webview页面
 */
public class WebviewActivity extends BaseActivity implements View.OnClickListener , EasyPermissions.PermissionCallbacks{

    public LinearLayout webContainer;//AgentWeb父容器
    public TextView titleView;//Web页面title
    public RelativeLayout titleBar;//Web页面标题栏
    public AgentWeb agentWeb;
    public String url;//打开的网页
    public ImageView shareButton;//分享按钮
    public String lotId = null;//如果指定到停车场进入,则此id不为空
    public String shareContent = "";//h5传过来的分享内容
    /**
     * Shared by showCallDialog, callPhone and all three permission callbacks, each of which
     * dismisses it; it holds only the most recently created dialog.
     */
    public SelectDialog callDialog = null;//拨打电话提示弹窗
    /**
     * Kept so onPermissionsGranted with request code 2 can place the call after the user allows
     * CALL_PHONE.
     */
    public String phoneNumber = "";//要拨打的电话,用于权限申请
    /**
     * Kept so onPermissionsGranted with request code 1 can run saveQrCode again with the same
     * data.
     */
    public String qrCodeData = "";//二维码链接
    public boolean isImmersionBar;//是否隐藏标题栏

    /**
     * H5中链接点击回调
     */
    public WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {

            // Only links starting with the exact, case-sensitive prefix below are handled here;
            // every other link goes to the default handling.
            String url = webResourceRequest.getUrl().toString();
            LogUtils.e("拦截链接：" + url);
            // 拦截指定前缀的链接,需要拉起平安数字口袋
            if (url.startsWith("pinganapp://splash.pab.csii.com/openwith?")) {
                if (AppUtils.isAppInstalled("com.csii.pab")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else {
                    ToastUtils.showShort("请先下载平安数字口袋");
                }

                // Returns true in both branches, so the WebView never tries to load this scheme
                // itself, even when the app is missing and nothing opens.
                return true;
            }

            // All other links fall to AgentWeb's own client logic, which initView configures with
            // interceptUnkownUrl and the ASK way of opening other apps.
            return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }
    };

    /**
     * WebChromeClient回调
     */
    public WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        /**
         * 通过WebChromeClient得到web页面中Title
         * @param view
         * @param title
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Called whenever the page reports a title, so the header follows in-page navigation
            // as well as the first load.
            if(titleView != null){
                titleView.setText(title);
            }
        }
    };

    /**
     * 权限申请回调
     */
    public PermissionInterceptor permissionInterceptor = new PermissionInterceptor() {

        /**
         *
         * @param url        当前的页面 url
         * @param permissions  当前页面申请的所有的权限
         * @param action     当前权限的回调
         * @return true 拦截对该权限的申请，也就是说，AgentWeb 不会申请该权限  false ，放行，Agentweb 将会 继续该权限
         */
        @Override
        public boolean intercept(String url, String[] permissions, String action) {

         //可获取到权限申请
            return false;
        }
    };

    @Override
    public int getContentLayout() {
        return R.layout.activity_webview;
    }

    @Override
    public int bindLayout() {
        return 0;
    }

    @Override
    public void initView() {
        // Reset to "-1" each time this page opens; getVisiblePage later sends whatever
        // KTApplication.visiblePage holds to the page.
        KTApplication.visiblePage = "-1";
        KTApplication.addActivity(this);

        url = getIntent().getStringExtra("url");
        lotId = getIntent().getStringExtra("lotId");
        // Defaults to false when the extra is absent, in which case the title bar is shown.
        isImmersionBar = getIntent().getBooleanExtra("isImmersionBar", false);

        titleView = findViewById(R.id.tv_title);
        titleBar = findViewById(R.id.rl_title);
        shareButton = findViewById(R.id.iv_option);

        // The offset is half the title bar's height as declared in its layout params, which give a
        // value without waiting for a measure pass.
        SoftInputAdjuster.assistActivity(this, ((ViewGroup.MarginLayoutParams) titleBar.getLayoutParams()).height / 2);

        // 根据传递过来的参数判断是否隐藏title栏
        if (isImmersionBar) {
            // GONE rather than INVISIBLE, so the bar also gives up its space.
            titleBar.setVisibility(View.GONE);
        } else {
            titleBar.setVisibility(View.VISIBLE);
        }

        //如果是从指定停车场进入的,则缓存停车场id
        if (lotId != null) {
            // Runs only when the activity was started with a lotId extra; start() never sets one.
            setLotCache(lotId);
        }

        webContainer = findViewById(com.google.android.material.R.id.container);

        /**
         * 1.setAgentWebParent
         * Param parent 为 WebView 的父控件，为 LinearLayout ，FrameLayout ，RelativeLayout。
         * Param params 为 WebView 父控件的 LayoutParams。
         */
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(webContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(ColorResolver.getColor(com.solnorix.hyena.R.color.colorPrimary), 3)
                .setWebChromeClient(webChromeClient)
                .setWebViewClient(webViewClient)
                .setPermissionInterceptor(permissionInterceptor)
                .setAgentWebWebSettings(WebSettingsFactory.createSettings(this))//自定义 Webview 的一些默认配置
                .setMainFrameErrorView(R.layout.default_error_page, -1)//设置默认错误页面
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .additionalHttpHeader(url,  "KosLang", CountryBean.countryStr()) // Webview 请求的 url header
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl()
                .createAgentWeb() //创建 AgentWeb
                .ready()//WebView 配置和 WebSettings 的配置，以及 WebViewClient , WebChromeClient
                .go(url);//调用 AgentWeb 的 go 方法，会立即调用 WebView.loadUrl(url)

        // Both cookies are keyed to url: SESSION from InfoCache.getSession() and kt-token from
        // InfoCache.getCookie(). logout and exitApp later clear these cached values.
        AgentWebConfig.syncCookie(url, "SESSION=" + InfoCache.getSession()); // 同步 sessionid
        AgentWebConfig.syncCookie(url, "kt-token=" + InfoCache.getCookie()); // 同步 cookie
        //修改http的User-Agent   网页标识，替换手机型号
        WebSettings webSettings = agentWeb.getAgentWebSettings().getWebSettings();
        // 网页标识，替换手机型号,此处排除客服url不修改标识
        if(!url.contains("https://yzf.qq.com/xv/web/static/chat/index.html")){
            // The user agent is replaced, not extended: it becomes the app's user_agent string
            // plus the version, so version name 2.1.0 gives the suffix "(v2.1.0)". Pages whose url
            // contains the customer-service chat address keep the stock user agent.
            webSettings.setUserAgentString(getString(R.string.user_agent) + "(v" + AppUtils.getAppVersionName() + ")");// 网页标识后面拼接版本号
        }

        /**
         * 下述属性是为了Web页面适配屏幕宽度
         */
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setLoadWithOverviewMode(true);

        /**
         * 设置内置缩放控件 true:将显示缩放控件 默认是false
         */
        webSettings.setBuiltInZoomControls(true);
        /**
         *     是否支持缩放
         */
        webSettings.setSupportZoom(true);

        // 浏览网页时禁用webview界面的上下边界滑动波纹效果，但是保留了本身可以滑动的效果
        agentWeb.getWebCreator().getWebView().setOverScrollMode(WebView.OVER_SCROLL_NEVER);

        /**
         * js交互-声明回调方法
         */
        AndroidInterface ai = null;
        if (agentWeb != null) {
            // The bridge answers pages on the host of KTApplication.baseUrl or on the host of the
            // opened url; once the user follows a link to any other host, calls from that page are
            // ignored.
            ai = new AndroidInterface(agentWeb.getWebCreator().getWebView(), KTApplication.baseUrl, url);
            // Makes the object reachable from page JavaScript under the name appManage.
            agentWeb.getJsInterfaceHolder().addJavaObject("appManage", ai);
            // Every handler below runs on the main thread, posted there by AndroidInterface, so it
            // can touch views and start activities directly; data is the raw string the page sent.
            ai.mListener = new AndroidInterface.Listener() {
                @Override
                public void openGate(String data) {
                    LogUtils.e("js交互openGate：" + data);
                    // An empty string is ignored; any other value is parsed as JSON into a
                    // PlayerWebListBean and opened in the player with the gate title.
                    if (!data.isEmpty()) {
                        PlayerWebListBean playerWebListBean = GsonUtils.parseJSON(data, PlayerWebListBean.class);
                        IjkPlayerActivity.Companion.launch(WebviewActivity.this, "开闸", playerWebListBean);
                    }
                }

                @Override
                public void goHomeWeb() {
                    LogUtils.e("js交互goHomeWeb");
                    // finish() only schedules closing, so the event on the next line is still
                    // posted.
                    finish();
                    EventBus.getDefault().post(new UmengPushHomeBean());
                }

                @Override
                public void updateBadgeValue(String data) {
                    // The badge value must be a decimal integer string: "3" posts a count of 3,
                    // "3.0" reaches the catch and shows an error toast, and an empty string does
                    // nothing.
                    if (data.isEmpty()) {
                        return;
                    }
                    try {
                    EventBus.getDefault().post(new HomeTabServiceNumEvent(Integer.parseInt(data)));
                    } catch (NumberFormatException e) {
                        KTApplication.showToast("数据错误~");
                    }
                }

                @Override
                public void scanner() {

                }

                @Override
                public void lotType(String data) {

                }

                @Override
                public void updateLotID(String data) {
                    LogUtils.e("js交互updateLotID：" + data);
                    if (data.isEmpty()) {
                        return;
                    }

                    // Comparing with the cached lot id makes a repeat of the current id a no-op; a
                    // new id is stored and the reload flags of all four tabs are raised.
                    if (!data.equals(InfoCache.getLotId())) {
                        InfoCache.putLotId(data);
                        KTApplication.reloadHomeTab = true;
                        KTApplication.reloadServiceTab = true;
                        KTApplication.reloadAppsTab = true;
                        KTApplication.reloadMineTab = true;
                    }
                }

                @Override
                public void updateAppStatus() {
                    finish();
                }

                @Override
                public void setting() {
                    SettingActivity.companion.launch(WebviewActivity.this);
                }

                @Override
                public void enterApp() {
                    LogUtils.e("js交互enterApp");
                    // The main screen is launched before this one finishes, so pressing back there
                    // does not return here.
                    MainActivity.Companion.launch(WebviewActivity.this);
                    finish();
                }

                @Override
                public void refreshPage() {
                    LogUtils.e("js交互refreshPage");
                    // The home refresh event is posted before this page closes.
                    EventBus.getDefault().post(new HomeRefreshEvent());
                    finish();
                }

                @Override
                public void back() {
                    // 当前页面返回按钮
                    LogUtils.e("js交互back");
                    finish();
                }

                @Override
                public void goNewWeb(String data) {

                }

                @Override
                public void exitApp() {
                    LogUtils.e("js交互exitApp");
                    // Unlike logout, this clears the four tab reload flags, all WebView cookies
                    // and the cached lot id as well as the session and cookie, then ends the whole
                    // app instead of opening login.
                    KTApplication.reloadServiceTab = false;
                    KTApplication.reloadAppsTab = false;
                    KTApplication.reloadHomeTab = false;
                    KTApplication.reloadMineTab = false;
                    AgentWebConfig.removeAllCookies();
                    InfoCache.putCookie(null);
                    InfoCache.putSession(null);
                    InfoCache.putLotId(null);
                    AppUtils.exitApp();
                }

                @Override
                public void hideTabBar(String data) {

                }

                @Override
                public void shareOutside(String data) {
                    // 外网跳转分享方法
                    LogUtils.e("js交互分享按钮：" + data);
                    if (!data.isEmpty()) {
                        // This is the only place the share button becomes visible. Stepping back
                        // in the web history hides it again but keeps shareContent, so the next
                        // page has to call shareOutside to show it.
                        shareButton.setVisibility(View.VISIBLE);
                        shareContent = data;
                    }
                }

                @Override
                public void openWin(String data) {
                    LogUtils.e("打开外部浏览器：" + data);
                    CodeValidator.openBrowser(WebviewActivity.this, data);
                }

                @Override
                public void getVisiblePage() {
                    LogUtils.e("js交互getVisiblePage");
                    // Replies by calling the page's JavaScript function setVisiblePage with
                    // KTApplication.visiblePage, because the bridged call itself cannot return a
                    // value.
                    agentWeb.getJsAccessEntrace().quickCallJs("setVisiblePage", KTApplication.visiblePage);
                }

                @Override
                public void openNonLot() {
                    NoParkingActivity.Companion.launch(WebviewActivity.this);
                }

                @Override
                public void logout() {
                    // 注销成功
                    InfoCache.putCookie(null);
                    InfoCache.putSession(null);
                    // The cached session and cookie are cleared but the lot id and WebView cookies
                    // are kept. The login screen opens only if it is not already showing, and
                    // finishAllActivities runs in either case.
                    if (!SessionChecker.isLoginScreenOpen(WebviewActivity.this)) {
                        LoginNewActivity.Companion.launch(WebviewActivity.this);
                    }
                    KTApplication.finishAllActivities();
                }

                @Override
                public void phone(String data) {
                    LogUtils.e("js交互phone:" + data);
                    // A non-empty number only opens a confirmation dialog; dialing starts from
                    // that dialog's positive button.
                    if (data.length() > 0) {
                        showCallDialog(data);
                    } else {
                        KTApplication.showToast("暂无数据");
                    }
                }

                @Override
                public void playback(String data) {
                    LogUtils.e("js交互雄迈监控回放：" + data);
                    // Rejects an empty string or any value containing the text "undefined"; every
                    // other value is passed to the playback screen as is.
                    if (data.isEmpty() || data.contains("undefined")) {
                        KTApplication.showToast("数据格式出错了~");
                        return;
                    }
                    PlayBackPwsActivity.companion.launch(WebviewActivity.this, data);
                }

                @Override
                public void wxLaunchMiniProgram(String data) {
                    // 打开对应小程序
                    LogUtils.e("js交互wxLaunchMiniProgram：" + data);
                    if (!data.isEmpty()) {
                        // Empty data is ignored; otherwise the JSON is parsed and handed to
                        // WXEntryActivity to open the mini program.
                        JsWxMiniProgramBean miniProgramBean = GsonUtils.parseJSON(data, JsWxMiniProgramBean.class);
                        WXEntryActivity.startMiniProgram(WebviewActivity.this, miniProgramBean);
                    }
                }

                @Override
                public void openCustomerService(String data) {
                    LogUtils.e("js交互openCustomerService：" + data);
                    if (!data.isEmpty()) {
                        WxCustomerServiceBean wxCustomerServiceBean = GsonUtils.parseJSON(data, WxCustomerServiceBean.class);
                        WXEntryActivity.startCustomerService(WebviewActivity.this, wxCustomerServiceBean);
                    }
                }

                @Override
                public void playVideo(String data) {
                    LogUtils.e("js交互playVideo：" + data);
                    if (!data.isEmpty()) {
                        PlayerWebBean playerWebBean = GsonUtils.parseJSON(data, PlayerWebBean.class);
                        IjkPlayerActivity.Companion.launch(WebviewActivity.this, "实时", playerWebBean);
                    }
                }

                @Override
                public void saveQrCodeImg(String data) {
                    // Goes through the permission check in saveQrCode, which keeps the data so
                    // that a later grant can retry the save.
                    saveQrCode(data);
                }

                @Override
                public void shareMiniProgram(String data) {
                    LogUtils.e("js获取分享小程序：" + data);
                    // The share starts only when parsing gives a non-null bean; its fields are
                    // passed to WXEntryActivity unchanged.
                    WXShareMiniProgramBean miniProgramBean = GsonUtils.parseJSON(data, WXShareMiniProgramBean.class);
                    if (miniProgramBean != null) {
                        WXEntryActivity.startMiniProgramShare(WebviewActivity.this, miniProgramBean.path, miniProgramBean.webpageUrl,
                                miniProgramBean.miniprogramType, miniProgramBean.userName, miniProgramBean.title,
                                miniProgramBean.description, miniProgramBean.withShareTicket, miniProgramBean.hdImageData);
                    }
                }
            };
        }

        // The back area, the close icon and the share button all route to onClick, which tells
        // them apart by view id.
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    /**
     * These static accessors let other classes read or change this activity's fields and call its
     * dialog and QR methods; setShareContent returns the value it stored.
     */
    public static ImageView getShareButton(WebviewActivity webviewActivity) {
        return webviewActivity.shareButton;
    }

    public static void showCallDialogFor(WebviewActivity webviewActivity, String data) {
        webviewActivity.showCallDialog(data);
    }

    public static AgentWeb getAgentWeb(WebviewActivity webviewActivity) {
        return webviewActivity.agentWeb;
    }

    public static TextView getTitleView(WebviewActivity webviewActivity) {
        return webviewActivity.titleView;
    }

    public static void saveQrCodeFor(WebviewActivity webviewActivity, String data) {
        webviewActivity.saveQrCode(data);
    }

    public static String setShareContent(WebviewActivity webviewActivity, String data) {
        webviewActivity.shareContent = data;
        return data;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                // agentWeb.back() returns true when it stepped back in the web history, and the
                // activity closes only when there is no history left. After a step back the share
                // button is hidden, because its content came from the page just left.
                if (!agentWeb.back()) {
                    finish();
                } else {
                    shareButton.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_option:
                // 外网分享逻辑,网页有回调才能获取到shareContent的值
                if (!shareContent.isEmpty()) {
                    // Nothing is shared until a page has sent content through shareOutside; the
                    // app name is passed along with that content.
                    CodeValidator.share(this, shareContent, getString(R.string.app_name));
                }
                break;
        }
    }

    @Override
    public void onPause() {
        // AgentWeb's WebView lifecycle is forwarded before super in onPause, onResume and
        // onDestroy, all of which rely on agentWeb having been built in initView.
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }


    /**
     * 监听系统按钮
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb gets the key first. When it consumes the key, for example by going back in the
        // web history, the share button is hidden as in the on-screen back path and the event
        // stops here.
        if (agentWeb.handleKeyEvent(keyCode, event)) {
            shareButton.setVisibility(View.GONE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Passes only url and the title bar choice; with no lotId extra, setLotCache is skipped for
     * pages opened this way.
     */
    public static void start(Context context, String url, boolean isImmersionBar) {
        Intent intent = new Intent(context, WebviewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("isImmersionBar", isImmersionBar);
        context.startActivity(intent);
    }

    /**
     * 拨打电话，需要处理权限
     *
     * @param phone 拨打电话号
     */
    public final void callPhone(String phone) {
        // Stored before the check so the grant callback can use it; request code 2 marks the phone
        // request in the permission callbacks.
        phoneNumber = phone;
        // 检查是否有权限
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CALL_PHONE)) {
            if (callDialog != null) {
                callDialog.dismiss();
            }
            PhoneUtils.call(phone);
        } else {
            // 申请权限
            EasyPermissions.requestPermissions(this, getString(R.string.call_phone_rationale),
                    2, Manifest.permission.CALL_PHONE);
        }
    }

    /**
     * 保存二维码图片
     *
     * @param url 图片链接
     */
    public final void saveQrCode(String url) {
        // Stored so a grant with request code 1 can call this method again, which then finds the
        // permission and takes the save branch.
        qrCodeData = url;
        // 检查是否有权限
        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // 图片保存方法
            if (url.contains("base64,")) {
                // Takes everything after the first "base64,": the substring starts at the marker
                // and substring(7) drops its seven characters, so "data:image/png;base64,xyz"
                // gives "xyz".
                String s = url.substring(url.indexOf("base64,"));
                String base64Data = s.substring(7);
                CodeValidator.saveBase64Image(this, base64Data);
            } else {
                // Data without the marker, such as a plain image link, is not downloaded; only a
                // failure toast is shown.
                KTApplication.showToast(getString(R.string.save_qrcode_failed));
            }
        } else {
            // 申请权限
            EasyPermissions.requestPermissions(this, getString(R.string.save_image_request),
                    1, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * 展示拨打电话弹窗
     * @param phone 未格式化的电话
     */
    public final void showCallDialog(String phone) {
        // Each call replaces callDialog with a new dialog; its positive button runs callPhone,
        // which checks CALL_PHONE before dialing.
        callDialog = new SelectDialog.Builder(this)
                .setMessage("" + phone)
                .setPositive("拨打", (dialog, which) -> callPhone(phone))
                .setTitleVisible(View.GONE)
                .create();
        callDialog.show();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // 权限申请成功
        switch (requestCode) {
            // Code 1 is the storage request from saveQrCode; calling it again with qrCodeData now
            // reaches the save branch.
            case 1:
                saveQrCode(qrCodeData);
                break;

            case 2:
                if (callDialog != null) {
                    callDialog.dismiss();
                }
                // Code 2 is the call request: any open dialog is closed and the stored number is
                // dialed.
                PhoneUtils.call(phoneNumber);
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Any denial closes an open call dialog, whichever request was denied.
        if (callDialog != null) {
            callDialog.dismiss();
        }

        // Stays empty for request codes other than 1 and 2.
        String message = "";
        switch (requestCode) {
            case 1:
                message = getString(R.string.save_image_request);
                break;

            case 2:
                message = getString(R.string.call_phone_rationale);
                break;
        }

        // 权限被永久拒绝时引导用户去设置页开启
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // Only a permanent denial brings up a dialog that points the user to the app settings,
            // using the rationale text of that request; a plain denial shows nothing more.
            new AppSettingsDialog.Builder(this)
                    .setTitle("")
                    .setRationale(message)
                    .setPositiveButton(getString(R.string.permissions_deny))
                    .build()
                    .show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // After super and logging, the result goes to EasyPermissions, which calls
        // onPermissionsGranted or onPermissionsDenied on this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.e("onRequestPermissionsResult:" + requestCode);
        // 关闭提示弹窗
        if (callDialog != null) {
            // Every permission result closes the call dialog first, including a result for the
            // storage request.
            callDialog.dismiss();
        }
        // 设置结果回调
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
