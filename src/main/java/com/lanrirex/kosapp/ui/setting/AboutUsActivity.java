package com.lanrirex.kosapp.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lanrirex.kosapp.R;
import com.lanrirex.kosapp.app.KTApplication;
import com.lanrirex.kosapp.base.BaseActivity;
import com.lanrirex.kosapp.ui.webview.WebviewActivity;

import app.util.ColorResolver;
import d.h.a.e_2;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {


  public static void start(Context mContext) {
    mContext.startActivity(new Intent(mContext, AboutUsActivity.class));
  }

  @Override public int getContentLayout() {
    return 2131427356;
  }

  @Override public void initView() {
    e_2 statusBar = e_2.b(this);
    statusBar.d(2131034198);
    statusBar.c(true);
    statusBar.a(true);
    statusBar.b();
    toolbar.setBackgroundColor(ColorResolver.getColor(2131034198));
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
