/*
 * Drives the Kotlin login, home and device-ability screens end to end under Robolectric, passing
 * the intent each screen started to the next one. A wrong password is tried first on the same
 * login screen to check the failure toast, and then the right one. The home's device list is
 * measured and laid out by hand so that its rows exist, and tapping the first row must open the
 * ability screen for that device.
 */
package com.xm.activity;

import static com.xm.activity.DemoStart.ACCOUNT;
import static com.xm.activity.DemoStart.PASSWORD;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrirex.kosapp.R;
import com.xm.kotlin.account.login.view.XMLoginActivity;
import com.xm.kotlin.device.devset.ability.view.XMDevAbilityActivity;
import com.xm.kotlin.main.XMMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DemoKotlinSetTest {

    @Test
    public void kotlinLoginOpensTheKotlinMainWhoseDeviceListTapOpensTheKotlinAbilityScreen() {
        XMLoginActivity login = DemoStart.launch(XMLoginActivity.class);
        // The failed login leaves the same screen in place, so the correct password can be typed
        // into it straight after the toast is checked.
        DemoStart.login(login, ACCOUNT, "wrong");
        assertEquals("登录失败:-604", ShadowToast.getTextOfLatestToast());
        DemoStart.login(login, ACCOUNT, PASSWORD);
        Intent main = DemoStart.opened(login);
        assertEquals(XMMainActivity.class.getName(), main.getComponent().getClassName());
        XMMainActivity host = Robolectric.buildActivity(XMMainActivity.class, main).setup().get();
        DemoStart.idle();

        RecyclerView list = host.findViewById(R.id.rv_dev_list);
        // A RecyclerView creates no rows until it is measured and laid out; the exact 1080 by 1920
        // size is room enough for all four device rows, so getChildCount reports 4.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(4, list.getChildCount());
        assertEquals("停车场NVR", DemoStart.text(list.getChildAt(0), R.id.tvTitle));
        assertEquals("在线状态:0", DemoStart.text(list.getChildAt(3), R.id.tv_right));

        list.getChildAt(0).findViewById(R.id.lsi_dev_info).performClick();
        Intent next = DemoStart.opened(host);
        assertEquals(XMDevAbilityActivity.class.getName(), next.getComponent().getClassName());
        // The ability screen is built from the intent the row click started, and the main looper
        // is idled so its presenter holds the clicked device's id and its 12 abilities.
        XMDevAbilityActivity abilities = Robolectric.buildActivity(XMDevAbilityActivity.class, next).setup().get();
        DemoStart.idle();
        assertEquals("A1B2C3D4E5F60718", abilities.presenter.getDevId());
        assertEquals(12, abilities.presenter.getAbilityCount());
    }
}
