// Stand-in for AgentWeb (com.just.agentweb, not served by Maven Central). The builder chain puts
// a real android.webkit.WebView (or the one of a custom IWebLayout) into a FrameLayout inside the
// given parent, with an optional progress bar, applies the settings and download listener,
// installs the clients, the error page and the extra request headers, and loads the URL.
package com.just.agentweb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class AgentWeb {

    public enum SecurityType {DEFAULT_CHECK, STRICT_CHECK}

    final Activity activity;
    private ViewGroup parent;
    private int index = -1;
    private ViewGroup.LayoutParams layoutParams;
    private boolean indicator;
    private int indicatorColor;
    private int indicatorHeightDp;
    private android.webkit.WebChromeClient chromeClient;
    private android.webkit.WebViewClient viewClient;
    private PermissionInterceptor permissionInterceptor;
    private IAgentWebSettings settings;
    private IWebLayout webLayout;
    private int errorLayout = -1;
    private int errorClickId = -1;
    private SecurityType securityType = SecurityType.DEFAULT_CHECK;
    private final Map<String, Map<String, String>> headers = new HashMap<>();
    DefaultWebClient.OpenOtherPageWays openOtherPageWays = DefaultWebClient.OpenOtherPageWays.ASK;
    boolean interceptUnknownUrl;

    private WebView webView;
    private FrameLayout webParent;
    private View progressBar;
    private View errorView;

    private AgentWeb(Activity activity) {
        this.activity = activity;
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(new AgentWeb(activity));
    }

    public static AgentBuilder with(Fragment fragment) {
        return new AgentBuilder(new AgentWeb(fragment.requireActivity()));
    }

    /** The chain from with(...) to createAgentWeb(). */
    public static final class AgentBuilder {
        private final AgentWeb a;

        AgentBuilder(AgentWeb a) {
            this.a = a;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams lp) {
            return setAgentWebParent(parent, -1, lp);
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, int index, ViewGroup.LayoutParams lp) {
            a.parent = parent;
            a.index = index;
            a.layoutParams = lp;
            return this;
        }

        /** A progress bar of this colour and height (dp) on top of the page. */
        public AgentBuilder useDefaultIndicator(int color, int heightDp) {
            a.indicator = true;
            a.indicatorColor = color;
            a.indicatorHeightDp = heightDp;
            return this;
        }

        public AgentBuilder closeIndicator() {
            a.indicator = false;
            return this;
        }

        public AgentBuilder setWebChromeClient(android.webkit.WebChromeClient client) {
            a.chromeClient = client;
            return this;
        }

        public AgentBuilder setWebViewClient(android.webkit.WebViewClient client) {
            a.viewClient = client;
            return this;
        }

        public AgentBuilder setPermissionInterceptor(PermissionInterceptor interceptor) {
            a.permissionInterceptor = interceptor;
            return this;
        }

        public AgentBuilder setAgentWebWebSettings(IAgentWebSettings settings) {
            a.settings = settings;
            return this;
        }

        public AgentBuilder setWebLayout(IWebLayout webLayout) {
            a.webLayout = webLayout;
            return this;
        }

        /** @param clickViewId view that reloads the page, -1 for the whole error page */
        public AgentBuilder setMainFrameErrorView(int layoutRes, int clickViewId) {
            a.errorLayout = layoutRes;
            a.errorClickId = clickViewId;
            return this;
        }

        public AgentBuilder setSecurityType(SecurityType type) {
            a.securityType = type;
            return this;
        }

        /** Sends this header with every page load of the URL's origin. */
        public AgentBuilder additionalHttpHeader(String url, String name, String value) {
            Map<String, String> map = a.headers.get(origin(url));
            if (map == null) a.headers.put(origin(url), map = new HashMap<>());
            map.put(name, value);
            return this;
        }

        public AgentBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            a.openOtherPageWays = ways;
            return this;
        }

        /** Links whose scheme no installed app handles are dropped instead of loaded. */
        public AgentBuilder interceptUnkownUrl() {
            a.interceptUnknownUrl = true;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            a.build();
            return new PreAgentWeb(a);
        }
    }

    /** Built but not loading yet. */
    public static final class PreAgentWeb {
        private final AgentWeb a;
        private boolean ready;

        PreAgentWeb(AgentWeb a) {
            this.a = a;
        }

        public PreAgentWeb ready() {
            if (!ready) {
                ready = true;
                a.applySettings();
            }
            return this;
        }

        public AgentWeb go(String url) {
            ready();
            a.loadUrl(url);
            return a;
        }
    }

    private static String origin(String url) {
        if (url == null) return "";
        Uri u = Uri.parse(url);
        return u.getScheme() + "://" + u.getAuthority();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void build() {
        webParent = new FrameLayout(activity);
        if (webLayout != null) {
            webView = webLayout.getWebView();
            webParent.addView(webLayout.getLayout(), new FrameLayout.LayoutParams(-1, -1));
        } else {
            webView = new WebView(activity);
            webParent.addView(webView, new FrameLayout.LayoutParams(-1, -1));
        }
        if (indicator) {
            progressBar = new View(activity);
            progressBar.setBackgroundColor(indicatorColor);
            progressBar.setPivotX(0);
            progressBar.setScaleX(0);
            int h = (int) (activity.getResources().getDisplayMetrics().density * indicatorHeightDp + 0.5f);
            webParent.addView(progressBar, new FrameLayout.LayoutParams(-1, h));
        }
        if (index < 0) parent.addView(webParent, layoutParams);
        else parent.addView(webParent, Math.min(index, parent.getChildCount()), layoutParams);
        webView.setWebViewClient(new DefaultWebClient(this, viewClient));
        webView.setWebChromeClient(new ChromeClient());
        if (securityType == SecurityType.STRICT_CHECK) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
    }

    private void applySettings() {
        if (settings == null) {
            settings = new AbsAgentWebSettings() {
                @Override
                protected void bindAgentWebSupport(AgentWeb agentWeb) {
                }
            };
        }
        if (settings instanceof AbsAgentWebSettings) ((AbsAgentWebSettings) settings).bindAgentWebSupport(this);
        settings.toSetting(webView);
        if (settings instanceof WebListenerManager) {
            ((WebListenerManager) settings).setDownloader(webView,
                    new DefaultDownloadImpl(activity, webView, permissionInterceptor));
        }
    }

    private void loadUrl(String url) {
        Map<String, String> h = headers.get(origin(url));
        if (h != null && !h.isEmpty()) webView.loadUrl(url, new HashMap<>(h));
        else webView.loadUrl(url);
    }

    void showErrorView() {
        if (errorLayout == -1 || webParent == null) return;
        if (errorView == null) {
            errorView = LayoutInflater.from(activity).inflate(errorLayout, webParent, false);
            View click = errorClickId == -1 ? errorView : errorView.findViewById(errorClickId);
            if (click != null) click.setOnClickListener(v -> {
                hideErrorView();
                webView.reload();
            });
            webParent.addView(errorView, new FrameLayout.LayoutParams(-1, -1));
        }
        errorView.setVisibility(View.VISIBLE);
        errorView.bringToFront();
    }

    void hideErrorView() {
        if (errorView != null) errorView.setVisibility(View.GONE);
    }

    /** Forwards to the app's chrome client, drives the progress bar and asks the interceptor. */
    private final class ChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (progressBar != null) {
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                progressBar.setScaleX(newProgress / 100f);
            }
            if (chromeClient != null) chromeClient.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (chromeClient != null) chromeClient.onReceivedTitle(view, title);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            if (chromeClient != null) chromeClient.onReceivedIcon(view, icon);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            boolean refused = permissionInterceptor != null && permissionInterceptor.intercept(webView.getUrl(),
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, "location");
            callback.invoke(origin, !refused, false);
        }
    }

    // ---- what the app reads back ----

    public IAgentWebSettings getAgentWebSettings() {
        return settings;
    }

    public PermissionInterceptor getPermissionInterceptor() {
        return permissionInterceptor;
    }

    public WebCreator getWebCreator() {
        return new WebCreator();
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return new JsInterfaceHolder();
    }

    public JsAccessEntrace getJsAccessEntrace() {
        return new JsAccessEntrace();
    }

    public UrlLoader getUrlLoader() {
        return new UrlLoader();
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle();
    }

    /** Goes one page back in the WebView's history; false when there is none. */
    public boolean back() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && back();
    }

    public final class WebCreator {
        public WebView getWebView() {
            return webView;
        }

        public FrameLayout getWebParentLayout() {
            return webParent;
        }
    }

    public final class JsInterfaceHolder {
        /** Makes the object callable from the page as window.name. */
        @SuppressLint("JavascriptInterface")
        public JsInterfaceHolder addJavaObject(String name, Object object) {
            if (securityType == SecurityType.STRICT_CHECK && !annotated(object)) {
                Log.e("AgentWeb", name + ": no @JavascriptInterface method, not added");
                return this;
            }
            webView.addJavascriptInterface(object, name);
            return this;
        }

        private boolean annotated(Object object) {
            for (Method m : object.getClass().getMethods()) {
                if (m.isAnnotationPresent(JavascriptInterface.class)) return true;
            }
            return false;
        }
    }

    public final class JsAccessEntrace {
        /** Calls the page's function with the strings as arguments. */
        public void quickCallJs(String method, String... params) {
            StringBuilder js = new StringBuilder(method).append('(');
            for (int i = 0; params != null && i < params.length; i++) {
                if (i > 0) js.append(',');
                js.append('\'').append(params[i] == null ? "" : params[i].replace("\\", "\\\\").replace("'", "\\'")).append('\'');
            }
            webView.evaluateJavascript(js.append(')').toString(), null);
        }
    }

    public final class UrlLoader {
        public void reload() {
            webView.reload();
        }

        public void loadUrl(String url) {
            AgentWeb.this.loadUrl(url);
        }
    }

    public final class WebLifeCycle {
        public void onPause() {
            webView.onPause();
        }

        public void onResume() {
            webView.onResume();
        }

        public void onDestroy() {
            webView.stopLoading();
            if (webView.getParent() instanceof ViewGroup) ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
        }
    }
}
