package com.xm.activity;

import static com.xm.activity.DemoStart.ACCOUNT;
import static com.xm.activity.DemoStart.PASSWORD;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrirex.kosapp.R;
import com.xm.kotlin.device.devset.ability.view.XMDevAbilityActivity;
import com.xm.kotlin.main.devlist.view.XMDeviceListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DemoKotlinSetTest {

    @Test
    public void kotlinDeviceListShowsTheDevicesAndATapOpensTheKotlinAbilityScreen() {
        DemoStart.login(DemoStart.loginScreen(), ACCOUNT, PASSWORD);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        XMDeviceListFragment devices = new XMDeviceListFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, devices).commitNow();
        DemoStart.idle();

        RecyclerView list = host.findViewById(R.id.rv_dev_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(4, list.getChildCount());
        assertEquals("停车场NVR", DemoStart.text(list.getChildAt(0), R.id.tvTitle));
        assertEquals("在线状态:0", DemoStart.text(list.getChildAt(3), R.id.tv_right));

        list.getChildAt(0).findViewById(R.id.lsi_dev_info).performClick();
        Intent next = DemoStart.opened(host);
        assertEquals(XMDevAbilityActivity.class.getName(), next.getComponent().getClassName());
        XMDevAbilityActivity abilities = Robolectric.buildActivity(XMDevAbilityActivity.class, next).setup().get();
        DemoStart.idle();
        assertEquals("A1B2C3D4E5F60718", abilities.presenter.getDevId());
        assertEquals(12, abilities.presenter.getAbilityCount());
    }
}
