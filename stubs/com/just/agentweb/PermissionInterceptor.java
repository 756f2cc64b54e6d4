// Stand-in for AgentWeb's PermissionInterceptor (com.just.agentweb, not served by Maven Central):
// asked before a page's permission request (location, download) goes on.
package com.just.agentweb;

public interface PermissionInterceptor {
    /** @return true to refuse the request */
    boolean intercept(String url, String[] permissions, String action);
}
