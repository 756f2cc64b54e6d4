// Stand-in for AgentWeb's WebChromeClient (com.just.agentweb, not served by Maven Central):
// the base class the app extends for progress and title callbacks.
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
