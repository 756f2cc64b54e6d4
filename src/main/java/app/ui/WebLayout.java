/*
 * Supplies AgentWeb with a custom page layout, a TwinklingRefreshLayout from
 * layout_default_webview that wraps a WebView. getLayout returns the container, and getWebView
 * returns the inner view found at construction.
 */
package app.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.just.agentweb.IWebLayout;
import com.lanrirex.kosapp.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class WebLayout implements IWebLayout {
    public final TwinklingRefreshLayout refreshLayout;
    public WebView webView;

    public WebLayout(Activity activity) {
        // With a null parent, inflate returns the layout's root itself, which is cast straight to
        // the refresh layout.
        refreshLayout = (TwinklingRefreshLayout) LayoutInflater.from(activity).inflate(R.layout.layout_default_webview, null);
        refreshLayout.setPureScrollModeOn();
        // The lookup depends on the layout containing R.id.webView; otherwise webView stays null.
        webView = refreshLayout.findViewById(R.id.webView);
    }

    @NonNull
    @Override
    public ViewGroup getLayout() {
        return refreshLayout;
    }

    @Nullable
    @Override
    public WebView getWebView() {
        return webView;
    }
}
