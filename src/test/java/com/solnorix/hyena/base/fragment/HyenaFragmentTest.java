/*
 * Checks the lazy-loading fragment base under Robolectric. The Page subclass counts each lazy
 * callback, so the test can see when content is built and when changes in visibility start or stop
 * it. The first test compares a hidden lazy fragment, built only on its first visible hint, with
 * one whose arguments turn lazy loading off and which is built as soon as it is added. The second
 * test uses HyenaWhereGoFragment with a loading overlay whose layout binding is stubbed. It checks
 * how the first-load overlay and later overlays react to taps, and that the abnormal view shows
 * only the parts it is given.
 */
package com.solnorix.hyena.base.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lanrirex.kosapp.R;
import com.solnorix.hyena.view.viewgroup.ViewLoading;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HyenaFragmentTest {

    public static class Page extends HyenaFragment {
        int created, resumed, started, stopped;

        @Override
        public void onCreateViewLazy(Bundle savedInstanceState) {
            created++;
            TextView text = new TextView(mContext);
            text.setText("page");
            // setContentView puts the text under viewContent, where the test reads it back.
            setContentView(text);
        }

        @Override
        public void onResumeLazy() {
            resumed++;
        }

        @Override
        public void onFragmentStartLazy() {
            started++;
        }

        @Override
        public void onFragmentStopLazy() {
            stopped++;
        }
    }

    @Test
    public void hiddenPageIsCreatedOnFirstVisibilityOnlyAndEagerPageAtOnce() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Page lazy = new Page();
        lazy.setUserVisibleHint(false);
        Page eager = new Page();
        Bundle args = new Bundle();
        // Turning lazy loading off through the arguments makes this page build its view at once,
        // whatever its hint.
        args.putBoolean(HyenaFragment.INTENT_BOOLEAN_LAZYLOAD, false);
        eager.setArguments(args);
        eager.setUserVisibleHint(false);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, lazy).add(android.R.id.content, eager).commitNow();

        assertEquals(0, lazy.created);
        // The lazy page's container exists but stays empty until the page becomes visible.
        assertEquals(0, lazy.viewContent.getChildCount());
        assertEquals(1, eager.created);

        lazy.setUserVisibleHint(true);
        assertEquals(1, lazy.created);
        assertEquals(1, lazy.resumed);
        assertEquals(1, lazy.started);
        assertEquals("page", ((TextView) lazy.viewContent.getChildAt(0)).getText().toString());

        lazy.setUserVisibleHint(true);
        assertEquals(1, lazy.created);
        lazy.setUserVisibleHint(false);
        assertEquals(1, lazy.stopped);
    }

    public static class LoadingPage extends HyenaWhereGoFragment {
        int cancelled;

        @Override
        public void onCreateViewLazy(Bundle savedInstanceState) {
            setContentView(new TextView(mContext));
        }

        @Override
        public void onCancelCall() {
            cancelled++;
        }

        @Override
        public void createLoadingView() {
            // bindLayout is emptied so the overlay needs no layout, while it stays a clickable
            // view.
            mViewLoading = new ViewLoading(mContext) {
                @Override
                public void bindLayout() {
                }
            };
        }
    }

    @Test
    public void firstLoadOverlayIgnoresTapsLaterOverlayCancelsAndAbnormalViewFollowsItsArguments() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LoadingPage page = new LoadingPage();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        View content = page.viewContent.getChildAt(0);

        page.showLoadingInit();
        // The first-load overlay hides the content, and a tap on it does not cancel.
        assertEquals(View.GONE, content.getVisibility());
        page.mViewLoading.performClick();
        assertTrue(page.isLoading());
        assertEquals(0, page.cancelled);
        page.cancelLoading();
        assertFalse(page.isLoading());
        assertEquals(View.VISIBLE, content.getVisibility());

        // A later overlay cancels on a tap: it calls onCancelCall once and is removed, leaving
        // only the content.
        page.showLoading();
        page.mViewLoading.performClick();
        assertFalse(page.isLoading());
        assertEquals(1, page.cancelled);
        assertEquals(1, page.viewContent.getChildCount());

        // A null image and a null button leave those parts hidden, so only the text shows.
        page.showAbnormal(null, R.string.operation_failed, null, null);
        View abnormal = page.mViewAbnormal;
        assertEquals(View.GONE, abnormal.findViewById(R.id.abnormalIv).getVisibility());
        assertEquals("操作失败", ((TextView) abnormal.findViewById(R.id.abnormalTv)).getText().toString());
        assertEquals(View.GONE, abnormal.findViewById(R.id.abnormalBtn).getVisibility());
        int[] retried = {0};
        page.showAbnormal(android.R.drawable.ic_delete, null, R.string.demo_retry, v -> retried[0]++);
        // A second call reuses the same abnormal view and sets it up again, this time hiding the
        // null text.
        assertEquals(abnormal, page.mViewAbnormal);
        assertEquals(View.VISIBLE, abnormal.findViewById(R.id.abnormalIv).getVisibility());
        assertEquals(View.GONE, abnormal.findViewById(R.id.abnormalTv).getVisibility());
        abnormal.findViewById(R.id.abnormalBtn).performClick();
        assertEquals(1, retried[0]);
        // removeAbnormal takes the view out of viewContent and clears the field.
        page.removeAbnormal();
        assertNull(page.mViewAbnormal);
        assertEquals(1, page.viewContent.getChildCount());
    }
}
