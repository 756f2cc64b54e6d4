// Stand-in for AgentWeb's DefaultWebClient (com.just.agentweb, not served by Maven Central): the
// WebViewClient that AgentWeb installs. It asks the app's client first, loads http(s) pages in
// the WebView, hands other schemes to the app that handles them (directly, after asking, or
// never), swallows schemes nothing handles when told to, and shows or hides the error page.
package com.just.agentweb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import java.net.URISyntaxException;

public class DefaultWebClient extends android.webkit.WebViewClient {

    public enum OpenOtherPageWays {DERECT, ASK, DISALLOW}

    private final AgentWeb agentWeb;
    private final android.webkit.WebViewClient delegate;
    private boolean mainFrameFailed;

    DefaultWebClient(AgentWeb agentWeb, android.webkit.WebViewClient delegate) {
        this.agentWeb = agentWeb;
        this.delegate = delegate;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (delegate != null && delegate.shouldOverrideUrlLoading(view, request)) return true;
        return handleUrl(request.getUrl().toString());
    }

    boolean handleUrl(String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) return false;
        Activity activity = agentWeb.activity;
        Intent intent;
        try {
            intent = url.startsWith("intent://") ? Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        } catch (URISyntaxException e) {
            return agentWeb.interceptUnknownUrl;
        }
        if (activity.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
            return agentWeb.interceptUnknownUrl;
        }
        if (agentWeb.openOtherPageWays == OpenOtherPageWays.DERECT) {
            start(activity, intent);
        } else if (agentWeb.openOtherPageWays == OpenOtherPageWays.ASK) {
            new AlertDialog.Builder(activity)
                    .setMessage("是否允许页面打开其他应用？")
                    .setPositiveButton("打开", (d, w) -> start(activity, intent))
                    .setNegativeButton("取消", null)
                    .show();
        }
        return true;
    }

    private static void start(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // uninstalled between the query and the start
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        mainFrameFailed = false;
        if (delegate != null) delegate.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (!mainFrameFailed) agentWeb.hideErrorView();
        if (delegate != null) delegate.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame()) {
            mainFrameFailed = true;
            agentWeb.showErrorView();
        }
        if (delegate != null) delegate.onReceivedError(view, request, error);
    }
}
