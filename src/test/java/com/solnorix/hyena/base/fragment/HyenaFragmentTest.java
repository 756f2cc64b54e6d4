package com.solnorix.hyena.base.fragment;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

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
        args.putBoolean(HyenaFragment.INTENT_BOOLEAN_LAZYLOAD, false);
        eager.setArguments(args);
        eager.setUserVisibleHint(false);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, lazy).add(android.R.id.content, eager).commitNow();

        assertEquals(0, lazy.created);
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
}
