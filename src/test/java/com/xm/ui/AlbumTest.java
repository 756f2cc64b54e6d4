/*
 * Checks the XImages album adapters: a flat grid of one folder's pictures, a list grouped by day
 * whose rows hold grids, and LoadImage releasing its file. The test pictures are small
 * single-colour JPEGs written with AWT. The views are hosted in HostActivity's content and laid
 * out by hand, and each thumbnail is traced back to the file it was decoded from. The adapters'
 * loaders are stopped in finally blocks so they do not outlive the test.
 */
package com.xm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrirex.kosapp.R;
import com.xm.ui.widget.XImages.IImagesAdapter;
import com.xm.ui.widget.XImages.XImagesAdapter;
import com.xm.ui.widget.XImages.XImagesGridViewAdt;
import com.xm.ui.widget.XImages.XImagesListAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The album adapters decode on their own threads; the bitmaps here are Robolectric's stand-ins
 * that remember the file they were decoded from.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * JUnit creates one instance per test method, so each test gets its own host activity.
     */
    private final HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();

    /** The file a (possibly scaled) thumbnail was decoded from. */
    private static String sourcePath(Bitmap bitmap) {
        // A scaled thumbnail is a bitmap made from another bitmap, so the loop follows
        // getCreatedFromBitmap back until one of them records a file path; it gives null if the
        // chain ends without one.
        while (bitmap != null && shadowOf(bitmap).getCreatedFromPath() == null) {
            bitmap = shadowOf(bitmap).getCreatedFromBitmap();
        }
        return bitmap == null ? null : shadowOf(bitmap).getCreatedFromPath();
    }

    private <V extends View> V host(V view, int w, int h) {
        // The view is added only once, so calling host again just measures and lays it out again;
        // the exact size is what lets the adapter create its cells.
        if (view.getParent() == null) activity.content.addView(view);
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, w, h);
        return view;
    }

    private File jpg(File dir, String name, int color) throws Exception {
        // A 40 by 40 picture in one colour; color is an RGB int without alpha.
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(40, 40, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++) for (int y = 0; y < 40; y++) image.setRGB(x, y, color);
        File file = new File(dir, name);
        javax.imageio.ImageIO.write(image, "jpg", file);
        return file;
    }

    /**
     * The cells are bare ImageViews, and OnShow stores the item's user object as the tag, which is
     * how the day test checks which picture a cell shows.
     */
    private static final IImagesAdapter CELLS = new IImagesAdapter() {
        public View NewView(Context context) { return new ImageView(context); }
        public ImageView GetImageView(View view) { return (ImageView) view; }
        public void OnShow(View view, Object userObj) { view.setTag(userObj); }
    };

    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls up to 200 rounds of 20 ms, about four seconds, idling the main looper so results
        // posted by the loader threads reach the views; on timeout it returns silently and the
        // next assertion reports the failure.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void flatAlbumLoadsThumbnailsOfTheFolder() throws Exception {
        File dir = folder.newFolder("snap");
        jpg(dir, "a.jpg", 0xff0000);
        jpg(dir, "b.jpg", 0x00ff00);
        jpg(dir, "c.jpg", 0x0000ff);
        jpg(dir, "d.png", 0x000000);
        XImagesAdapter adapter = new XImagesAdapter(activity, CELLS);
        try {
            // UpdateList returns the number of pictures that match the suffix: three of the four
            // files end in .jpg.
            assertEquals(3, adapter.UpdateList(dir.getPath(), ".jpg", ""));
            GridView grid = new GridView(activity);
            grid.setNumColumns(4);
            grid.setAdapter(adapter);
            host(grid, 320, 470);
            // getView is called directly for the cell at index 2; its picture arrives later from
            // the loader and must come from the third entry of imagePaths.
            final ImageView third = (ImageView) adapter.getView(2, null, grid);
            waitFor(() -> third.getDrawable() != null);
            Bitmap thumb = ((BitmapDrawable) third.getDrawable()).getBitmap();
            assertEquals(adapter.imagePaths.get(2), sourcePath(thumb));
            final ImageView[] selected = new ImageView[1];
            adapter.SetSelectedListener(v -> selected[0] = v);
            // Clicking a cell must pass that same cell to the selection listener.
            third.performClick();
            assertEquals(third, selected[0]);
        } finally {
            adapter.Destoy();
        }
    }

    @Test
    public void loadingAPictureByPathClosesItsFile() throws Exception {
        String picture = jpg(folder.getRoot(), "p.jpg", 0xff0000).getPath();
        // Counts this process's open descriptors through /proc, so this check needs Linux; twenty
        // loads that each left a file open would raise the count well past the margin of 5.
        int open = new File("/proc/self/fd").list().length;
        for (int i = 0; i < 10; i++) {
            assertNotNull(XImagesGridViewAdt.LoadImage(picture));
            assertNotNull(XImagesAdapter.LoadImage(picture));
        }
        assertTrue(new File("/proc/self/fd").list().length < open + 5);
    }

    @Test
    public void albumGroupsPicturesByDayNewestFirst() throws Exception {
        File dir = folder.newFolder("album");
        ListView list = new ListView(activity);
        activity.content.addView(list);
        XImagesListAdapter adapter = new XImagesListAdapter(activity, list, CELLS);
        try {
            // Dates are year, month, day, hour, minute and second. Two pictures on 1/2 and one on
            // 1/3 make two day groups with the newest day first, so the 1/2 picture's AddItem
            // returns 1, the same position getDaysPosition gives for that day.
            adapter.AddItem(jpg(dir, "1.jpg", 0xff0000).getPath(), new int[]{2026, 1, 2, 10, 0, 0}, "first");
            adapter.AddItem(jpg(dir, "2.jpg", 0x00ff00).getPath(), new int[]{2026, 1, 3, 9, 0, 0}, "third");
            assertEquals(1, adapter.AddItem(jpg(dir, "3.jpg", 0x0000ff).getPath(), new int[]{2026, 1, 2, 11, 0, 0}, "second"));
            // GetItemsData is ordered newest first, so index 0 is the 1/3 picture, and in the 1/2
            // grid the 11:00 picture comes before the 10:00 one.
            assertEquals("third", adapter.GetItemsData().get(0).mUserObj);
            assertEquals(2, adapter.getCount());
            assertEquals(1, adapter.getDaysPosition(new int[]{2026, 1, 2}));
            adapter.notifyDataSetChanged();
            host(list, 320, 470);
            View row0 = list.getChildAt(0), row1 = list.getChildAt(1);
            assertEquals("2026/1/3", ((TextView) row0.findViewById(R.id.tvTitle)).getText().toString());
            assertEquals("2026/1/2", ((TextView) row1.findViewById(R.id.tvTitle)).getText().toString());
            GridView day2 = row1.findViewById(R.id.gvImages);
            assertEquals(2, day2.getAdapter().getCount());
            final ImageView newest = (ImageView) day2.getAdapter().getView(0, null, day2);
            assertEquals("second", newest.getTag());
            waitFor(() -> newest.getDrawable() != null);
            assertTrue(sourcePath(((BitmapDrawable) newest.getDrawable()).getBitmap()).endsWith("3.jpg"));
            // Removing the only picture of 1/3 drops that day, which leaves one group.
            adapter.RemoveItem(adapter.GetItemsData().get(0).mFilePath);
            assertEquals(1, adapter.getCount());
        } finally {
            adapter.StopLoadThread();
        }
    }
}
