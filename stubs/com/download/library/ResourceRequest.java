// Stand-in for Downloader's ResourceRequest (com.download.library, not served by Maven Central):
// downloads one URL over HTTP into the app's download folder on a worker thread, with retries,
// a read timeout, an optional progress notification and optional opening of the file.
package com.download.library;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class ResourceRequest {
    private final Context context;
    private final Extra extra = new Extra();
    private final Handler main = new Handler(Looper.getMainLooper());

    ResourceRequest(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public ResourceRequest url(String url) {
        extra.url = url;
        return this;
    }

    public ResourceRequest quickProgress() {
        extra.quickProgress = true;
        return this;
    }

    public ResourceRequest addHeader(String name, String value) {
        extra.headers.put(name, value);
        return this;
    }

    public ResourceRequest setEnableIndicator(boolean enable) {
        extra.enableIndicator = enable;
        return this;
    }

    public ResourceRequest autoOpenIgnoreMD5() {
        extra.autoOpen = true;
        extra.autoOpenIgnoreMD5 = true;
        return this;
    }

    public ResourceRequest setRetry(int retry) {
        extra.retry = Math.max(1, retry);
        return this;
    }

    public ResourceRequest setBlockMaxTime(long millis) {
        extra.blockMaxTime = millis;
        return this;
    }

    public void enqueue(final DownloadListenerAdapter listener) {
        new Thread(() -> run(listener), "download").start();
    }

    private void run(DownloadListenerAdapter listener) {
        final long started = SystemClock.elapsedRealtime();
        final int notifyId = extra.url.hashCode();
        IOException last = null;
        for (int attempt = 0; attempt < extra.retry; attempt++) {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(extra.url).openConnection();
                conn.setConnectTimeout((int) Math.min(extra.blockMaxTime, Integer.MAX_VALUE));
                conn.setReadTimeout((int) Math.min(extra.blockMaxTime, Integer.MAX_VALUE));
                for (Map.Entry<String, String> h : extra.headers.entrySet()) {
                    if (h.getKey() != null && !h.getKey().isEmpty()) conn.setRequestProperty(h.getKey(), h.getValue());
                }
                int code = conn.getResponseCode();
                if (code / 100 != 2) throw new IOException("HTTP " + code);
                final long length = conn.getContentLengthLong();
                final String disposition = conn.getHeaderField("Content-Disposition");
                final String mime = conn.getContentType();
                File file = target(disposition, mime);
                if (listener != null) main.post(() -> listener.onStart(extra.url, null, disposition, mime, length, extra));
                long done = 0, lastReport = 0;
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        done += n;
                        long now = SystemClock.elapsedRealtime();
                        if (extra.quickProgress || now - lastReport >= 1000) {
                            lastReport = now;
                            progress(listener, notifyId, done, length, now - started);
                        }
                    }
                }
                progress(listener, notifyId, done, length, SystemClock.elapsedRealtime() - started);
                finish(listener, notifyId, null, Uri.fromFile(file), file, mime);
                return;
            } catch (IOException e) {
                last = e;
            } finally {
                if (conn != null) conn.disconnect();
            }
        }
        finish(listener, notifyId, last, null, null, null);
    }

    private File target(String disposition, String mime) throws IOException {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) dir = new File(context.getFilesDir(), "Download");
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("no download folder " + dir);
        String name = null;
        if (disposition != null) {
            int i = disposition.indexOf("filename=");
            if (i >= 0) name = disposition.substring(i + 9).replace("\"", "").trim();
        }
        if (name == null || name.isEmpty()) name = Uri.parse(extra.url).getLastPathSegment();
        if (name == null || name.isEmpty()) {
            String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
            name = "download" + (ext != null ? "." + ext : "");
        }
        return new File(dir, name.replace('/', '_'));
    }

    private void progress(DownloadListenerAdapter listener, int notifyId, long done, long length, long used) {
        main.post(() -> {
            if (listener != null) listener.onProgress(extra.url, done, length, used);
            if (extra.enableIndicator) notify(notifyId, done, length, null);
        });
    }

    private void finish(DownloadListenerAdapter listener, int notifyId, Throwable error, Uri path, File file, String mime) {
        main.post(() -> {
            if (extra.enableIndicator) notify(notifyId, 0, 0, error == null ? "下载完成" : "下载失败");
            boolean handled = listener != null && listener.onResult(error, path, extra.url, extra);
            if (error == null && !handled && extra.autoOpen) open(file, mime);
        });
    }

    private void notify(int id, long done, long length, String result) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) return;
        String channel = "download";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(channel, "下载", NotificationManager.IMPORTANCE_LOW));
        }
        android.app.Notification.Builder b = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new android.app.Notification.Builder(context, channel) : new android.app.Notification.Builder(context);
        b.setSmallIcon(android.R.drawable.stat_sys_download).setContentTitle(Uri.parse(extra.url).getLastPathSegment());
        if (result == null) {
            b.setContentText("下载中").setOngoing(true)
                    .setProgress(length > 0 ? 100 : 0, length > 0 ? (int) (done * 100 / length) : 0, length <= 0);
        } else {
            b.setContentText(result).setAutoCancel(true);
        }
        nm.notify(id, b.build());
    }

    private void open(File file, String mime) {
        String type = mime;
        if (type == null || type.isEmpty()) {
            String name = file.getName();
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1));
        }
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), type)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (RuntimeException noViewer) {
            // nothing on the device opens this type: the file stays in the download folder
        }
    }
}
