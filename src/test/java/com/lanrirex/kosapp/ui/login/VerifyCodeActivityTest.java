/*
 * Follows a phone number from the sign-in screen into VerifyCodeActivity and on into the app.
 * Submitting with consent makes the server issue a code, stores the phone in InfoCache and starts
 * the verify screen, whose intent next() returns. The test builds that screen from the intent,
 * types a wrong code and then the issued one into the digit field, and checks the toast, the login
 * flag, the start of MainActivity, that both screens finish, and the user id stored afterwards.
 */
package com.lanrirex.kosapp.ui.login;

import static com.lanrirex.kosapp.ServerSupport.lastToast;
import static com.lanrirex.kosapp.ServerSupport.next;
import static com.lanrirex.kosapp.ServerSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lanrirex.kosapp.R;
import com.lanrirex.kosapp.ServerSupport;
import com.lanrirex.kosapp.data.InfoCache;
import com.lanrirex.kosapp.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class VerifyCodeActivityTest {

    /**
     * Started anew in setUp and stopped in tearDown, so the issued-code map starts empty for each
     * test.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = ServerSupport.start();
        InfoCache.putIsFirstOpen(false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theSmsCodeTheServerSentSignsInAndAWrongOneIsRefused() throws Exception {
        LoginNewActivity login = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etAccount)).setText("13800138000");
        ((CheckBox) login.findViewById(R.id.cbPrivacy)).setChecked(true);
        login.findViewById(R.id.btnSubmit).performClick();
        settle();
        assertEquals(login.getString(R.string.sendOk), lastToast());
        assertEquals("13800138000", InfoCache.getPhone());
        Intent verifyScreen = next(login);
        assertEquals(VerifyCodeActivity.class.getName(), verifyScreen.getComponent().getClassName());

        VerifyCodeActivity verify = Robolectric.buildActivity(VerifyCodeActivity.class, verifyScreen).setup().get();
        EditText digits = verify.findViewById(R.id.phone_code_input_edit);
        // issuedCodes maps each phone to the code the server generated, so the test can type the
        // right one without knowing it in advance.
        String issued = server.app.issuedCodes.get("13800138000");
        // Picks a wrong code that cannot match: if the server issued "0000" the test types "1111",
        // otherwise it types "0000".
        digits.setText(issued.equals("0000") ? "1111" : "0000");
        settle();
        assertEquals("验证码错误", lastToast());
        // A refused code leaves the user signed out.
        assertFalse(InfoCache.isLogin());

        // One digit typed, then the rest pasted with one too many: the first four are kept.
        digits.setText(issued.substring(0, 1));
        digits.setText(issued.substring(1) + "9");
        settle();
        assertTrue(InfoCache.isLogin());
        // A correct code starts MainActivity and finishes both the sign-in screen and the verify
        // screen.
        assertEquals(MainActivity.class.getName(), next(verify).getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertTrue(verify.isFinishing());
        // The user id is read only after another settle(), so tasks still queued after the screen
        // switch have run.
        settle();
        assertEquals("U0001", InfoCache.getUserId());
    }
}
