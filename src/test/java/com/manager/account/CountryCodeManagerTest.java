/*
 * Checks that CountryCodeManager gives its view the supported area codes along with a default. The
 * first request is answered through the main looper. A later request is answered from the list the
 * manager kept, without idling the looper.
 */
package com.manager.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lib.FunSDK;
import com.lib.sdk.bean.CountryFlagBean;
import com.manager.account.countrycode.contract.CountryCodeContract;
import com.manager.account.countrycode.presenter.CountryCodeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CountryCodeManagerTest {

    @Test
    public void areaCodesComeWithTheDefaultAndAreKept() {
        // FunSDK must be initialised with the application before the manager is asked for codes.
        FunSDK.Init(RuntimeEnvironment.getApplication());
        final List<Object[]> answers = new ArrayList<>();
        CountryCodeContract.ICountryCodeView view = new CountryCodeContract.ICountryCodeView() {
            @Override
            public void onSupportAeraCodeList(List<CountryFlagBean> list, CountryFlagBean def) {
                answers.add(new Object[]{list, def});
            }
        };
        CountryCodeContract.ICountryCodePresenter manager = CountryCodeManager.getInstance();
        manager.getSupportAeraCodeList(view);
        // The first answer is posted to the main looper, so answers stays empty until the looper
        // is idled.
        shadowOf(Looper.getMainLooper()).idle();
        List<?> list = (List<?>) answers.get(0)[0];
        // Three codes come back, with +86 as the default.
        assertEquals(3, list.size());
        assertEquals("+86", ((CountryFlagBean) answers.get(0)[1]).getCountryNum());
        // isSupport is true once a list has been received.
        assertTrue(manager.isSupport());
        // the second ask is answered from the kept list, at once
        manager.getSupportAeraCodeList(view);
        // The looper was not idled, so a count of 2 shows the kept answer was delivered inside the
        // call.
        assertEquals(2, answers.size());
        // The kept list keeps its order, with +852 second.
        assertEquals("+852", ((CountryFlagBean) ((List<?>) answers.get(1)[0]).get(1)).getCountryNum());
    }
}
