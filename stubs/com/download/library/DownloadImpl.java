// Stand-in for Downloader's DownloadImpl (com.download.library, not served by Maven Central):
// the entry point that creates download requests.
package com.download.library;

import android.content.Context;

public class DownloadImpl {
    private static volatile DownloadImpl instance;
    private final Context context;

    private DownloadImpl(Context context) {
        this.context = context.getApplicationContext();
    }

    public static DownloadImpl getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadImpl.class) {
                if (instance == null) instance = new DownloadImpl(context);
            }
        }
        return instance;
    }

    public ResourceRequest with(Context context) {
        return new ResourceRequest(context != null ? context : this.context);
    }
}
