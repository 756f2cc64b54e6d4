/*
 * Shows the about page. initView gives the status bar and toolbar the same page bar color with
 * dark status icons, and a tap on the privacy policy text opens the privacy agreement address in a
 * web view screen.
 */
package com.lanrirex.kosapp.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lanrirex.kosapp.R;
import com.lanrirex.kosapp.app.KTApplication;
import com.lanrirex.kosapp.base.BaseActivity;
import com.lanrirex.kosapp.ui.webview.WebviewActivity;

import app.util.ColorResolver;
import com.gyf.immersionbar.ImmersionBar;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {


  /**
   * Starts the activity without FLAG_ACTIVITY_NEW_TASK, so callers should pass an Activity context
   * rather than an application context.
   */
  public static void start(Context context) {
    context.startActivity(new Intent(context, AboutUsActivity.class));
  }

  @Override public int getContentLayout() {
    return R.layout.activity_about_us;
  }

  @Override public void initView() {
    ImmersionBar statusBar = ImmersionBar.with(this);
    statusBar.statusBarColor(R.color.page_bar_bg);
    statusBar.statusBarDarkFont(true);
    // fitsSystemWindows pads the layout below the status bar so the toolbar is not drawn under it.
    statusBar.fitsSystemWindows(true);
    statusBar.init();
    toolbar.setBackgroundColor(ColorResolver.getColor(R.color.page_bar_bg));
    findViewById(R.id.tvPrivacyPolicy).setOnClickListener(this);
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tvPrivacyPolicy:
        WebviewActivity.start(this, KTApplication.privacyAgreementUrl, false);
        break;
    }
  }
}
