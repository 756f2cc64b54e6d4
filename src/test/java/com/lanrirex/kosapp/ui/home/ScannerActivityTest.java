/*
 * Tests the scanner's album path. Generated PNG files are served through a content provider
 * registered under the media authority, and the result the picker would return is passed straight
 * to onActivityResult. A blank picture must produce the failure toast and keep the screen open. A
 * picture with a QR code must finish the screen with result code 111 and the decoded text.
 */
package com.lanrirex.kosapp.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lanrirex.kosapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Pure-Java bitmaps, the same on Arm and x86. */
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@RunWith(RobolectricTestRunner.class)
public class ScannerActivityTest {
    /**
     * The application is used to grant permissions, register the provider, find the cache
     * directory and read strings.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The gallery: a picked picture's row names its file. */
    public static class FakeGallery extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance, so the test sets the file path
         * here before each result it sends.
         */
        static String path;

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Any query returns one row whose _data column holds the path, whatever URI or
            // projection is asked for.
            MatrixCursor c = new MatrixCursor(new String[]{"_data"});
            c.addRow(new Object[]{path});
            return c;
        }

        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Draws a 300 by 300 white picture, blackens the cells of a QR code for qrText when it is not
     * null, and saves it as PNG in the cache directory. A null qrText gives a picture with no code
     * at all.
     */
    private File picture(String name, String qrText) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        if (qrText != null) {
            BitMatrix m = new QRCodeWriter().encode(qrText, BarcodeFormat.QR_CODE, 300, 300);
            for (int y = 0; y < 300; y++) for (int x = 0; x < 300; x++) if (m.get(x, y)) bitmap.setPixel(x, y, Color.BLACK);
        }
        File f = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /**
     * Polls up to 100 times at 50 ms each, about five seconds in all, until the activity finishes
     * or the toast count moves away from the one given. Sleeping lets work on other threads go on,
     * and idling then runs what is waiting on the main looper.
     */
    private static void waitFor(Activity a, int toasts) throws InterruptedException {
        for (int i = 0; i < 100 && !a.isFinishing() && ShadowToast.shownToastCount() == toasts; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The text of the latest toast (the app's toasts carry it in their own view). */
    static String toastText() {
        // Returns null when no toast has been shown, or when the custom view holds no message
        // TextView.
        android.widget.Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        if (t.getView() == null) return ShadowToast.getTextOfLatestToast();
        TextView tv = t.getView().findViewById(android.R.id.message);
        return tv == null ? null : tv.getText().toString();
    }

    @Test
    public void anAlbumPictureIsDecodedAndReturnedElseTheScreenSaysNoCodeWasFound() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(FakeGallery.class, "media");
        ActivityController<ScannerActivity> controller = Robolectric.buildActivity(ScannerActivity.class).setup();
        ScannerActivity scanner = controller.get();

        // the album button opens the picker
        scanner.findViewById(R.id.tvAlbum).performClick();
        // The album button must start a pick for a result, not a plain activity.
        Intent pick = shadowOf(scanner).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // a picture without a code: both decoders fail, the screen stays and says so
        FakeGallery.path = picture("blank.png", null).getPath();
        int toasts = ShadowToast.shownToastCount();
        scanner.onActivityResult(666, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        // The count taken before the result lets waitFor return as soon as the failure toast
        // appears.
        waitFor(scanner, toasts);
        assertEquals(app.getString(R.string.kt_scanner_fail), toastText());
        assertFalse(scanner.isFinishing());
        // The progress dialog is cleared once decoding ends, even when it fails.
        assertNull(scanner.progressDialog);

        // a PC-login code: the text goes back under "result" with code 111
        FakeGallery.path = picture("pc.png", "https://127.0.0.1/pc/login?uuid=u-77").getPath();
        scanner.onActivityResult(666, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/2")));
        // Passing the current count makes waitFor wait until the screen finishes, since no new
        // toast is expected.
        waitFor(scanner, ShadowToast.shownToastCount());
        assertTrue(scanner.isFinishing());
        assertEquals(111, shadowOf(scanner).getResultCode());
        assertEquals("https://127.0.0.1/pc/login?uuid=u-77", shadowOf(scanner).getResultIntent().getStringExtra("result"));
    }
}
