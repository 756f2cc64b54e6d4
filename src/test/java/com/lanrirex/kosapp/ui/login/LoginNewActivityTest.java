/*
 * Drives the sign-in screen under Robolectric against a server that ServerSupport starts before
 * each test and stops after it. Each test builds LoginNewActivity, taps its views and reads the
 * outcome from the latest popup, the started intent, the last toast and the server's map of issued
 * codes. settle() is called before any assertion that depends on a server answer. InfoCache is
 * told the app is not on its first open before any screen is built.
 */
package com.lanrirex.kosapp.ui.login;

import static com.lanrirex.kosapp.ServerSupport.lastToast;
import static com.lanrirex.kosapp.ServerSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrirex.kosapp.R;
import com.lanrirex.kosapp.ServerSupport;
import com.lanrirex.kosapp.adapter.AreaCityAdapter;
import com.lanrirex.kosapp.app.KTApplication;
import com.lanrirex.kosapp.data.InfoCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LoginNewActivityTest {

    /**
     * Started anew in setUp and stopped in tearDown, so every test talks to its own server
     * instance.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = ServerSupport.start();
        // Stored before the activity is built, so the screen reads the not-first-open state when
        // it is created.
        InfoCache.putIsFirstOpen(false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void areaCodesComeFromTheServerAndSubmitNeedsConsentAndAKnownPhone() throws Exception {
        // setup() takes the activity through create, start and resume, which requests the area
        // codes; settle() lets that answer arrive before the picker is opened.
        LoginNewActivity login = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        settle();
        login.findViewById(R.id.tvAreaCode).performClick();
        PopupWindow areas = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = areas.getContentView().findViewById(R.id.recyclerViewPop);
        // The popup's adapter is filled from the server's default area-code list, which holds four
        // entries.
        assertEquals(4, list.getAdapter().getItemCount());
        // Robolectric does not lay out views by itself, so the list is measured and laid out by
        // hand to create the view holders that findViewHolderForAdapterPosition returns.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // Picking row 1 closes the popup and copies that row's areaCode into tvAreaCode.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertFalse(areas.isShowing());
        assertEquals(((AreaCityAdapter) list.getAdapter()).getItem(1).areaCode, ((TextView) login.findViewById(R.id.tvAreaCode)).getText().toString());

        login.findViewById(R.id.tvPrivacy).performClick();
        // The privacy link starts a screen whose "url" extra must be the agreement address held by
        // KTApplication.
        assertEquals(KTApplication.privacyAgreementUrl, ServerSupport.next(login).getStringExtra("url"));

        Button submit = login.findViewById(R.id.btnSubmit);
        // The button tracks the account field only: empty keeps it disabled, and a typed number
        // enables it even before consent is given.
        assertFalse(submit.isEnabled());
        ((EditText) login.findViewById(R.id.etAccount)).setText("13900000000");
        assertTrue(submit.isEnabled());
        // Without the consent box ticked, submit shows the warning popup instead of asking for a
        // code, so the server issues none.
        submit.performClick();
        PopupWindow warn = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(warn.getContentView().findViewById(R.id.tvWarn));
        settle();
        assertTrue(server.app.issuedCodes.isEmpty());

        ((CheckBox) login.findViewById(R.id.cbPrivacy)).setChecked(true);
        // With consent the request reaches the server, which does not know this number: it answers
        // with the refusal toast, issues no code, and the button is enabled again for another try.
        submit.performClick();
        settle();
        assertEquals("该手机号未开通账号", lastToast());
        assertTrue(server.app.issuedCodes.isEmpty());
        assertTrue(submit.isEnabled());
    }

    @Test
    public void aTapBeforeTheAreaCodesArriveStillShowsThemOnTheNextTap() throws Exception {
        // Starts with no permits, so the handler below blocks until the test releases it and the
        // first tap happens while the request is still pending.
        Semaphore answer = new Semaphore(0);
        // Replaces the server's answer for the area-code path with a one-entry list that is only
        // sent after release().
        server.on("unity/service/open/i18n/data/getMobileAreaCode", c -> {
            answer.acquireUninterruptibly();
            return Map.of("list", List.of(Map.of("name", "中国香港", "areaCode", "852")));
        });
        LoginNewActivity login = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        login.findViewById(R.id.tvAreaCode).performClick();
        PopupWindow areas = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Opened before the answer came, the popup shows an empty list.
        assertEquals(0, ((RecyclerView) areas.getContentView().findViewById(R.id.recyclerViewPop)).getAdapter().getItemCount());
        areas.dismiss();
        // Released only after the popup is dismissed, so the list arrives while the picker is
        // closed.
        answer.release();
        settle();

        login.findViewById(R.id.tvAreaCode).performClick();
        // The same popup object is shown again on the second tap, now holding the one entry that
        // arrived late.
        assertTrue(areas.isShowing());
        RecyclerView list = areas.getContentView().findViewById(R.id.recyclerViewPop);
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tracing the late answer: its only entry has areaCode "852", and picking row 0 puts that
        // text into tvAreaCode.
        assertEquals("852", ((TextView) login.findViewById(R.id.tvAreaCode)).getText().toString());
    }
}
