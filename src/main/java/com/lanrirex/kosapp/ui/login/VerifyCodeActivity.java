/*
 * Receives the phone and area code as extras, shows where the code was sent, and hands the entered
 * code to AppData.login. On success, the answer is parsed into a CookieBean whose token and
 * session are saved to InfoCache before user() and the main screen follow. Registering as a login
 * screen lets finishTempActivities close it afterwards.
 */
package com.lanrirex.kosapp.ui.login;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.lanrirex.kosapp.R;
import com.lanrirex.kosapp.app.KTApplication;
import com.lanrirex.kosapp.base.BaseActivity;
import com.lanrirex.kosapp.bean.CookieBean;
import com.lanrirex.kosapp.data.AppData;
import com.lanrirex.kosapp.data.InfoCache;
import com.lanrirex.kosapp.retrofit.CallBackAdapter;
import com.lanrirex.kosapp.retrofit.GsonUtils;
import com.lanrirex.kosapp.ui.MainActivity;
import com.lanrirex.kosapp.widget.PhoneCode;

import app.util.ErrorHandler;

/**
 * SMS code entry: four digits sign in (AppData.login); the token and session are stored, the
 * current user is fetched and the main screen opens. A refused code is shown and cleared.
 */
public class VerifyCodeActivity extends BaseActivity {

    private static final String PHONE = "phone";
    private static final String AREA_CODE = "areaCode";

    private String phone;
    private PhoneCode phoneCode;

    /**
     * The area code is used only in the hint text; only the phone number goes to the login
     * request.
     */
    public static void start(Context context, String phone, String areaCode) {
        context.startActivity(new Intent(context, VerifyCodeActivity.class)
                .putExtra(PHONE, phone).putExtra(AREA_CODE, areaCode));
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_verify_code;
    }

    @Override
    public void initView() {
        // As a login screen, it is spared by the other finish calls and counted by hasTempActivity
        // until it finishes.
        KTApplication.addTempActivity(this);
        phone = getIntent().getStringExtra(PHONE);
        ((TextView) findViewById(R.id.tvPhoneTip)).setText(getString(R.string.verify_code_sent_to,
                getIntent().getStringExtra(AREA_CODE), phone));
        phoneCode = findViewById(R.id.phoneCode);
        phoneCode.setOnInputListener(new PhoneCode.OnInputListener() {
            @Override
            public void onSuccess(String code) {
                // The listener passes the completed code; onInput stays empty, so partial input
                // triggers nothing.
                login(code);
            }

            @Override
            public void onInput() {
            }
        });
        phoneCode.showKeyboard();
    }

    private void login(String code) {
        showLoading();
        new AppData().login(phone, code, new CallBackAdapter<String>() {
            @Override
            public void onSuccess(String data) {
                CookieBean cookie = GsonUtils.parseJSON(data, CookieBean.class);
                // Token and session are stored before anything else runs, because the request
                // headers read them from InfoCache at send time.
                InfoCache.putCookie(cookie.ktToken);
                InfoCache.putSession(cookie.session);
                user();
                MainActivity.Companion.launch(VerifyCodeActivity.this);
                // The main screen is started first; then this screen and any other login screen
                // are closed.
                KTApplication.finishTempActivities();
            }

            @Override
            public void onFailure(int code, String msg) {
                ErrorHandler.handleError(VerifyCodeActivity.this, code, msg);
                // An empty array clears the boxes so the user can type a fresh code.
                phoneCode.setCode(new String[0]);
            }

            @Override
            public void onCompleted() {
                // Ends the loading shown at the start, whichever way the request turned out.
                cancelLoading();
            }
        });
    }
}
