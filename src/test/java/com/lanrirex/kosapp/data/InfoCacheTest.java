/*
 * Checks that login state comes from the stored token and that storing null removes the key.
 */
package com.lanrirex.kosapp.data;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoCacheTest {

    @Test
    public void loginStateFollowsTheTokenAndANullPutRemovesTheKey() {
        Utils.init(RuntimeEnvironment.getApplication());
        InfoCache.putCookie("t-1");
        // Clearing the in-memory copy shows that isLogin still reads the stored value.
        InfoCache.token = null;
        assertTrue(InfoCache.isLogin());
        InfoCache.putCookie(null);
        // The key is removed, not set to an empty value.
        assertFalse(SPUtils.getInstance().contains("token"));
        assertFalse(InfoCache.isLogin());
    }
}
