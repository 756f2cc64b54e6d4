// Stand-in for Downloader's DownloadListenerAdapter (com.download.library, not served by Maven
// Central): start, progress and result of a download, all called on the main thread.
package com.download.library;

import android.net.Uri;

public class DownloadListenerAdapter implements DownloadingListener {

    public void onStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength, Extra extra) {
    }

    @Override
    public void onProgress(String url, long downloaded, long length, long usedTime) {
    }

    /**
     * @param throwable null on success
     * @param path the saved file, null on failure
     * @return true when the listener took care of the file (no automatic opening)
     */
    public boolean onResult(Throwable throwable, Uri path, String url, Extra extra) {
        return false;
    }
}
