package app.login.presenter;

import android.os.Message;

import com.lib.MsgContent;
import com.manager.account.BaseAccountManager;
import com.manager.XMFunSDKManager;
import com.manager.account.XMAccountManager;
import com.xm.activity.account.login.contract.XMLoginContract;
import com.xm.activity.base.XMBasePresenter;
import com.xm.base.OkHttpManager;

import com.lanrirex.kosapp.R;

/**
 * Logs in through the XMAccountManager singleton and reports the result to the login view.
 */
public class LoginPresenter extends XMBasePresenter<XMAccountManager> implements XMLoginContract.ILoginPresenter {
    public XMLoginContract.ILoginView view;

    public LoginPresenter(XMLoginContract.ILoginView iLoginView) {
        view = iLoginView;
    }

    @Override
    public XMAccountManager getManager() {
        return XMAccountManager.getInstance();
    }

    //用户名密码登录
    @Override
    public void loginByAccount(String name, String pwd) {
        manager.login(name, pwd, 6, new BaseAccountManager.OnAccountManagerListener() {

            @Override
            public void onSuccess(final int msgId) {
                // The view hears of success before the PC-login QR check starts. The code checked
                // is the sdk_pc_login_qr_code setting, which ships empty, so no PC login is
                // authorised unless one is set. The check's result is only printed, and a failure
                // is ignored.
                view.onLoginResult(true, 0);

                manager.checkQrCodeForPcLogin(XMFunSDKManager.getInstance().getContext().getString(R.string.sdk_pc_login_qr_code), new OkHttpManager.OnOkHttpListener<Boolean>() {

                    @Override
                    public void onSuccess(String msg, Boolean result) {
                        System.out.println(result ? "授权成功" : "授权失败");
                    }

                    @Override
                    public void onFailed(int statusCode, String content) {
                    }

                });
            }

            @Override
            public void onFailed(int msgId, int errorCode) {
                // On failure the error code goes to the view unchanged.
                view.onLoginResult(false, errorCode);
            }

            @Override
            public void onFunSDKResult(Message msg, MsgContent ex) {

            }
        });
    }

}
