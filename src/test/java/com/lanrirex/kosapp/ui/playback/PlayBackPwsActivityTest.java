/*
 * Tests the screen that takes NVR login details as a JSON string passed to
 * PlayBackPwsActivity.companion.launch, either an array of NVRs or a single object. The first
 * NVR's address is shown, another can be picked from a list, and confirming does one of two
 * things. An NVR given by IP has its config saved to the server and DevListActivity opens at once;
 * an NVR given by serial number goes through the camera SDK (bind, online check, password) and is
 * saved only after its password is accepted. The server's nvrConfigs map records each save, keyed
 * by serial number in the SDK case.
 */
package com.lanrirex.kosapp.ui.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrirex.kosapp.R;
import com.lanrirex.kosapp.ServerSupport;
import com.lanrirex.kosapp.adapter.DevListAdapter;
import com.lib.FunSDK;
import com.lib.SimulatedCloud;
import com.manager.account.AccountManager;
import com.manager.db.DevDataCenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Map;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PlayBackPwsActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = ServerSupport.start();
        // The configs are saved under this signed-in account.
        ServerSupport.signIn(server, "13800138000");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void severalNvrsPickOneByListAndAnIpNvrWithoutPortIsSavedAndItsChannelsOpen() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // Two NVRs with empty serial numbers, so both are addressed by IP; only the first has a
        // port and only the second a password.
        PlayBackPwsActivity.companion.launch(page, "[{\"brand\":\"海康\",\"nvrIp\":\"10.0.1.5\",\"nvrPort\":\"8000\",\"serialNumber\":\"\",\"user\":\"admin\"},"
                + "{\"brand\":\"宇视\",\"nvrIp\":\"10.0.1.6\",\"serialNumber\":\"\",\"user\":\"admin\",\"password\":\"pw6\"}]");
        PlayBackPwsActivity a = Robolectric.buildActivity(PlayBackPwsActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        TextView address = a.findViewById(R.id.tvSerialNumber);
        RecyclerView nvrs = a.findViewById(R.id.recyclerViewNvr);
        // The first NVR in the array is shown when the screen opens.
        assertEquals("10.0.1.5", address.getText().toString());

        // open the list, pick the second NVR; one more tap opens the list again
        address.performClick();
        assertEquals(View.VISIBLE, nvrs.getVisibility());
        nvrs.measure(0, 0);
        nvrs.layout(0, 0, 480, 400);
        // Picking row 1 hides the list and shows the second NVR's address.
        nvrs.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(View.GONE, nvrs.getVisibility());
        assertEquals("10.0.1.6", address.getText().toString());
        address.performClick();
        assertEquals(View.VISIBLE, nvrs.getVisibility());

        // its port is not given: saved as an IP, and the channel list opens
        a.findViewById(R.id.btnSure).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DevListActivity.class.getName(), next.getComponent().getClassName());
        ServerSupport.await(() -> server.app.nvrConfigs.size() == 1);
        Map<String, String> cfg = server.app.nvrConfigs.values().iterator().next();
        assertEquals("10.0.1.6", cfg.get("nvrIp"));
        assertEquals("pw6", cfg.get("password"));
        // In the IP case the screen stays open after starting the channel list.
        assertTrue(!a.isFinishing());
    }

    @Test
    public void aCameraSdkNvrIsBoundCheckedOnlineAndItsChannelTitlesListedWrongPasswordRetriedOnce() throws Exception {
        // The SDK and its simulated cloud are prepared only for the serial-number case.
        FunSDK.Init(RuntimeEnvironment.getApplication());
        SimulatedCloud.reset();
        // MainActivity opens the SDK's local device database the same way
        AccountManager.getInstance().localLogin(new File(RuntimeEnvironment.getApplication().getFilesDir(), "CSFile.db").getPath(), null);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // The password "bad" is refused by the simulated device.
        PlayBackPwsActivity.companion.launch(page, "[{\"brand\":\"雄迈\",\"serialNumber\":\"A11A8242A972E442\",\"user\":\"admin\",\"password\":\"bad\"}]");
        PlayBackPwsActivity a = Robolectric.buildActivity(PlayBackPwsActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();

        // bound, online, the wrong password is retried once, then the screen says so
        a.findViewById(R.id.btnSure).performClick();
        // Polls until the password-error toast appears; by then the device is bound, msgSent is
        // set, and nothing has been saved to the server.
        ServerSupport.await(() -> "录像机密码错误".equals(ServerSupport.lastToast()));
        assertTrue(DevDataCenter.getInstance().isDevExist("A11A8242A972E442"));
        assertTrue(a.msgSent);
        assertEquals(0, server.app.nvrConfigs.size());

        ((EditText) a.findViewById(R.id.etPws)).setText("admin123");
        // With the password the device accepts, the screen finishes and the config is saved under
        // the serial number.
        a.findViewById(R.id.btnSure).performClick();
        ServerSupport.await(a::isFinishing);
        Intent next = shadowOf(a).getNextStartedActivity();
        ServerSupport.await(() -> server.app.nvrConfigs.size() == 1);
        assertEquals("admin123", server.app.nvrConfigs.get("A11A8242A972E442").get("password"));

        // the channel list shows the NVR's titles; a tap opens that channel's playback
        DevListActivity list = Robolectric.buildActivity(DevListActivity.class, next).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        rows.measure(0, 0);
        // Laid out tall enough for all four channel rows to get view holders.
        rows.layout(0, 0, 480, 2000);
        assertEquals(4, rows.getAdapter().getItemCount());
        // Row 1 opens playback for channel 1 with that channel's title as chnName.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent play = shadowOf(list).getNextStartedActivity();
        assertEquals(PlayBackActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("出口", play.getStringExtra("chnName"));
        assertEquals(1, play.getIntExtra("chnId", -1));
        // a channel without a title keeps its number, so the rows after it stay on their channels
        DevDataCenter.getInstance().getDevInfo("A11A8242A972E442").getSdbDevInfo().channel.st_channelTitle[0] = null;
        DevListActivity again = Robolectric.buildActivity(DevListActivity.class, next).setup().get();
        DevListAdapter titles = (DevListAdapter) ((RecyclerView) again.findViewById(R.id.recyclerView)).getAdapter();
        assertEquals("通道1", titles.getItem(0));
        assertEquals("出口", titles.getItem(1));

        // an NVR that is offline is not asked for its channels
        PlayBackPwsActivity.companion.launch(page, "[{\"brand\":\"雄迈\",\"serialNumber\":\"D4E5F60718293041\",\"user\":\"admin\",\"password\":\"\"}]");
        PlayBackPwsActivity off = Robolectric.buildActivity(PlayBackPwsActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        off.findViewById(R.id.btnSure).performClick();
        ServerSupport.await(() -> "录像机不在线".equals(ServerSupport.lastToast()));
        // An offline NVR leaves the screen open.
        assertTrue(!off.isFinishing());
    }

    @Test
    public void aFormThePageFilledCanBeConfirmedAndEachFieldEditKeepsTheButtonInStep() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // A single object instead of an array, with the user prefilled and no password field.
        PlayBackPwsActivity.companion.launch(page, "{\"brand\":\"海康\",\"nvrIp\":\"10.0.1.5\",\"nvrPort\":\"8000\",\"serialNumber\":\"\",\"user\":\"operator\"}");
        PlayBackPwsActivity a = Robolectric.buildActivity(PlayBackPwsActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        View sure = a.findViewById(R.id.btnSure);
        EditText user = a.findViewById(R.id.etUser);
        assertEquals("operator", user.getText().toString());
        // The confirm button follows the fields: enabled while the user is filled, disabled as
        // soon as it is cleared, enabled again when refilled.
        assertTrue(sure.isEnabled());
        user.setText("");
        assertFalse(sure.isEnabled());
        user.setText("operator");
        assertTrue(sure.isEnabled());
    }

    @Test
    public void anEmptyNvrListConfirmedWithATypedAddressSaysTheDataIsWrong() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty array leaves no NVR to confirm.
        PlayBackPwsActivity.companion.launch(page, "[]");
        PlayBackPwsActivity a = Robolectric.buildActivity(PlayBackPwsActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        ((EditText) a.findViewById(R.id.etSerialNumberOrIp)).setText("10.0.1.5");
        ((EditText) a.findViewById(R.id.etUser)).setText("operator");
        a.findViewById(R.id.btnSure).performClick();
        // Even with an address and a user typed, confirming shows the data-error toast and the
        // screen stays open.
        assertEquals("数据异常~", ServerSupport.lastToast());
        assertFalse(a.isFinishing());
    }
}
