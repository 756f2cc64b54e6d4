/*
 * Calls AppData's requests against a fresh local server and checks each answer's code, ok flag,
 * message and data. run hands a request a Result through ServerSupport.call and returns it once
 * filled. The cookie and session stored in InfoCache decide what later requests are allowed.
 */
package com.lanrirex.kosapp.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lanrirex.kosapp.ServerSupport;
import com.lanrirex.kosapp.bean.CookieBean;
import com.lanrirex.kosapp.bean.UserBean;
import com.lanrirex.kosapp.bean.VersionBean;
import com.lanrirex.kosapp.bean.upLodeBean.UpDateBean;
import com.lanrirex.kosapp.data.AppData;
import com.lanrirex.kosapp.data.InfoCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AppDataServerTest {

    private StandInServer server;

    private static ServerSupport.Result run(java.util.function.Function<ServerSupport.Result, ?> request) throws InterruptedException {
        return ServerSupport.call(request);
    }

    @Before
    public void setUp() throws Exception {
        server = ServerSupport.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void signInNeedsTheIssuedCodeAndTheSessionGatesTheUserUntilLogout() throws Exception {
        AppData api = new AppData();
        // An unknown number is refused with 5000, and a known one is accepted.
        assertEquals(5000, run(r -> api.checkPhone("13900000000", "86", r)).code);
        assertTrue(run(r -> api.checkPhone("13800138000", "86", r)).ok);
        assertTrue(run(r -> api.getCode("13800138000", "86", r)).ok);
        String issued = server.app.issuedCodes.get("13800138000");
        // Picks a code certain to differ from the issued one: 1111 if the server issued 0000,
        // otherwise 0000.
        String wrong = issued.equals("0000") ? "1111" : "0000";

        ServerSupport.Result refused = run(r -> api.login("13800138000", wrong, r));
        assertEquals(5000, refused.code);
        assertEquals("验证码错误", refused.msg);
        // A refused login leaves no session, so the user request gets 401.
        assertEquals(401, run(r -> api.user(r)).code);

        ServerSupport.Result ok = run(r -> api.login("13800138000", issued, r));
        CookieBean cookie = GsonUtils.parseJSON(ok.data, CookieBean.class);
        // Storing the token and session from the login answer is what lets the next user request
        // succeed.
        InfoCache.putCookie(cookie.ktToken);
        InfoCache.putSession(cookie.session);
        UserBean user = GsonUtils.parseJSON(run(r -> api.user(r)).data, UserBean.class);
        assertEquals("U0001", user.getCurrentUserId());
        assertEquals("L0001", user.getCurrentLotId());

        assertTrue(run(r -> api.logout(r)).ok);
        assertEquals(401, run(r -> api.user(r)).code);
        // After logout the user request is 401 again, and a second logout gets 3000.
        assertEquals(3000, run(r -> api.logout(r)).code);
    }

    @Test
    public void versionCheckOffersOnlyANewerVersion() throws Exception {
        AppData api = new AppData();
        assertEquals(ErrorCode.NO_UPDATE, run(r -> api.checkUpdate(new UpDateBean("Android", "1.0"), r)).code);
        server.app.publish("1.10", 1, Arrays.asList("修复问题"));
        // Versions compare by number, not as text. 1.10.0 equals 1.10, so there is no update. 1.9
        // is older than 1.10 even though "1.9" sorts after "1.10" as a string.
        assertEquals(ErrorCode.NO_UPDATE, run(r -> api.checkUpdate(new UpDateBean("Android", "1.10.0"), r)).code);
        VersionBean v = GsonUtils.parseJSON(run(r -> api.checkUpdate(new UpDateBean("Android", "1.9"), r)).data, VersionBean.class);
        assertEquals("1.10", v.versionName);
        // The published force flag 1 comes back as appForce.
        assertEquals(1, v.appForce);
        assertNotNull(v.appUrl);
        assertEquals(Arrays.asList("修复问题"), v.changeList);
    }
}
