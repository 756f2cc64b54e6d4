/*
 * Splash screen that records the device locale, shows a locale-specific splash image and holds the
 * rest of the app behind the privacy notice. onCreate detects the locale, sets the layout, styles
 * the status bar, picks the splash image and then checks privacy, in that order. Once privacy is
 * accepted, startNextPage forwards any lot id from the launch intent to the server. After a 1.5
 * second delay on the main handler, it opens the guide, login or main screen and finishes;
 * onDestroy cancels that pending step.
 */
package com.lanrirex.kosapp.ui.start;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.LocaleList;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.LogUtils;
import com.lanrirex.kosapp.R;
import com.lanrirex.kosapp.app.KTApplication;
import com.lanrirex.kosapp.bean.CountryBean;
import com.lanrirex.kosapp.data.AppData;
import com.lanrirex.kosapp.data.InfoCache;
import com.lanrirex.kosapp.retrofit.CallBackAdapter;
import com.lanrirex.kosapp.ui.MainActivity;
import com.lanrirex.kosapp.ui.login.LoginNewActivity;
import com.lanrirex.kosapp.ui.notice.PrivacyNoticeActivity;
import com.umeng.analytics.MobclickAgent;

import app.push.PushHelper;
import app.util.ErrorHandler;
import com.gyf.immersionbar.ImmersionBar;

import java.util.Locale;

public class StartActivity extends AppCompatActivity {

    /**
     * Lot id read from the launch intent; it stays null when the extra is absent.
     */
    public String lotId = null;
    /**
     * Created with the activity on the main thread, so the delayed navigation posted to it runs
     * there.
     */
    public Handler handler = new Handler();

    /**
     * Builds a language-country tag from the primary locale and stores it in CountryBean.country;
     * for example, language zh and country CN give "zh-CN". From API 24 the first entry of the
     * default locale list is used, and on older versions the default locale.
     */
    public final String detectCountry() {
        String countryStr;
        Locale locale; // The user-selected primary locale.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = LocaleList.getDefault().get(0);
        }else{
            locale = Locale.getDefault();
        }
        countryStr = locale.getLanguage()+"-"+locale.getCountry();
        CountryBean.country = countryStr;
        LogUtils.e("语言："+ CountryBean.country);
        return countryStr;
    }
    public final void startNextPage() {
        //传过来的参数是停车场的id
        lotId = getIntent().getStringExtra(getString(R.string.lot_id));
        // The server call runs only when an id is present, and navigation below is scheduled
        // whatever the outcome of that call.
        if (lotId != null){
            setLotCache(lotId);
        }

        handler.postDelayed(() -> {
            // A set guide flag takes precedence over login state; finish() after launching keeps
            // the splash off the back stack.
            if (InfoCache.getIsShowGuide()) {
                GuideActivity.Companion.launch(this);
            } else if (!InfoCache.isLogin()){//没登录进入登录界面
                LoginNewActivity.Companion.launch(this);
            } else {//登录了进入到首页
                MainActivity.Companion.launch(this);
            }
            finish();
        }, 1500);
    }

    public final void showSplashImage() {
        ImageView iv = findViewById(R.id.iv_splash);

        // Chooses by the value of countryStr(); any other value, including null, falls through to
        // the default image.
        if ("ZH_CN".equals(CountryBean.countryStr())) {
            iv.setImageResource (R.mipmap.splash_zhcnxxxhdpi);
        }else if ("EN_US".equals(CountryBean.countryStr())) {
            iv.setImageResource (R.mipmap.splash_enxxxhdpi);
        }else{
            iv.setImageResource (R.mipmap.splash_defaultxxxhdpi);
        }
    }
    /**
     * 未同意隐私政策时先打开隐私说明页，否则进入下一页
     */
    public final void checkPrivacy() {
        if (InfoCache.getShowPrivacy()) {
            startNextPage();
        } else {
            // Request code 999 must match the checks in onActivityResult.
            PrivacyNoticeActivity.start(this, 999);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Declining ends the splash and agreeing continues to the next page; any other result code
        // for 999 leaves the splash open with nothing scheduled.
        if(requestCode == 999 && resultCode == PrivacyNoticeActivity.RESULT_DECLINED) {
            finish();
        }
        if(requestCode == 999 && resultCode == PrivacyNoticeActivity.RESULT_AGREED) {
            // Push is initialized only when the privacy flag reads true at this point.
            if (InfoCache.getShowPrivacy())
            {
                PushHelper.initPush(this);
            }
            startNextPage();
        }
    }
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        detectCountry();
        setContentView(R.layout.activity_start);

        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.statusBarDarkFont(true);
        immersionBar.fitsSystemWindows(false);
        immersionBar.init();

        showSplashImage();
        checkPrivacy();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // ImmersionBar releases an activity's bar by itself once the activity is destroyed. A
        // splash left before its delay ends opens no next screen.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports page pause and resume to Umeng analytics so session time is tracked.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Sends the lot id through AppData; success shows a toast, and failure goes to ErrorHandler
     * with this activity as context.
     */
    public void setLotCache(String lotId){
        new AppData().setLotCache(lotId,new CallBackAdapter<String>() {
            @Override
            public void onSuccess(String s) {
                KTApplication.showToast("通知车场更新成功");
            }
            @Override
            public void onFailure(int code, String error) {
                ErrorHandler.INSTANCE.handleError(StartActivity.this, code, error);
            }

            @Override
            public void onCompleted() {

            }

        });

    }
}
