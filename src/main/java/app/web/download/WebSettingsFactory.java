/*
 * Builds AgentWeb settings that replace the web view's download handling with a
 * DefaultDownloadImpl subclass. Each download request is built with progress, an indicator,
 * auto-open and five retries. AgentWeb first calls bindAgentWebSupport, and setDownloader then
 * reads that stored AgentWeb for its permission interceptor.
 */
package app.web.download;

import android.app.Activity;
import android.net.Uri;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import com.download.library.DownloadImpl;
import com.download.library.DownloadListenerAdapter;
import com.download.library.DownloadingListener;
import com.download.library.Extra;
import com.download.library.ResourceRequest;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultDownloadImpl;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.WebListenerManager;
import com.lanrirex.kosapp.app.KTApplication;

/**
 * H5文件下载设置
 */
public class WebSettingsFactory {
    public static IAgentWebSettings createSettings(Activity activity) {
        return new AbsAgentWebSettings() {

            public AgentWeb agentWeb;

            @Override
            public void bindAgentWebSupport(AgentWeb agentWeb) {
                // This must run before setDownloader, which dereferences agentWeb.
                this.agentWeb = agentWeb;
            }

            @Override
            public WebListenerManager setDownloader(WebView webView, DownloadListener downloadListener) {
                // The DownloadListener passed in is not used; a new DefaultDownloadImpl tied to
                // the activity and web view takes its place.
                return super.setDownloader(webView, new DefaultDownloadImpl(activity, webView, agentWeb.getPermissionInterceptor()) {
                    @Override
                    public ResourceRequest createResourceRequest(String url) {
                        // Builds a request for each url with the application context, quick
                        // progress updates, the indicator on, opening on completion without an MD5
                        // check, up to five retries, and a block time of 10 * 10000.
                        return DownloadImpl.getInstance(activity)
                                .with(KTApplication.getInstance())
                                .url(url)
                                .quickProgress()
                                .addHeader("", "")
                                .setEnableIndicator(true)
                                .autoOpenIgnoreMD5()
                                .setRetry(5)
                                .setBlockMaxTime(10 * 10000);
                    }

                    @Override
                    public void taskEnqueue(ResourceRequest resourceRequest) {
                        // Each callback only forwards to the adapter's own behavior, so the
                        // download behaves as the adapter does by default.
                        resourceRequest.enqueue(new DownloadListenerAdapter() {
                            @DownloadingListener.MainThread
                            @Override
                            public void onProgress(String url, long downloaded, long length, long usedTime) {
                                super.onProgress(url, downloaded, length, usedTime);
                            }

                            @Override
                            public boolean onResult(Throwable throwable, Uri path, String url, Extra extra) {
                                return super.onResult(throwable, path, url, extra);
                            }

                            @Override
                            public void onStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength, Extra extra) {
                                super.onStart(url, userAgent, contentDisposition, mimetype, contentLength, extra);
                            }
                        });
                    }
                });
            }
        };
    }
}
