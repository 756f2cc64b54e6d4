/*
 * Tab web fragment variant that builds its own AgentWeb instead of the parent's. It attaches the
 * AgentWeb under any ViewGroup root, uses a custom WebLayout and adds a placeholder behind the web
 * content. Compared with the parent, it sets no permission interceptor and no over-scroll mode. It
 * does not call the parent's onViewCreated, but it assigns the inherited agentWeb field, which the
 * inherited pause, resume and destroy callbacks rely on.
 */
package com.lanrirex.kosapp.ui.webfragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.IWebLayout;
import com.lanrirex.kosapp.R;
import com.lanrirex.kosapp.bean.CountryBean;

import app.ui.WebLayout;
import app.web.download.WebSettingsFactory;

public class BounceWebFragment extends HomeAgentWebFragment {
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        resolveUrlByPosition();
        agentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent((ViewGroup) view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件
                .closeIndicator()//关闭更新进度条
                .setAgentWebWebSettings(WebSettingsFactory.createSettings(getActivity()))//使用自己的WebSetting
                .setWebChromeClient(chromeClient)//设置WebChromeClient对象
                .setWebLayout(createWebLayout())//设置自定义Web布局
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)//校验做了强化
                .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                .additionalHttpHeader(url, "KosLang", CountryBean.countryStr())
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DERECT)//直接打开其他应用
                .setMainFrameErrorView(R.layout.home_web_error_page, -1)//参数1是错误显示的布局，参数2点击刷新控件ID -1表示点击整个布局都刷新
                .createAgentWeb()//创建AgentWeb
                .ready()//设置 WebSettings。
                .go(url);                                         //WebView载入该url地址的页面并显示。
        addPlaceholderView(agentWeb.getWebCreator().getWebParentLayout());
    }
    /**
     * Public so that subclasses can supply a different web layout.
     */
    public IWebLayout createWebLayout() {
        return new WebLayout(this.getActivity());
    }

    public void addPlaceholderView(FrameLayout webLayout) {

        TextView hv = new TextView(webLayout.getContext());
        hv.setText("");
        hv.setTextSize(16.0F);
        hv.setTextColor(Color.parseColor("#727779"));
        webLayout.setBackgroundColor(Color.parseColor("#272b2d"));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;     //水平居中
        // Converts 15 dp to pixels with rounding: at density 3.0, 45 + 0.5 = 45.5, which truncates
        // to 45.
        layoutParams.topMargin = (int)(webLayout.getContext().getResources().getDisplayMetrics().density * 15 + 0.5F);
        // Inserted at index 0, so the frame draws it beneath the web view, and the frame's dark
        // background shows wherever the page does not cover it.
        webLayout.addView(hv, 0, layoutParams);
    }

}
