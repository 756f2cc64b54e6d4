// Stand-in for AgentWeb's WebViewClient (com.just.agentweb, not served by Maven Central):
// the base class the app extends to intercept links.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
