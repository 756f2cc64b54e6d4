/*
 * Sends real requests through AppData to a local StandInServer, passes each failure to
 * ErrorHandler.handleError, and reads the toast it shows. A 401 is expected to clear the login,
 * start LoginNewActivity and finish the registered main activity. When a temporary activity is
 * already registered, the 401 starts nothing.
 */
package app.util;

import static com.lanrirex.kosapp.ServerSupport.call;
import static com.lanrirex.kosapp.ServerSupport.lastToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lanrirex.kosapp.R;
import com.lanrirex.kosapp.ServerSupport;
import com.lanrirex.kosapp.app.KTApplication;
import com.lanrirex.kosapp.bean.upLodeBean.UpDateBean;
import com.lanrirex.kosapp.data.AppData;
import com.lanrirex.kosapp.data.InfoCache;
import com.lanrirex.kosapp.ui.login.LoginNewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ErrorHandlerTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh server and cleared stored state; tearDown stops the server.
        server = ServerSupport.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Asserts that the request failed, then passes its code and message to the handler.
     */
    private void fail(Activity host, ServerSupport.Result r) {
        assertFalse(r.ok);
        ErrorHandler.handleError(host, r.code, r.msg);
    }

    @Test
    public void serverErrorsShowWhatErrorHandlerSaysAndA401SignsOut() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Registered as the main activity, so the sign-out path has an activity to finish.
        KTApplication.addMainActivity(host);
        AppData api = new AppData();

        fail(host, call(r -> api.checkPhone("13900000000", "86", r)));
        assertEquals("该手机号未开通账号", lastToast());
        // An empty phone is expected to show the error_error100 string.
        fail(host, call(r -> api.checkPhone("", "86", r)));
        assertEquals(host.getString(R.string.error_error100), lastToast());
        fail(host, call(r -> api.checkUpdate(new UpDateBean("Android", "1.0"), r)));
        assertEquals(host.getString(R.string.check_upgrade_none_latest), lastToast());
        // Code 103 maps to the no_goods string even with no message at all.
        ErrorHandler.handleError(host, 103, null);
        assertEquals(host.getString(R.string.no_goods), lastToast());

        // Credentials the server never issued make the user request below fail.
        InfoCache.putCookie("ended-token");
        InfoCache.putSession("ended-session");
        fail(host, call(r -> api.user(r)));
        assertFalse(InfoCache.isLogin());
        assertEquals(LoginNewActivity.class.getName(),
                ServerSupport.next(host).getComponent().getClassName());
        assertTrue(host.isFinishing());

        // With a login screen already open, a 401 opens no second one.
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        // Only this temporary activity's registration differs from the case above; handleError is
        // then called directly with 401.
        KTApplication.addTempActivity(Robolectric.buildActivity(Activity.class).setup().get());
        ErrorHandler.handleError(other, 401, "登录已失效");
        assertNull(ServerSupport.next(other));
    }
}
