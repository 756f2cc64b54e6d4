// Stand-in for AgentWeb's IWebLayout (com.just.agentweb, not served by Maven Central):
// a custom container that holds the WebView.
package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebView;

public interface IWebLayout {
    ViewGroup getLayout();

    WebView getWebView();
}
