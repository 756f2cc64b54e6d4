/*
 * Holds app-wide state in static fields filled in onCreate and keeps registries of live screens.
 * Screens register themselves in one of the lists. The logout, push and 401 paths call the finish
 * methods, which close the listed screens but spare any login screen. The lifecycle callback
 * removes each screen from every list once it is destroyed. All static accessors go through
 * instance, so they need onCreate to have run.
 */
package com.lanrirex.kosapp.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.lanrirex.kosapp.R;
import com.lanrirex.kosapp.data.InfoCache;
import com.lanrirex.kosapp.retrofit.RetrofitClientNew;
import com.lanrirex.kosapp.retrofit.RetrofitClientOther;
import com.solnorix.hyena.currency.DoubleClickListener;

import app.push.PushHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: global state shared by the screens (server and page URLs, the device id, the
 * tab-reload flags) and the lists of open screens that logout, push and 401 handling finish.
 */
public class KTApplication extends Application {

    /**
     * Set first thing in onCreate; before that, getInstance returns null and the other static
     * methods throw.
     */
    private static KTApplication instance;

    /** Encrypted device id; "" until the login screen has made one. */
    public static String IMEI = "";
    /** Base of the app's REST server (RetrofitClientNew) and of the event-tracking server. */
    public static String serverUrl;
    public static String otherServerUrl;
    /** Base of the H5 pages, ends with "/". */
    public static String baseUrl;
    public static String privacyAgreementUrl;
    public static String homeUrl;
    public static String serviceTrendsUrl;
    public static String appsUrl;
    public static String mineUrl;
    /** Sent as the processCode header on every request. */
    public static String processCode;

    /** The tab shown last ("0".."3") and the page shown by a web screen ("-1" none). */
    public static String selectedTab = "0";
    public static String visiblePage = "-1";
    /** Reload that tab (apps, mine, home, service) the next time it is shown. */
    public static boolean reloadAppsTab;
    public static boolean reloadMineTab;
    public static boolean reloadHomeTab;
    public static boolean reloadServiceTab;

    private Activity mainActivity;
    private final List<Activity> mainActivities = new ArrayList<>();
    private final List<Activity> secondaryActivities = new ArrayList<>();
    private final List<Activity> tempActivities = new ArrayList<>();
    private final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
        serverUrl = getString(R.string.server_url);
        // The other server and the H5 base start out equal to the REST server, so every page URL
        // below is the server address plus a path string resource.
        otherServerUrl = serverUrl;
        baseUrl = serverUrl;
        privacyAgreementUrl = baseUrl + getString(R.string.privacyUrl);
        homeUrl = baseUrl + getString(R.string.home_url);
        serviceTrendsUrl = baseUrl + getString(R.string.service_trends_url);
        appsUrl = baseUrl + getString(R.string.apps_url);
        mineUrl = baseUrl + getString(R.string.mine_url);
        processCode = getString(R.string.process_code);
        DoubleClickListener.init(500);
        // RetrofitClientNew reads serverUrl when it is built, so init must come after the URLs are
        // set above.
        RetrofitClientNew.init();
        RetrofitClientOther.init();
        // Push starts only after the privacy consent; the first time StartActivity starts it.
        if (InfoCache.getShowPrivacy()) {
            PushHelper.initPush(this);
        }
        // Only the destroy callback does anything: it keeps the lists from holding on to screens
        // that no longer exist.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) { }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }

            @Override
            public void onActivityDestroyed(Activity a) {
                forget(a);
            }
        });
    }

    public static KTApplication getInstance() {
        return instance;
    }

    public SPUtils getSharedPrefs() {
        return SPUtils.getInstance();
    }

    public static void showToast(String text) {
        ToastUtils.showShort(text);
    }

    /** Suffix of the Cookie and kt-token header values: the device id once one exists. */
    public static String headerSuffix() {
        // With IMEI "abc" this returns ";imei=abc", which is appended after the session or token
        // value; null or "" gives "", so the headers carry no imei part.
        return IMEI == null || IMEI.isEmpty() ? "" : ";imei=" + IMEI;
    }

    public static void setMainActivity(Activity activity) {
        // Only one main screen is kept; a second call replaces the first without finishing it.
        instance.mainActivity = activity;
    }

    public static void addMainActivity(Activity activity) {
        instance.mainActivities.add(activity);
    }

    public static void addSecondaryActivity(Activity activity) {
        instance.secondaryActivities.add(activity);
    }

    /** The login screens: never finished by the calls below, closed once signed in. */
    public static void addTempActivity(Activity activity) {
        instance.tempActivities.add(activity);
    }

    public static void addActivity(Activity activity) {
        instance.activities.add(activity);
    }

    /** True while a login screen is open. */
    public static boolean hasTempActivity() {
        for (Activity a : instance.tempActivities) {
            // A screen that is already finishing no longer counts, so a login screen being closed
            // lets a new one start.
            if (!a.isFinishing()) return true;
        }
        return false;
    }

    public static void finishTempActivities() {
        // No keep list is passed, so every registered login screen is closed.
        finish(instance.tempActivities, null);
    }

    /** Closes the screens above the main screen (push routing). */
    public static void finishSecondaryActivities() {
        // Passing tempActivities as the keep list spares a login screen that was also registered
        // as secondary.
        finish(instance.secondaryActivities, instance.tempActivities);
    }

    /** Closes the main screen and every screen of the signed-in session (logout, 401). */
    public static void finishMainActivities() {
        // The main screen is finished first, then both session lists, each sparing login screens.
        if (instance.mainActivity != null) instance.mainActivity.finish();
        finish(instance.mainActivities, instance.tempActivities);
        finish(instance.secondaryActivities, instance.tempActivities);
    }

    public static void finishAllActivities() {
        finishMainActivities();
        // Runs the main-session close first, then the general list, again sparing login screens.
        finish(instance.activities, instance.tempActivities);
    }

    private static void finish(List<Activity> list, List<Activity> keep) {
        // The loop runs over a copy, so a change to the list during the loop cannot throw
        // ConcurrentModificationException.
        for (Activity a : new ArrayList<>(list)) {
            if (keep == null || !keep.contains(a)) a.finish();
        }
    }

    private void forget(Activity a) {
        // A destroyed screen leaves every list and the mainActivity slot, so later finish calls
        // never touch it.
        if (mainActivity == a) mainActivity = null;
        mainActivities.remove(a);
        secondaryActivities.remove(a);
        tempActivities.remove(a);
        activities.remove(a);
    }
}
