/*
 * Bridges calls from page JavaScript to native code. Each @JavascriptInterface method is invoked
 * by the WebView on its own background thread. It queues a Runnable on the main-thread Handler
 * deliver, and that Runnable passes the call and its string argument unchanged to mListener.
 * deliver's dispatchMessage reads the WebView's current URL on the main thread and lets a queued
 * call run only when that URL's host is in hosts, which the constructor fills from ownPages;
 * otherwise the call is dropped without notice. mListener must be assigned before any call is
 * dispatched, because every Runnable dereferences it.
 */
package com.lanrirex.kosapp.ui.webview;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

public class AndroidInterface {

    /**
     * Receives every bridged call on the main thread; the owner assigns it after construction, and
     * there is no default implementation.
     */
    public AndroidInterface.Listener mListener = null;
    /**
     * Read only by deliver, when a message is dispatched, to find the host the view currently
     * shows; getUrl is therefore always called on the main thread.
     */
    public WebView webView;
    /** Hosts of the app's own pages: a call is answered only while the view shows one of them. */
    public List<String> hosts = new ArrayList<>();
    /**
     * Overrides dispatchMessage rather than handleMessage so the host check wraps every posted
     * Runnable: post() stores the Runnable as the message callback, and super.dispatchMessage is
     * what runs it, so skipping super discards the call.
     */
    public Handler deliver = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            // The host is checked when the message runs, not when JavaScript made the call, so a
            // call made just before a navigation is judged against the new page. String.valueOf
            // keeps a null URL away from Uri.parse; the parsed text "null" has no host, so the
            // call runs only if hosts also holds a null entry.
            if (hosts.contains(Uri.parse(String.valueOf(webView.getUrl())).getHost())) super.dispatchMessage(msg);
        }
    };

    /** ownPages: the app's server and the page the view was opened with; a link followed elsewhere gets no answer. */
    public AndroidInterface(WebView webView, String... ownPages) {
        this.webView = webView;
        // Only the host of each page is kept, so any scheme, path or query on that host passes the
        // check; if the server and the opened page share a host, the list holds two equal entries,
        // which contains treats as one.
        for (String page : ownPages) hosts.add(Uri.parse(page).getHost());
    }

    //js调用openGate
    @android.webkit.JavascriptInterface
    public void openGate(final String data) {
        // Posting moves the work off the WebView's bridge thread onto the main thread, where the
        // listener touches views and activities, and JavaScript gets control back at once without
        // waiting for the listener.
        deliver.post(new Runnable() {
            public void run() {
                mListener.openGate(data);
            }
        });
    }

    //js调用openNonLot
    @android.webkit.JavascriptInterface
    public void openNonLot() {
        deliver.post(new Runnable() {
            public void run() {
                mListener.openNonLot();
            }
        });
    }

    //js调用goHomeWeb
    @android.webkit.JavascriptInterface
    public void goHomeWeb() {
        deliver.post(new Runnable() {
            public void run() {
                mListener.goHomeWeb();
            }
        });
    }

    //js调用updateBadgeValue
    @android.webkit.JavascriptInterface
    public void updateBadgeValue(final String data) {
        // data reaches the listener as the raw string from JavaScript; any parsing or validation
        // is left to the listener.
        deliver.post(new Runnable() {
            public void run() {
                mListener.updateBadgeValue(data);
            }
        });
    }

    //js调用scanner
    @android.webkit.JavascriptInterface
    public void scanner() {
        deliver.post(new Runnable() {
            public void run() {
                mListener.scanner();
            }
        });
    }

    //js调用lotType
    @android.webkit.JavascriptInterface
    public void lotType(final String data) {
        deliver.post(new Runnable() {
            public void run() {
                mListener.lotType(data);
            }
        });
    }

    //js调用updateLotID
    @android.webkit.JavascriptInterface
    public void updateLotID(final String data) {
        deliver.post(new Runnable() {
            public void run() {
                mListener.updateLotID(data);
            }
        });
    }

    //js调用updateAppStatus
    @android.webkit.JavascriptInterface
    public void updateAppStatus() {
        deliver.post(new Runnable() {
            public void run() {
                mListener.updateAppStatus();
            }
        });
    }

    //js调用setting
    @android.webkit.JavascriptInterface
    public void setting() {
        deliver.post(new Runnable() {
            public void run() {
                mListener.setting();
            }
        });
    }

    //js调用enterApp
    @android.webkit.JavascriptInterface
    public void enterApp() {
        deliver.post(new Runnable() {
            public void run() {
                mListener.enterApp();
            }
        });
    }

    //js调用refreshPage
    @android.webkit.JavascriptInterface
    public void refreshPage() {
        deliver.post(new Runnable() {
            public void run() {
                mListener.refreshPage();
            }
        });
    }

    //js调用back
    @android.webkit.JavascriptInterface
    public void back() {
        deliver.post(new Runnable() {
            public void run() {
                mListener.back();
            }
        });
    }

    //js调用goNewWeb
    @android.webkit.JavascriptInterface
    public void goNewWeb(final String data) {
        deliver.post(new Runnable() {
            public void run() {
                mListener.goNewWeb(data);
            }
        });
    }

    //js调用exitApp
    @android.webkit.JavascriptInterface
    public void exitApp() {
        deliver.post(new Runnable() {
            public void run() {
                mListener.exitApp();
            }
        });
    }

    //js调用hideTabBar
    @android.webkit.JavascriptInterface
    public void hideTabBar(final String data) {
        deliver.post(new Runnable() {
            public void run() {
                mListener.hideTabBar(data);
            }
        });
    }

    //js调用shareOutside
    @android.webkit.JavascriptInterface
    public void shareOutside(final String data) {
        deliver.post(new Runnable() {
            public void run() {
                mListener.shareOutside(data);
            }
        });
    }

    //js调用openWin
    @android.webkit.JavascriptInterface
    public void openWin(final String data) {
        deliver.post(new Runnable() {
            public void run() {
                mListener.openWin(data);
            }
        });
    }

    //JS调用
    @android.webkit.JavascriptInterface
    public void getVisiblePage() {
        // Returns nothing to the page; because the call is only queued, any answer has to be sent
        // back to JavaScript separately by the listener.
        deliver.post(new Runnable() {
            public void run() {
                mListener.getVisiblePage();
            }
        });
    }

    //JS调用
    @android.webkit.JavascriptInterface
    public void logout() {
        deliver.post(new Runnable() {
            public void run() {
                mListener.logout();
            }
        });
    }

    //JS调用
    @android.webkit.JavascriptInterface
    public void phone(final String data) {
        deliver.post(new Runnable() {
            public void run() {
                mListener.phone(data);
            }
        });
    }

    //JS调用
    @android.webkit.JavascriptInterface
    public void playback(final String data) {
        deliver.post(new Runnable() {
            public void run() {
                mListener.playback(data);
            }
        });
    }

    //JS调用
    @android.webkit.JavascriptInterface
    public void openCustomerService(final String data) {
        deliver.post(new Runnable() {
            public void run() {
                mListener.openCustomerService(data);
            }
        });
    }

    //JS调用
    @android.webkit.JavascriptInterface
    public void wxLaunchMiniProgram(final String data) {
        deliver.post(new Runnable() {
            public void run() {
                mListener.wxLaunchMiniProgram(data);
            }
        });
    }

    //JS调用
    @android.webkit.JavascriptInterface
    public void saveQrCodeImg(final String data) {
        deliver.post(new Runnable() {
            public void run() {
                mListener.saveQrCodeImg(data);
            }
        });
    }

    //JS调用
    @android.webkit.JavascriptInterface
    public void playVideo(final String data) {
        deliver.post(new Runnable() {
            public void run() {
                mListener.playVideo(data);
            }
        });
    }

    //JS调用
    @android.webkit.JavascriptInterface
    public void shareMiniProgram(final String data) {
        // To add a bridged method, annotate it here, add the matching Listener method and
        // implement it in every Listener; without the annotation JavaScript cannot see it.
        deliver.post(new Runnable() {
            public void run() {
                mListener.shareMiniProgram(data);
            }
        });
    }

    //申明js交互方法
    public interface Listener {
        //js调用openGate
        void openGate(String data);
        //js调用goHomeWeb
        void goHomeWeb();
        //js调用updateBadgeValue
        void updateBadgeValue(String data);
        //js调用scanner
        void scanner();
        //js调用lotType
        void lotType(String data);
        //js调用updateLotID
        void updateLotID(String data);
        //js调用updateAppStatus
        void updateAppStatus();
        //js调用setting
        void setting();
        //js调用refreshPage
        void refreshPage();
        //js调用back
        void back();
        //js调用exitApp
        void exitApp();
        //js调用goNewWeb
        void goNewWeb(String data);
        //js调用hideTabBar
        void hideTabBar(String data);
        //js调用shareOutside
        void shareOutside(String data);
        //js调用enterApp
        void enterApp();
        //js调用openWin
        void openWin(String data);
        //js调用getVisiblePage
        void getVisiblePage();
        //js调用openNonLot
        void openNonLot();
        //js调用logout
        void logout();
        //js调用phone
        void phone(String data);
        //js调用播放回放
        void playback(String data);
        //js调起小程序
        void wxLaunchMiniProgram(String data);
        //js调用微信客服
        void openCustomerService(String data);
        //js播放视频
        void playVideo(String data);
        //js保存二维码
        void saveQrCodeImg(String data);
        //js分享小程序
        void shareMiniProgram(String data);
    }

}
