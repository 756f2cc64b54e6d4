/*
 * Settings screen that shows the cache size and app version, and starts logout, cache clearing,
 * update checks and the about page from one click handler. Logout runs confirmLogout, then
 * requestLogout on the server, then clearSession, which wipes cookies, stored session values and
 * caches before returning to login. Cache clearing is offered only when the size label is not
 * "0M", the placeholder showCacheSize writes for an empty cache. checkUpdate2 stores the flag that
 * showUpdateBadge reads and hands parsed version data to UpdateActivity. Views are looked up
 * through a lazily filled id-to-view map.
 */
package com.lanrirex.kosapp.ui.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.CleanUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.just.agentweb.AgentWebConfig;
import com.lanrirex.kosapp.R;
import com.lanrirex.kosapp.app.KTApplication;
import com.lanrirex.kosapp.base.BaseActivity;
import com.lanrirex.kosapp.bean.VersionBean;
import com.lanrirex.kosapp.bean.upLodeBean.UpDateBean;
import com.lanrirex.kosapp.data.AppData;
import com.lanrirex.kosapp.data.InfoCache;
import com.lanrirex.kosapp.retrofit.CallBackAdapter;
import com.lanrirex.kosapp.retrofit.GsonUtils;
import com.lanrirex.kosapp.ui.login.LoginNewActivity;
import com.lanrirex.kosapp.widget.SelectDialog;

import app.util.ColorResolver;
import app.util.ErrorHandler;
import app.util.SessionChecker;
import app.core.common.util.download.UpdateInfo;
import com.gyf.immersionbar.ImmersionBar;

import java.util.HashMap;

/**
 * <p>提供系统设置功能</p>
 */
public final class SettingActivity extends BaseActivity implements View.OnClickListener 
{

    /**
     * Measured by showCacheSize; the clearing itself goes through CleanUtils and AgentWebConfig
     * rather than this path.
     */
    public String cachePath;

    /**
     * Holds no state; open this screen with companion.launch(context).
     */
    public static final Companion companion = new Companion();
    /**
     * Parsed result of the last successful update check; null until one succeeds.
     */
    public VersionBean versionInfo;

    public SettingActivity() {
      // The app's own cache folder, the one that clearing empties.
      cachePath = KTApplication.getInstance().getCacheDir().getAbsolutePath();
    }

  public static final class Companion {

    /**
     * Fails fast with IllegalArgumentException on a null context instead of failing inside
     * startActivity.
     */
    public final void launch(Context context) {
      if (context == null) {
        throw new IllegalArgumentException("Parameter:context == null");
      } else {
        context.startActivity(new Intent(context, SettingActivity.class));
      }
    }
  }
  
  /**
   * 清除Cookie与登录相关的数据和缓存数据
   */
  public final void clearSession() {
    KTApplication.reloadAppsTab = false;
    KTApplication.reloadMineTab = false;
    KTApplication.reloadHomeTab = false;
    KTApplication.reloadServiceTab = false;
    // 清除客户端关于用户的所有数据和缓存
    AgentWebConfig.clearDiskCache(KTApplication.getInstance());
    CleanUtils.cleanInternalCache();
    AgentWebConfig.removeAllCookies();
    InfoCache.putCookie(null);
    InfoCache.putSession(null);
    InfoCache.putLotId(null);
    // 按需跳转登录页
    if (!SessionChecker.isLoginScreenOpen(this)) {
      // Login is started before finishMainActivities, so a screen is still showing after the
      // registered activities, this one included, are closed.
      LoginNewActivity.Companion.launch(this);
    }
    KTApplication.finishMainActivities();
  }

  /**
   * 展示缓存大小
   */
  public final void showCacheSize() {
    // An empty cache reports "0.000B", which is shown as "0M"; the click handler compares against
    // exactly "0M" to skip clearing.
    TextView tvCash = (TextView) _$_findCachedViewById(R.id.tvCash);
    tvCash.setText("0.000B".equals(FileUtils.getSize(cachePath))
        ? "0M" : FileUtils.getSize(cachePath));
  }
  
  /**
   * 确认登出操作
   */
  public final void confirmLogout() {
    // The positive button starts requestLogout and closes the dialog at once, and the loading
    // indicator covers the wait. The negative button only dismisses.
    new SelectDialog.Builder(this)
    .setMessage(getResources().getString(R.string.sureLoginOut))
    .setPositive(new DialogInterface.OnClickListener() {
      @Override
      public final void onClick(DialogInterface dialogInterface, int i) {
        SettingActivity.this.requestLogout();
        dialogInterface.dismiss();
      }
    }).setNegative(DismissListener.instance).setTitleVisible(View.GONE).create().show();
  }


  @Override 
  public int getContentLayout() {
    return R.layout.activity_setting;
  }

  @Override public void initView() {
    // Registers this screen with KTApplication; clearSession later calls finishMainActivities
    // after starting login.
    KTApplication.addMainActivity(this);
    ImmersionBar statusBar = ImmersionBar.with(this);
    statusBar.statusBarColor(R.color.page_bar_bg);
    statusBar.statusBarDarkFont(true);
    statusBar.fitsSystemWindows(true);
    statusBar.init();
    toolbar.setBackgroundColor(ColorResolver.getColor(R.color.page_bar_bg));
    ((TextView) _$_findCachedViewById(R.id.tvLoginOut)).setOnClickListener(this);
    ((TextView) _$_findCachedViewById(R.id.tvUpdateTag)).setOnClickListener(this);
    ((LinearLayout) _$_findCachedViewById(R.id.llUpdate)).setOnClickListener(this);
    ((TextView) _$_findCachedViewById(R.id.tvClearCashTag)).setOnClickListener(this);
    ((TextView) _$_findCachedViewById(R.id.tvCash)).setOnClickListener(this);
    ((TextView) _$_findCachedViewById(R.id.tvAboutUs)).setOnClickListener(this);
    showCacheSize();
    TextView tvVersionName = (TextView) _$_findCachedViewById(R.id.tvVersionName);
    // Prefixes the version name, e.g. "1.2.0" becomes "V1.2.0".
    tvVersionName.setText("V" + AppUtils.getAppVersionName());
    showUpdateBadge();
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tvLoginOut:
        confirmLogout();
        break;
      case R.id.llUpdate:
      case R.id.tvUpdateTag:
        // Passing true is what makes checkUpdate2 do any work.
        checkUpdate2(true);
        break;
      case R.id.tvClearCashTag:
      case R.id.tvCash: {
        TextView tvCash = (TextView) _$_findCachedViewById(R.id.tvCash);
        String obj = tvCash.getText().toString();
        // 去除首尾空白字符
        int i = 0;
        int j = obj.length() - 1;
        boolean flag = false;
        while (i <= j) {
          char c = flag ? obj.charAt(j) : obj.charAt(i);
          boolean flag2;
          
          // Any char with code 32 or less counts as whitespace, which covers space and control
          // characters.
          if (c <= 32) {
            flag2 = true;
          } else {
            flag2 = false;
          }
          if (flag) {
            if (!flag2) {
              break;
            }
            j--;
          } else if (flag2) {
            i++;
          } else {
            flag = true;
          }
        }
        obj = obj.subSequence(i, j + 1).toString();
        // "0M" is what showCacheSize writes for an empty cache, so a toast is shown and no dialog
        // opens.
        if ("0M".equals(obj)) {
          ToastUtils.showShort(getString(R.string.norCache));
          return;
        }
        confirmClearCache();
        break;
      }
      case R.id.tvAboutUs:
        AboutUsActivity.start(this);
      default:
        break;
      }
    }

  /**
   * Shows loading until onCompleted. Success clears the local session; a failure either clears it
   * too or leaves the user logged in.
   */
  public final void requestLogout() {
    showLoading();
    new AppData().logout(new CallBackAdapter<String>() {
      @Override
      public void onCompleted() {
        SettingActivity.this.cancelLoading();
      }

      @Override
      public void onFailure(int code, String message) {
        // Failure code 3000 is handled like success and clears the local session. Every other
        // failure goes to ErrorHandler and keeps the user logged in.
        if (code == 3000) {
          SettingActivity.this.clearSession();
        } else {
          ErrorHandler.INSTANCE.handleError(SettingActivity.this, code, message);
        }
      }

      @Override
      public void onSuccess(String data) {
        SettingActivity.this.clearSession();
      }
    });
  }

  /**
   * No negative button is set on this dialog.
   */
  public final void confirmClearCache() {
    new SelectDialog.Builder(this.mContext)
    .setTitle(getResources().getString(R.string.prompt)).setMessage(getResources().getString(R.string.sureClearCache))
    .setPositive(new DialogInterface.OnClickListener() {
      @Override
      public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // Clears the same caches as clearSession but keeps cookies and the stored session, so the
        // user stays logged in.
        AgentWebConfig.clearDiskCache(KTApplication.getInstance());
        CleanUtils.cleanInternalCache();
        // Re-measures after clearing, so the label can turn to "0M", which then blocks a second
        // clear.
        SettingActivity.this.showCacheSize();
        KTApplication.showToast(SettingActivity.this.getString(R.string.clearCacheSuccess));
      }
    }).create().show();
    
  }

  public final void showUpdateBadge() {
    ImageView imgCanUpdate = (ImageView) _$_findCachedViewById(R.id.imgCanUpdate);
    // Reads the flag that checkUpdate2 writes on each result.
    imgCanUpdate.setVisibility(InfoCache.getCanUpdate() ? View.VISIBLE : View.GONE);
  }

  public final void checkUpdate2(boolean isVersionName) {
    // Only a true argument sends the request. Loading shows until onCompleted runs.
    if (isVersionName) {
      showLoading();
      UpDateBean bean = new UpDateBean("Android", AppUtils.getAppVersionName());
      new AppData().checkUpdate(bean, new CallBackAdapter<String>() {
        @Override
        public void onCompleted() {
          SettingActivity.this.cancelLoading();
        }

        @Override
        public void onFailure(int code, String message) {
          // A failed check clears the flag and hides the badge before the error is reported.
          InfoCache.putCanUpdate(false);
          SettingActivity.this.showUpdateBadge();
          ErrorHandler.INSTANCE.handleError(SettingActivity.this, code, message);
        }

        @Override
        public void onSuccess(String data) {
          InfoCache.putCanUpdate(true);
          SettingActivity.this.showUpdateBadge();
          SettingActivity.this.versionInfo = GsonUtils.parseJSON(data, VersionBean.class);
          VersionBean info = SettingActivity.this.versionInfo;
          // Builds display values from the response. For versionName "2.1" and appSize "15", the
          // title is "V2.1" and the size is "15M".
          UpdateInfo updateInfo = new UpdateInfo("V" + info.versionName,
              SettingActivity.this.getResources().getString(R.string.find_update), info.appUpdateInfo, info.appUrl,
              info.appSize + "M", info.appForce, "0", info.changeList);
          // Opens UpdateActivity for a result with request code 1, isToast false and isVersionName
          // true.
          UpdateActivity.start(SettingActivity.this, updateInfo, false, true, 1);
        }
      });
    }
  }

  /**
   * Looks each id up once and reuses the view. A null lookup stays uncached in effect, because get
   * returning null triggers another findViewById.
   */
  public View _$_findCachedViewById(int id) {
    if(this.viewIdMap == null)
      this.viewIdMap = new HashMap<>();

    View view = (View)this.viewIdMap.get(id);
    if(view == null) {
      view = this.findViewById(id);
      this.viewIdMap.put(id, view);
    }

    return view;
  }
  /**
   * Raw map keyed by view id. It is created on the first lookup, not in the constructor.
   */
  public HashMap viewIdMap;

}
