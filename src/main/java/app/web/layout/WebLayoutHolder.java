/*
 * Supplies AgentWeb with a custom layout: a refresh layout that wraps the web view, inflated from
 * one layout resource. AgentWeb receives the refresh layout as its container and the web view
 * found inside it.
 */
package app.web.layout;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.just.agentweb.IWebLayout;
import com.lanrirex.kosapp.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * agentWeb布局
 */
public class WebLayoutHolder implements IWebLayout {
    public final WebView webView;
    public final SmartRefreshLayout refreshLayout;

    public WebLayoutHolder(Activity activity) {
        // Inflating with a null parent means the root's layout_* attributes are not applied.
        View root = activity.getLayoutInflater().inflate(R.layout.activity_layout, null);
        this.refreshLayout = root.findViewById(R.id.refresh_layout);
        // The web view is looked up inside the refresh layout, so it must be a descendant of it in
        // the layout resource.
        this.webView = refreshLayout.findViewById(R.id.main_web_view);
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
