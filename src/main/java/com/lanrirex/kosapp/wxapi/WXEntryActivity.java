/*
 * Acts as the WeChat entry screen. Static launchers start it with a numeric "type" extra, and
 * onCreate uses that type to choose login, webpage share, mini-program share, mini-program launch
 * or customer-service chat. The SDK reports results back through onResp. The static launchTime is
 * shared by all three launchers, so a call from any of them within one second of the last accepted
 * call is dropped. The activity closes itself after a response, after a launch, or when WeChat is
 * missing, and a successful login returns the auth code to the caller through setResult.
 */
package com.lanrirex.kosapp.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lanrirex.kosapp.R;
import com.lanrirex.kosapp.app.KTApplication;
import com.lanrirex.kosapp.bean.JsWxMiniProgramBean;
import com.lanrirex.kosapp.bean.WxCustomerServiceBean;
import com.lanrirex.kosapp.widget.SelectDialog;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.gyf.immersionbar.ImmersionBar;
import app.util.CodeValidator;

/**
 * 微信登录、分享、小程序及客服的入口与回调
 */

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    //微信关键类
    public IWXAPI api;
    /**
     * Time in milliseconds of the last accepted launch. Each static launcher reads and writes it
     * to ignore repeated taps.
     */
    public static long launchTime;

    @Override
    public void finish() {
        super.finish();
        //关闭Activity动画
        overridePendingTransition(0, 0);
    }
    /**
     * 分享小程序
     */
    public static void startMiniProgramShare(
            Context context, String path, String url, int miniprogramType, String
            userName, String title, String subTitle, boolean withShareTicket, String imgData) {
        // Within 1000 ms of the last accepted launch this call returns silently. For example,
        // after a launch at 1000, a tap at 1500 is ignored and a tap at 2000 goes through.
        if (System.currentTimeMillis() - launchTime < 1000) return;
        launchTime = System.currentTimeMillis();
        Intent intent = new Intent(context, WXEntryActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("urlOld", url);
        intent.putExtra("miniprogramType", miniprogramType);
        intent.putExtra("userName", userName);
        intent.putExtra("title", title);
        intent.putExtra("subTitle", subTitle);
        intent.putExtra("imgData", imgData);
        intent.putExtra("withShareTicket", withShareTicket);
        // Type 3 makes onCreate call shareMiniProgram, which reads back the extras set above; the
        // url is stored under the key "urlOld".
        intent.putExtra("type", 3);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.statusBarDarkFont(false);
        immersionBar.fitsSystemWindows(false);
        immersionBar.init();
        // The SDK client is built only when the field is still null, using the same app key string
        // resource that is registered below.
        if (api == null) api = WXAPIFactory.createWXAPI(this, getString(R.string.wx_app_key), false);
        // Without WeChat installed no request can be sent, so the user is told and the screen
        // closes before any dispatch.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(this, getString(R.string.no_have_wx), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Hands the starting intent to the SDK before dispatching, so any callback it carries
        // reaches onReq or onResp.
        api.handleIntent(getIntent(), this);
        api.registerApp(getString(R.string.wx_app_key));
        // A missing type extra defaults to 0, and 0 or any unlisted value ends in finish.
        int type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            sendLoginRequest();
        } else if (type == 2) {
            shareWebpage(SendMessageToWX.Req.WXSceneSession);
        } else if (type == 3) {
            shareMiniProgram();
        } else if (type == 4) {
            launchMiniProgram((JsWxMiniProgramBean) getIntent().getSerializableExtra("bean"));
        } else if (type == 5) {
            openCustomerService((WxCustomerServiceBean) getIntent().getSerializableExtra("bean"));
        } else {
            finish();
        }
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the new extras, then lets the
        // SDK deliver the callback it carries.
        setIntent(intent);
        if (api != null) {
            api.handleIntent(intent, this);
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        LogUtils.e("微信回调onReq：" + baseReq.getType());
    }

    @Override
    public void onResp(BaseResp baseResp) {
        LogUtils.e("微信回调onResp：" + baseResp.getType());
        // Share results only produce a toast, and error codes other than the three listed show
        // nothing.
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED://用户拒绝授权
                    Toast.makeText(this, "分享拒绝", Toast.LENGTH_LONG).show();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL://用户取消
                    Toast.makeText(this, "分享取消", Toast.LENGTH_LONG).show();
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
                    break;
            }
        } else if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            String extMsg = ((WXLaunchMiniProgram.Resp) baseResp).extMsg;
            // Only a successful launch result shows a toast.
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) ToastUtils.showShort("绑定成功");
        } else if (baseResp.getType() == ConstantsAPI.COMMAND_OPEN_CUSTOMER_SERVICE_CHAT) {
            LogUtils.e("微信客服会话errCode：" + baseResp.errCode);
        } else {
            // Every response type not matched above is handled as a login result and cast to
            // SendAuth.Resp.
            SendAuth.Resp authResp = (SendAuth.Resp) baseResp;
            Intent intent;
            String code;
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED://用户拒绝授权
                    KTApplication.showToast(getString(R.string.wx_deny));
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL://用户取消
                    KTApplication.showToast(getString(R.string.wx_cancel));
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    //获取到微信的授权码code
                    KTApplication.showToast(getString(R.string.wx_success));
                    code = authResp.code;
                    intent = new Intent();
                    intent.putExtra("code", code);
                    // The auth code reaches the caller only on success, and every other outcome
                    // leaves the result unset.
                    setResult(RESULT_OK, intent);
                    break;
                default://其他错误
                    KTApplication.showToast(getString(R.string.wx_error_head) + authResp.errCode + baseResp.errStr);
                    break;
            }
        }
        // Runs for every response type, so the screen closes once WeChat replies.
        finish();

    }

    public static void startMiniProgram(Context context, JsWxMiniProgramBean bean) {
        if (System.currentTimeMillis() - launchTime < 1000) return;
        launchTime = System.currentTimeMillis();
        Intent intent = new Intent(context, WXEntryActivity.class);
        // Types 4 and 5 both store their bean under "bean", and the type extra tells onCreate
        // which class to cast it to.
        intent.putExtra("bean", bean);
        intent.putExtra("type", 4);
        context.startActivity(intent);
    }

    public static void startCustomerService(Context context, WxCustomerServiceBean bean) {
        if (System.currentTimeMillis() - launchTime < 1000) return;
        launchTime = System.currentTimeMillis();
        Intent intent = new Intent(context, WXEntryActivity.class);
        intent.putExtra("bean", bean);
        intent.putExtra("type", 5);
        context.startActivity(intent);
    }

    /**
     * 登录
     */
    public final void sendLoginRequest() {
        SendAuth.Req req = new SendAuth.Req();
        //scope信息
        req.scope = "snsapi_userinfo";
        req.state = "com.lht.bridge.session";
        api.sendReq(req);
    }

    /**
     * 分享网页，sessionType 为分享场景
     */
    public final void shareWebpage(int sessionType) {
        WXWebpageObject webpageObj = new WXWebpageObject();
        // Reads the "url" extra, while title and subTitle use the same keys as the mini-program
        // share.
        webpageObj.webpageUrl = getIntent().getStringExtra("url");
        WXMediaMessage msg = new WXMediaMessage(webpageObj);
        msg.title = getIntent().getStringExtra("title");
        msg.description = getIntent().getStringExtra("subTitle");
        //分享的缩略图
        Bitmap thumbnailBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_app_logo);
        // The thumbnail is always the bundled app logo, turned into a byte array by the helper.
        msg.thumbData = CodeValidator.bitmapToByteArray(thumbnailBitmap, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction id of the request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = sessionType;
        api.sendReq(req);
    }

    /**
     * 分享小程序
     * 小程序类型：
     * 0 正式版
     * 1 开发版
     * 2 预览版
     */
    public final void shareMiniProgram() {
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = getIntent().getStringExtra("urlOld");
        miniProgramObj.miniprogramType = getIntent().getIntExtra("miniprogramType", 0);// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = getIntent().getStringExtra("userName");     // 小程序原始id
        miniProgramObj.path = getIntent().getStringExtra("path");            //小程序页面路径
        miniProgramObj.withShareTicket = getIntent().getBooleanExtra("withShareTicket", false);    //这里是是否启用小程序的群组id传递功能
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = getIntent().getStringExtra("title");
        msg.description = getIntent().getStringExtra("subTitle");
        String data = getIntent().getStringExtra("imgData");
        // Only strings containing "base64," are decoded. For "data:image/png;base64,<payload>",
        // the first substring leaves "base64,<payload>", and dropping 7 more characters leaves
        // "<payload>". A null value or any other string falls back to the app logo.
        if (data != null && data.contains("base64,")) {
            int index = data.indexOf("base64,");
            data = data.substring(index);
            data = data.substring(7);//去除base64,
            msg.thumbData = Base64.decode(data, Base64.DEFAULT);
        } else {
            Bitmap thumbnailBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_app_logo);
            msg.thumbData = CodeValidator.bitmapToByteArray(thumbnailBitmap, true);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // Mini-program shares always target a chat session and take no scene argument.
        req.scene = SendMessageToWX.Req.WXSceneSession;    //这里发送给朋友，
        api.sendReq(req);
    }

    /**
     * 跳转到小程序
     */
    public final void launchMiniProgram(JsWxMiniProgramBean bean) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = bean.getUserName();
        req.path = bean.getPath();
        req.miniprogramType = bean.getMiniprogamType();
        api.sendReq(req);
        // Closes right after sending instead of waiting for onResp.
        finish();
    }

    public final void openCustomerService(WxCustomerServiceBean bean) {
        // Compares the API level of the installed WeChat with the minimum level that supports
        // customer-service chat. Older versions get the upgrade dialog instead, and the activity
        // stays open until that dialog is confirmed.
        if (api.getWXAppSupportAPI() >= Build.SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT) {
            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
            req.corpId = bean.getCorpid();
            req.url = bean.getUrl();
            api.sendReq(req);
            finish();
        } else {
            showUpgradeDialog();
        }
    }

    /**
     * 引导升级
     */
    public final void showUpgradeDialog() {
        new SelectDialog.Builder(this)
                .setTitleVisible(View.GONE)
                .setMessage(getString(R.string.wx_version_low))
                .setNegativeVisible(View.GONE)
                .setPositive(getString(R.string.determine), (dialog, which) -> {
                    // The only button shown closes both the dialog and the activity.
                    dialog.dismiss();
                    finish();
                }).create().show();
    }

}
