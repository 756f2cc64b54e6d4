/*
 * Wraps KTApplication.hasTempActivity, so a login screen that is already finishing does not count
 * as open.
 */
package app.util;

import android.content.Context;

import com.lanrirex.kosapp.app.KTApplication;

/**
 * Asked right after the session was dropped, before the login screen is opened: true when a login
 * screen is already open, so no second one is started.
 */
public final class SessionChecker {

    private SessionChecker() {
    }

    public static boolean isLoginScreenOpen(Context context) {
        return KTApplication.hasTempActivity();
    }
}
