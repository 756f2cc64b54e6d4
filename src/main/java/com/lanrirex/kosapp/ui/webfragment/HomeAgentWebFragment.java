/*
 * Hosts one bottom tab as a web page in AgentWeb, chosen by the "position" argument, and reloads
 * it on demand through flags shared in KTApplication. onViewCreated resolves the url, builds the
 * AgentWeb with a language header and loads the page. onResume and onHiddenChanged both call
 * reloadIfVisible and differ only in jsReloadPending, which decides whether the service tab runs a
 * JavaScript refresh. The fragment also starts QR scans and turns a scanned code containing a uuid
 * into a PC confirmation request plus the confirmation screen. The arguments bundle is read
 * without a null check, so it must be set.
 */
package com.lanrirex.kosapp.ui.webfragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.PermissionInterceptor;
import com.just.agentweb.WebChromeClient;
import com.lanrirex.kosapp.R;
import com.lanrirex.kosapp.app.KTApplication;
import com.lanrirex.kosapp.bean.CountryBean;
import com.lanrirex.kosapp.data.AppData;
import com.lanrirex.kosapp.data.InfoCache;
import com.lanrirex.kosapp.retrofit.CallBackAdapter;
import com.lanrirex.kosapp.ui.home.PcConfirmActivity;
import com.lanrirex.kosapp.ui.home.ScannerActivity;
import com.lanrirex.kosapp.ui.login.LoginNewActivity;

import app.util.CodeValidator;
import app.util.ErrorHandler;
import app.web.download.WebSettingsFactory;
import com.google.zxing.integration.android.IntentIntegrator;

public class HomeAgentWebFragment extends Fragment {
    public static final String TAG = HomeAgentWebFragment.class.getSimpleName();  //当前的类名称
    /**
     * Assigned in onViewCreated; the lifecycle callbacks below dereference it directly.
     */
    public AgentWeb agentWeb = null;
    public View rootView;
    public String url;
    /**
     * True after a show/hide change and false after resume; only the service tab reads it.
     */
    public boolean jsReloadPending = false;

    public HomeAgentWebFragment() {
        // The home page is the default and is kept when position is outside 0 to 3.
        url = KTApplication.homeUrl;
    }
    public PermissionInterceptor permissionInterceptor = new PermissionInterceptor() {
        /**
         * PermissionInterceptor 能达到 url1 的页面里面允许申请定位，在url2 的页面不允许申请定位.
         *
         * @param url
         * @param permissions
         * @param action
         *
         * @return true 该Url对应页面请求定位不会被continue, false 不会被拦截
         */
        public boolean intercept(@Nullable String url, @Nullable String[] permissions, @Nullable String action) {
            // Returning false for every url lets every page's permission requests proceed.
            return false;
        }
    };

    public WebChromeClient chromeClient = new WebChromeClient() {
        /**
         * 进度条的变化回调
         *
         * @param view
         * @param newProgress
         */
        public void onProgressChanged(@Nullable WebView view, int newProgress) {
            // Both overrides only delegate to the base class.
            super.onProgressChanged(view, newProgress);
        }

        /**
         * Web页面Title回调
         *
         * @param view
         * @param title
         */
        public void onReceivedTitle(@Nullable WebView view, @Nullable String title) {
            super.onReceivedTitle(view, title);
        }
    };

    public final void sendPcConfirm(String uuid){
        // Only failures are acted on, by routing them to ErrorHandler with the host activity;
        // success and completion are ignored.
        new AppData().pcConfirm(uuid, new CallBackAdapter<String>() {

            @Override
            public void onFailure(int errorCode, String message) {
                ErrorHandler.INSTANCE.handleError(HomeAgentWebFragment.this.getActivity(),errorCode,message);
            }

            @Override
            public void onSuccess(String s) {

            }

            @Override
            public void onCompleted() {

            }
        });
    }
    /**
     * 通过位置来解析要显示的页面
     */
    public void resolveUrlByPosition() {
        // getInt yields 0 when the key is missing, so a missing position loads the home page.
        int position = getArguments().getInt("position");
        if(position == 0) {
            url = KTApplication.homeUrl;
        } else if(position == 1) {
            url = KTApplication.serviceTrendsUrl;
        } else if(position == 2) {
            url = KTApplication.appsUrl;
        } else if(position == 3) {
            url = KTApplication.mineUrl;
        }
    }

    /**
     * 根据可见情况刷新页面，在onResume和onHiddenChanged中都调用了这个方法
     *
     */
    public final void reloadIfVisible() {
        int position = getArguments().getInt("position");
        try {
        // Records the shown tab's index as a string in KTApplication.selectedTab; a hidden
        // fragment leaves it unchanged.
        if (!isHidden()){
            KTApplication.selectedTab=""+position;
        }

        LogUtils.e("可见页面："+ KTApplication.selectedTab);
        // A flagged tab does one full reload and clears its flag, so the next visit does not
        // reload again. The service tab prefers a flagged full reload. Otherwise, after a
        // show/hide change, it calls the page's serviceTrendsDataReload JavaScript function. These
        // branches run whether the fragment is being shown or hidden.
        if (position==1) {
            //如果隐私协议弹出自动重新加载页面
            if (KTApplication.reloadServiceTab) {
                agentWeb.getUrlLoader().reload();// 刷新
                KTApplication.reloadServiceTab=false;
            }else if (jsReloadPending){
                agentWeb.getJsAccessEntrace().quickCallJs("serviceTrendsDataReload", "");
            }
        } else if (KTApplication.reloadHomeTab&&position==0) {
            agentWeb.getUrlLoader().reload();// 刷新
            KTApplication.reloadHomeTab=false;
        } else if (KTApplication.reloadAppsTab&&position==2) {
            agentWeb.getUrlLoader().reload();
            KTApplication.reloadAppsTab=false;
        } else if (KTApplication.reloadMineTab&&position==3) {
            agentWeb.getUrlLoader().reload();// 刷新
            KTApplication.reloadMineTab=false;
        }
        }catch (Exception e){

        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 0xc0de is the request code IntentIntegrator uses for its scans. Result code 111 carries
        // text recognized from a picture in the "result" extra, and RESULT_OK carries a camera
        // scan parsed by IntentIntegrator. Any other result code leaves result empty, so nothing
        // further happens.
        if (requestCode == 0xc0de) {
            String result="";
            if(resultCode == 111){
                result = data.getStringExtra("result");
                LogUtils.e("相册识别回调："+result);
            }  //图片识别成功
            Activity activity = getActivity();
            if(resultCode == Activity.RESULT_OK) {
                result = IntentIntegrator.parseActivityResult(resultCode, data).getContents();
                LogUtils.e("相机识别回调："+result);
            }
            if (!result.isEmpty()){
                // Only codes containing "uuid=" are handled as PC confirmation codes: the
                // extracted uuid is sent to the server, and the confirmation screen opens with
                // both the raw code and the uuid. Anything else shows a not-valid toast that names
                // the app.
                if (result.contains("uuid=")){
                    sendPcConfirm(CodeValidator.extractUuid(result));
                    PcConfirmActivity.start(getContext(),result,CodeValidator.extractUuid(result));
                } else{
                    KTApplication.showToast(getString(R.string.kt_not_valid_qr_code) + AppUtils.getAppName() + getString(R.string.kt_code_info_format));

                }

            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,  @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.home_fragment_agent_web, container, false);

        return rootView;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.e("可见了onViewCreated");
        resolveUrlByPosition();
        // The url must be resolved first, because both the KosLang header and go() use it. The
        // view is cast to LinearLayout, so the inflated layout's root must be one; index -1
        // appends the web view.
        agentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent((LinearLayout) view, -1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件
                .closeIndicator()//关闭更新进度条
                .setAgentWebWebSettings(WebSettingsFactory.createSettings(getActivity()))//使用自己的WebSetting
                .setWebChromeClient(chromeClient)//设置WebChromeClient对象
                .setPermissionInterceptor(permissionInterceptor)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)//校验做了强化
                .setMainFrameErrorView(R.layout.home_web_error_page, -1)//参数1是错误显示的布局，参数2点击刷新控件ID -1表示点击整个布局都刷新
                .additionalHttpHeader(url, "KosLang", CountryBean.countryStr())
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DERECT)//直接打开其他应用
                .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                .createAgentWeb()//创建AgentWeb
                .ready()//设置 WebSettings。
                .go(url);                                         //WebView载入该url地址的页面并显示。
        // Turns off the over-scroll effect at the page edges.
        agentWeb.getWebCreator().getWebView().setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Set before reloadIfVisible so that a show/hide change can trigger the service tab's
        // JavaScript refresh.
        jsReloadPending = true;
        LogUtils.e("可见了onHiddenChanged:"+hidden);
        reloadIfVisible();
    }

    @Override
    public void onPause() {
        // Pauses the web views before the fragment's own pause.
        agentWeb.getWebLifeCycle().onPause(); //暂停应用内所有WebView，上层正常调用
        super.onPause();
    }
    @Override
    public void onResume() {
        agentWeb.getWebLifeCycle().onResume();//恢复应用内所有WebView ~ 上层正常调用
        // Cleared before reloadIfVisible so that resuming performs only flagged full reloads,
        // never the JavaScript refresh.
        jsReloadPending = false;
        reloadIfVisible();
        super.onResume();
    }
    @Override
    public void onDestroyView() {
        // The AgentWeb is destroyed with the view; a recreated view builds a new one in
        // onViewCreated.
        agentWeb.getWebLifeCycle().onDestroy();//销毁AgentWeb，在关闭页面调用
        super.onDestroyView();
    }

    public void startScanner(){
        if (InfoCache.isLogin()){
            // Bound to this fragment so the scan result comes back to its onActivityResult; only
            // QR codes are scanned, through ScannerActivity on camera 0, with the beep on and
            // rotation allowed.
            IntentIntegrator integrator = IntentIntegrator.forSupportFragment(this);
            integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
            integrator.setCaptureActivity(ScannerActivity.class);
            integrator.setPrompt(getString(R.string.kt_scan_tip));
            integrator.setCameraId(0);
            integrator.setBeepEnabled(true);
            integrator.setOrientationLocked(false);
            integrator.initiateScan();
        }else{
            // Logged-out users are sent to login instead of the scanner.
            LoginNewActivity.Companion.launch(getContext());
        }
    }
}
