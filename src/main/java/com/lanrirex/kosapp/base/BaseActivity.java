/*
 * Common base for the app's screens. Its setContentView builds on the superclass setup with a fade
 * transition, a white status bar with dark icons, a back button that hides the keyboard before
 * finishing, registration of each screen not named MainActivity with KTApplication, and a portrait
 * lock. Subclasses also inherit network helpers built on AppData and CallBackAdapter. user()
 * caches the user and lot ids in InfoCache and may then call reportNotify, which sends those ids.
 * versionUpdate decides whether to open UpdateActivity. Once-per-day and three-day throttles are
 * kept as millisecond timestamps in the application's SharedPrefs, and analytics sessions follow
 * onResume and onPause.
 */
package com.lanrirex.kosapp.base;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.transition.Fade;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lanrirex.kosapp.R;
import com.lanrirex.kosapp.app.KTApplication;
import com.lanrirex.kosapp.bean.AddPramBean;
import com.lanrirex.kosapp.bean.UserBean;
import com.lanrirex.kosapp.bean.VersionBean;
import com.lanrirex.kosapp.bean.upLodeBean.UpDateBean;
import com.lanrirex.kosapp.data.AppData;
import com.lanrirex.kosapp.data.InfoCache;
import com.lanrirex.kosapp.retrofit.CallBackAdapter;
import com.lanrirex.kosapp.retrofit.GsonUtils;
import com.lanrirex.kosapp.ui.notice.NotificationOpenActivity;
import com.lanrirex.kosapp.ui.setting.UpdateActivity;
import com.solnorix.hyena.base.activity.HyenaWhereGoActivity;
import com.solnorix.hyena.view.viewgroup.ViewLoading;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.Date;

import app.util.CodeValidator;
import app.util.ErrorHandler;
import app.core.common.util.download.UpdateInfo;
import app.image.ImageLoader;
import com.gyf.immersionbar.ImmersionBar;

public abstract class BaseActivity extends HyenaWhereGoActivity {
    @Override
    public int bindLayout() {
        return com.solnorix.hyena.R.layout.activity_base_toolbar;
    }

    @Override
    public void setContentView() {
        super.setContentView();
        // Window enter transitions exist only from API 21, so older devices skip the fade.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setEnterTransition(new Fade());
        }
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
        if (null != toolbar) {
            initToolbar();
            // The back action hides the keyboard before finish() so it does not stay open over the
            // previous screen.
            setToolbarLeftButton(0, () -> {
                hideSoftInputFromWindow();
                finish();
            });
        }
        // The check uses the simple class name, so a subclass named MainActivity in any package is
        // kept off the secondary-activity list.
        if (!"MainActivity".equals(getClassName())) {
            LogUtils.d("类名：" + getClassName());
            KTApplication.addSecondaryActivity(this); //保存非mainActivity
        }
        // Orientation is only set when it is not already portrait, so a portrait screen gets no
        // extra setRequestedOrientation call.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        /*******************友盟统计****************/
        PushAgent.getInstance(mContext).onAppStart();
    }

    @Override
    public void createLoadingView() {
        // The loading view inflates dialog_loading into itself and plays the
        // animation_progerss_gif drawable in its iv_loading image through ImageLoader.
        mViewLoading = new ViewLoading(mContext) {
            @Override
            public void bindLayout() {
                View inflate = LayoutInflater.from(BaseActivity.this.mContext).inflate(R.layout.dialog_loading, this);
                ImageView iv_loading = inflate.findViewById(R.id.iv_loading);
                ImageLoader.with(this)
                        .load(R.drawable.animation_progerss_gif)
                        .into(iv_loading);
            }
        };
    }

    private String getClassName() {
        return getClass().getSimpleName();
    }

    @Override
    public void getData() {

    }

    @Override
    public void onCancelCall() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This runs after super.onDestroy; pending toasts are cancelled so they do not outlive the
        // screen.
        // ImmersionBar releases an activity's bar by itself once the activity is destroyed.
        ToastUtils.cancel();
    }

    public void hideSoftInputFromWindow() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The focused view and its window token are both checked first; with no focus the method
        // returns without doing anything.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                // HIDE_NOT_ALWAYS leaves the keyboard open if it was shown with SHOW_FORCED.
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 唤起软键盘
     */
    public void showInput(final ViewGroup v) {
        // Focus is requested first so that v is the focused view when the keyboard is asked for.
        v.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 上报通知开关状态，并记录上报时间
     */
    public void reportNotify() {
        // The timestamp is stored before the request is sent, so even a failed report counts as
        // today's in the check inside user().
        KTApplication.getInstance().getSharedPrefs().put(getString(R.string.is_report_3_day), System.currentTimeMillis());
        String state = CodeValidator.isNotifyEnabled() ? "Notification_ON" : "Notification_OFF";
        // For example, manufacturer "M" and model "X1" give "M X1", which is sent as cust01.
        String phoneType = DeviceUtils.getManufacturer() + " " + DeviceUtils.getModel();
        AddPramBean bean = new AddPramBean("keytop_kos", state, InfoCache.getLotId(), InfoCache.getUserId(), new AddPramBean.CustPrarmBean(phoneType));
        // The result is ignored, because all three callbacks are empty.
        new AppData().addEventTracking(bean, new CallBackAdapter<String>() {
            @Override
            public void onSuccess(String str) {

            }

            @Override
            public void onFailure(int httpReturnCode, String hintStr) {

            }

            @Override
            public void onCompleted() {

            }
        });
    }

    public void user() {
        new AppData().user(new CallBackAdapter<String>() {
            @Override
            public void onSuccess(String str) {
                LogUtils.e("换取token成功");
                UserBean userBean = GsonUtils.parseJSON(str, UserBean.class);
                // The ids are cached before reportNotify runs, and reportNotify reads them back
                // from InfoCache for its payload.
                InfoCache.putUserId(userBean.getCurrentUserId());
                InfoCache.putLotId(userBean.getCurrentLotId());
                // A missing key yields 0, the epoch, which is not today, so the first successful
                // call after install sends a report.
                Long reportTimeLong = KTApplication.getInstance().getSharedPrefs().getLong(getString(R.string.is_report_3_day), 0);
                if (!TimeUtils.isToday(reportTimeLong)) {
                    BaseActivity.this.reportNotify();
                }
            }

            @Override
            public void onFailure(int httpReturnCode, String hintStr) {
                ErrorHandler.INSTANCE.handleError(BaseActivity.this, httpReturnCode, hintStr);
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    public void versionUpdate() {
        //获取版本号
        String appVersionName = AppUtils.getAppVersionName();
        UpDateBean updateBean = new UpDateBean("Android", appVersionName);
        new AppData().checkUpdate(updateBean, new CallBackAdapter<String>() {
            @Override
            public void onSuccess(String str) {
                // Any successful response sets canUpdate to true, even when no window is shown
                // below; a failure sets it back to false.
                InfoCache.putCanUpdate(true);
                VersionBean versionBean = GsonUtils.parseJSON(str, VersionBean.class);
                // An appForce of 1 opens the window on every call and ignores both remindSwitch
                // and the daily timestamp.
                if (versionBean.appForce == 1) {
                    versionUpdateWindows(versionBean);
                } else {
                    //判断此版本是否提醒
                    if (versionBean.remindSwitch == 1) {
                        // Otherwise the window opens only when remindSwitch is 1, and then at most
                        // once per calendar day.
                        Long reportTimeLong = KTApplication.getInstance().getSharedPrefs().getLong(getString(R.string.version_notice_24h), 0);
                        //获取到的时间是0或不是今天时，更新时间并提醒
                        if (reportTimeLong != 0 && TimeUtils.isToday(reportTimeLong)) {
                            return;
                        }
                        // Reaching here means the stored time is 0 or from another day, so the
                        // timestamp is refreshed. For example, if the last prompt was yesterday,
                        // the window opens now and a second call today returns above.
                        if (reportTimeLong == 0 || !TimeUtils.isToday(reportTimeLong)) {
                            KTApplication.getInstance().getSharedPrefs().put(getString(R.string.version_notice_24h), System.currentTimeMillis());
                        }
                        versionUpdateWindows(versionBean);
                    }
                }
            }

            @Override
            public void onFailure(int httpReturnCode, String hintStr) {
                InfoCache.putCanUpdate(false);
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    public void checkNotify() {
        // This key is separate from the version reminder's, so the two throttles do not affect
        // each other.
        Long reportTimeLong = KTApplication.getInstance().getSharedPrefs().getLong(getString(R.string.version_notice_checknotify), 0);
        Date threeDaysAgo = CodeValidator.getDate(3);
        Long threeDaysAgoLong = threeDaysAgo.getTime();
        // The check passes when nothing is stored (0) or when the stored time is at or before the
        // Date from CodeValidator.getDate(3).
        if (reportTimeLong == 0 || reportTimeLong <= threeDaysAgoLong) {
            // When notifications are already on, no timestamp is written, so the check runs again
            // on the next call.
            if ( !CodeValidator.isNotifyEnabled()) {
                KTApplication.getInstance().getSharedPrefs().put(getString(R.string.version_notice_checknotify), System.currentTimeMillis());
                NotificationOpenActivity.start(BaseActivity.this, 10);
            }
        }
    }

    public void versionUpdateWindows(VersionBean versionBean) {
        // A versionName of "2.3" becomes "V2.3" and an appSize of "12.5" becomes "12.5M"; a null
        // field is concatenated as "null".
        UpdateInfo downloadInfo = new UpdateInfo("V" + versionBean.versionName, getResources().getString(R.string.lev_updata), versionBean.appUpdateInfo, versionBean.appUrl, versionBean.appSize + "M", versionBean.appForce, "0", versionBean.changeList);
        UpdateActivity.start(BaseActivity.this, downloadInfo, false, true, 9);
    }

    public void setLotCache(String lot) {
        // Only failures are acted on, through ErrorHandler; a success is ignored.
        new AppData().setLotCache(lot, new CallBackAdapter<String>() {
            @Override
            public void onSuccess(String str) {

            }

            @Override
            public void onFailure(int httpReturnCode, String hintStr) {
                ErrorHandler.INSTANCE.handleError(BaseActivity.this, httpReturnCode, hintStr);
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each analytics call comes after super, so every screen pairs a resume with a pause.
        MobclickAgent.onResume(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
