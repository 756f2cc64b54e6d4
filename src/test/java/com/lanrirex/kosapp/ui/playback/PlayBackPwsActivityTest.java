package com.lanrirex.kosapp.ui.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrirex.kosapp.R;
import com.lanrirex.kosapp.ServerSupport;
import com.lanrirex.kosapp.data.InfoCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PlayBackPwsActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = ServerSupport.start();
        String[] s = server.openSession("13800138000");
        InfoCache.putCookie(s[0]);
        InfoCache.putSession(s[1]);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void severalNvrsPickOneByListAndAnIpNvrWithoutPortIsSavedAndItsChannelsOpen() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        PlayBackPwsActivity.companion.launch(page, "[{\"brand\":\"海康\",\"nvrIp\":\"10.0.1.5\",\"nvrPort\":\"8000\",\"serialNumber\":\"\",\"user\":\"admin\"},"
                + "{\"brand\":\"宇视\",\"nvrIp\":\"10.0.1.6\",\"serialNumber\":\"\",\"user\":\"admin\",\"password\":\"pw6\"}]");
        PlayBackPwsActivity a = Robolectric.buildActivity(PlayBackPwsActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        TextView address = a.findViewById(R.id.tvSerialNumber);
        RecyclerView nvrs = a.findViewById(R.id.recyclerViewNvr);
        assertEquals("10.0.1.5", address.getText().toString());

        // open the list, pick the second NVR; one more tap opens the list again
        address.performClick();
        assertEquals(View.VISIBLE, nvrs.getVisibility());
        nvrs.measure(0, 0);
        nvrs.layout(0, 0, 480, 400);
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
        assertTrue(!a.isFinishing());
    }
}
