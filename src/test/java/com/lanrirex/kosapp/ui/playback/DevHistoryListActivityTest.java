/*
 * Checks that DevHistoryListActivity lists only the play records of one NVR channel, newest first,
 * and hands the picked time back to its caller. Records are first saved to the server through
 * AppData under a signed-in account, one at a time. The screen is then started the way the player
 * starts it, for a result on a plain Activity whose ShadowActivity captures the request, and is
 * built from that captured intent.
 */
package com.lanrirex.kosapp.ui.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrirex.kosapp.R;
import com.lanrirex.kosapp.ServerSupport;
import com.lanrirex.kosapp.bean.playback.JsPlayBackBean;
import com.lanrirex.kosapp.data.AppData;
import com.lanrirex.kosapp.retrofit.CallBackAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DevHistoryListActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = ServerSupport.start();
        // The records are saved and listed under this signed-in account.
        ServerSupport.signIn(server, "13800138000");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Makes the asynchronous savePlayRecord blocking: onCompleted sets the flag and await polls
     * until it is set, so each save finishes before the next one starts and before the screen
     * reads them. The one-element array lets the anonymous callback change a value the method can
     * still see.
     */
    private void save(String channel, String nvrId, long seconds) throws InterruptedException {
        boolean[] done = {false};
        new AppData().savePlayRecord(channel, nvrId, seconds, "60", "", new CallBackAdapter<Object>() {
            @Override public void onSuccess(Object data) { }
            @Override public void onFailure(int code, String msg) { }
            @Override public void onCompleted() { done[0] = true; }
        });
        ServerSupport.await(() -> done[0]);
    }

    @Test
    public void theNvrChannelsRecordsAreListedAndAPickReturnsItsTimeToThePlayer() throws Exception {
        // Of these four saves only two match SN123 on channel 3, at 1_700_000_000 s and
        // 1_700_000_600 s; the others differ by channel or by NVR.
        save("3", "SN123", 1_700_000_000L);
        save("4", "SN123", 1_700_000_300L);
        save("3", "SN999", 1_700_000_400L);
        save("3", "SN123", 1_700_000_600L);

        Activity player = Robolectric.buildActivity(Activity.class).setup().get();
        JsPlayBackBean bean = new JsPlayBackBean();
        bean.setSerialNumber("SN123");
        // The request is captured by ShadowActivity instead of being launched, so its request code
        // and intent can be checked and reused.
        DevHistoryListActivity.start(player, PlayBackActivity.REQUEST_CODE_HISTORY, bean, "3");
        ShadowActivity.IntentForResult asked = shadowOf(player).getNextStartedActivityForResult();
        assertEquals(PlayBackActivity.REQUEST_CODE_HISTORY, asked.requestCode);

        DevHistoryListActivity history = Robolectric.buildActivity(DevHistoryListActivity.class, asked.intent).setup().get();
        RecyclerView list = history.findViewById(R.id.recyclerView);
        // The list loads from the server asynchronously, so the test polls until exactly the two
        // matching records are shown.
        ServerSupport.await(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        // Laid out by hand so that view holders exist for the click below.
        list.layout(0, 0, 480, 800);
        assertEquals(history.getString(R.string.kt_play_back_history),
                ((TextView) history.findViewById(R.id.tvDevHistoryTitle)).getText().toString());

        // newest first: the pick of the first row hands back 1_700_000_600 s
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(history.isFinishing());
        // The screen reports REQUEST_CODE_HISTORY itself as the result code, not RESULT_OK.
        assertEquals(PlayBackActivity.REQUEST_CODE_HISTORY, shadowOf(history).getResultCode());
        Intent data = shadowOf(history).getResultIntent();
        // The picked time comes back in seconds in the "time" extra.
        assertEquals(1_700_000_600L, data.getLongExtra("time", 0));
    }
}
