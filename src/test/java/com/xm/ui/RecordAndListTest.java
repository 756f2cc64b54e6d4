/*
 * Robolectric tests, drawn with native graphics, for a time-record strip, a recycler list that
 * reports its first visible item, and a map-backed list adapter. Each test builds its view in a
 * HostActivity and sizes it through host. It then checks drawn pixels, listener calls or the
 * content bound into item views.
 */
package com.xm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrirex.kosapp.R;
import com.xm.ui.widget.XMRecordView;
import com.xm.ui.widget.XMRecyclerView;
import com.xm.ui.widget.adapter.XListAdapter;
import com.xm.ui.widget.data.RecordInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecordAndListTest {

    /**
     * JUnit makes a new instance of the class for each test method, so every test gets its own
     * activity, freshly taken through its lifecycle; its content container holds the views under
     * test.
     */
    private final HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();

    private <V extends View> V host(V view, int w, int h) {
        // Adds the view only once, so host can be called again on a view already in place to
        // measure and lay it out anew, as the recycler test does after scrolling.
        if (view.getParent() == null) activity.content.addView(view);
        // EXACTLY specs force the given size whatever the view asks for, so the pixel positions in
        // the assertions stay fixed.
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, w, h);
        return view;
    }

    @Test
    public void recordViewDrawsEachMinuteInTheColourOfItsType() {
        XMRecordView record = host(new XMRecordView(activity, Robolectric.buildAttributeSet().build()), 600, 100);
        record.setTimeUnit(600);          // 600 s across the width: one minute = 60 px
        record.setData(new char[][]{{(char) 0x21, (char) 0x00}, {(char) 0x0a}});
        record.setShow(true);
        // A software bitmap the size of the view; with the NATIVE graphics mode Robolectric really
        // rasterises, so getPixel reads what draw wrote.
        Bitmap bitmap = Bitmap.createBitmap(600, 100, Bitmap.Config.ARGB_8888);
        record.draw(new Canvas(bitmap));
        // At 60 px a minute, x = 30, 90 and 270 are the middles of minutes 0, 1 and 4; y = 30 lies
        // inside the 100 px height.
        int alarm = bitmap.getPixel(30, 30), detect = bitmap.getPixel(90, 30), pic = bitmap.getPixel(270, 30);
        assertClose(Color.rgb(127, 168, 208), alarm);
        assertClose(Color.rgb(254, 83, 83), detect);
        assertClose(RecordInfo.color_type[10], pic);
        assertEquals(204, Color.alpha(alarm), 1);   // TimeAxisAlpha applies to the blocks
        assertEquals(0, bitmap.getPixel(150, 30));  // minutes 3 and 4 have no record
    }

    /**
     * Compares only red, green and blue, each within 3 to allow for rounding, leaving alpha out so
     * the half-transparent blocks can still be matched; the failure message is the actual colour
     * in hex.
     */
    private static void assertClose(int expected, int actual) {
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) <= 3
                && Math.abs(Color.green(expected) - Color.green(actual)) <= 3 && Math.abs(Color.blue(expected) - Color.blue(actual)) <= 3);
    }

    @Test
    public void recyclerViewReportsItsFirstVisibleItem() {
        // Fifty 100 px rows in a 400 px high list, so about four rows show at once and row 20 can
        // be brought to the top.
        XMRecyclerView list = new XMRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                TextView v = new TextView(parent.getContext());
                v.setLayoutParams(new RecyclerView.LayoutParams(600, 100));
                return new RecyclerView.ViewHolder(v) { };
            }
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("" + position);
            }
            public int getItemCount() {
                return 50;
            }
        });
        final List<Integer> reported = new ArrayList<>();
        // Every report is kept, but the assertions read only the last one.
        list.setOnItemScrollChangeListener((view, position) -> reported.add(position));
        host(list, 600, 400);
        assertEquals(0, (int) reported.get(reported.size() - 1));
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(20, 0);
        host(list, 600, 400);
        assertEquals(20, (int) reported.get(reported.size() - 1));
    }

    @Test
    public void listAdapterBindsMapsToViewsAndReportsClicks() {
        ListView list = new ListView(activity);
        final List<Object> clicked = new ArrayList<>();
        final List<Integer> shown = new ArrayList<>();
        // The two parallel arrays pair each kind of child view with its id, so tv_right is bound
        // as text and iv_left as an image.
        XListAdapter adapter = new XListAdapter(activity, (a, view, position, data) -> clicked.add(data), list,
                R.layout.funsdk_item_single_selection,
                new int[]{XListAdapter.ITEM_TEXT_VIEW, XListAdapter.ITEM_IMAGE_VIEW}, new int[]{R.id.tv_right, R.id.iv_left});
        adapter.SetOnShowListener((a, view, position, data) -> shown.add(position));
        // A row maps a view id to its value: a string for the text view, a drawable resource id
        // for the image view.
        Map<Integer, Object> row = new HashMap<>();
        row.put(R.id.tv_right, "客厅");
        row.put(R.id.iv_left, R.drawable.ic_check_sel);
        // The key sn0001 is what GetItemByObj finds the row by and what the click listener later
        // receives.
        adapter.AddItem(row, "sn0001");
        // Inserted at index 0 with only the text id set, so it becomes row 0 and pushes the sn0001
        // row to index 1.
        adapter.InsertItem(R.id.tv_right, "门口", 0, "sn0002");
        View first = adapter.getView(0, null, list);
        View second = adapter.getView(1, null, list);
        assertEquals("门口", ((TextView) first.findViewById(R.id.tv_right)).getText().toString());
        // shadowOf gives the resource id the drawable was made from, proving the image came from
        // the row's map value.
        assertEquals(R.drawable.ic_check_sel, shadowOf(((ImageView) second.findViewById(R.id.iv_left)).getDrawable()).getCreatedFromResId());
        // A click on row 1's text view must hand the listener that row's key, not its map.
        second.findViewById(R.id.tv_right).performClick();
        assertEquals("sn0001", clicked.get(0));
        assertEquals(row, adapter.GetItemByObj("sn0001"));
        assertTrue(shown.contains(1));
        assertNotEquals(null, adapter.getItemData(0));
    }
}
