// Stand-in for Downloader's Extra (com.download.library, not served by Maven Central): the
// options of one download request.
package com.download.library;

import java.util.LinkedHashMap;
import java.util.Map;

public class Extra {
    String url;
    final Map<String, String> headers = new LinkedHashMap<>();
    boolean quickProgress;
    boolean enableIndicator;
    boolean autoOpen;
    boolean autoOpenIgnoreMD5;
    int retry = 1;
    long blockMaxTime = 60_000;

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
