/*
 * Turns server error codes into user feedback. Codes 103, 400 and NO_UPDATE show fixed toasts,
 * 5000 shows the server's message, and 401 logs the user out. Any other code does nothing.
 */
package app.util;

import android.app.Activity;

import com.lanrirex.kosapp.R;
import com.lanrirex.kosapp.app.KTApplication;
import com.lanrirex.kosapp.data.InfoCache;
import com.lanrirex.kosapp.retrofit.ErrorCode;
import com.lanrirex.kosapp.ui.login.LoginNewActivity;

public final class ErrorHandler {

    public static final ErrorHandler INSTANCE = new ErrorHandler();

    public static void handleError(Activity activity, int code, String message) {
            if (code == 103) {
                KTApplication.showToast(KTApplication.getInstance().getString(R.string.no_goods));
            } else if (code == 400) {
                KTApplication.showToast(KTApplication.getInstance().getString(R.string.error_error100));
            } else if (code == 5000) {
                // The server-supplied message is shown as given, without any fallback text.
                KTApplication.showToast(message);
            } else if (code == ErrorCode.NO_UPDATE) {
                KTApplication.showToast(KTApplication.getInstance().getString(R.string.check_upgrade_none_latest));
            } else if (code == 401) { //清空cookie和session
                InfoCache.putCookie(null);
                InfoCache.putSession(null);
                // Precondition: when the login screen is not already open, activity must be
                // non-null, or a NullPointerException is thrown.
                if (!SessionChecker.isLoginScreenOpen(activity)) {
                    if (activity == null) {
                        throw new NullPointerException();
                    }
                    LoginNewActivity.Companion.launch(activity);
                }
                // Main activities are finished whether or not the login screen was launched.
                KTApplication.finishMainActivities();
            }
    }
}
