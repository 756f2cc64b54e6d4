/*
 * Walks the three-page guide: the start view stays invisible until the last page. Passing the
 * guide clears the show-guide flag. The next screen depends on the stored cookie: without one,
 * start leads to login; with one, skip leads to the main screen.
 */
package com.lanrirex.kosapp.ui.start;

import static com.lanrirex.kosapp.ServerSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.lanrirex.kosapp.R;
import com.lanrirex.kosapp.data.InfoCache;
import com.lanrirex.kosapp.ui.MainActivity;
import com.lanrirex.kosapp.ui.login.LoginNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void threePagesThenStartOrSkipLeadOnAndTheGuideIsNotShownAgain() {
        // With no cookie stored, the start view must lead to the login screen.
        InfoCache.putCookie(null);
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, ((ViewGroup) guide.findViewById(R.id.indicator)).getChildCount());
        assertEquals(View.INVISIBLE, guide.findViewById(R.id.tvStart).getVisibility());
        // Only the last page, index 2 of 3, reveals the start view.
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, guide.findViewById(R.id.tvStart).getVisibility());
        guide.findViewById(R.id.tvStart).performClick();
        assertEquals(LoginNewActivity.class.getName(), next(guide).getComponent().getClassName());
        assertTrue(guide.isFinishing());
        // Leaving through start clears the show-guide flag.
        assertFalse(InfoCache.getIsShowGuide());

        // With a cookie stored, a new guide's skip view goes straight to the main screen.
        InfoCache.putCookie("token");
        GuideActivity again = Robolectric.buildActivity(GuideActivity.class).setup().get();
        again.findViewById(R.id.tvJump).performClick();
        assertEquals(MainActivity.class.getName(), next(again).getComponent().getClassName());
    }
}
