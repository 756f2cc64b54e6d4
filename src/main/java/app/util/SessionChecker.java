package app.util;

import android.content.Context;

import com.lanrirex.kosapp.app.KTApplication;

/**
 * Asked right after the session was dropped, before the login screen is opened: true when a login
 * screen is already open, so no second one is started. check, isSessionValid, isLoggedIn and
 * isLoginActive are the same question.
 */
public final class SessionChecker {

    private SessionChecker() {
    }

    public static boolean check(Context context) {
        return KTApplication.hasTempActivity();
    }

    public static boolean isSessionValid(Context context) {
        return check(context);
    }

    public static boolean isLoggedIn(Context context) {
        return check(context);
    }

    public static boolean isLoginActive(Context context) {
        return check(context);
    }
}
