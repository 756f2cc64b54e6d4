/*
 * Stateless static helpers; those without a Context argument use the KTApplication instance, so
 * they need the application to have been created first.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import androidx.core.app.NotificationManagerCompat;

import com.lanrirex.kosapp.app.KTApplication;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

/**
 * Small checks and conversions the screens share: notification state, dates, codes, ids, images,
 * network type, and hand-offs to other apps (browser, share sheet, gallery).
 */
public final class CodeValidator {

    private CodeValidator() {
    }

    /** True when the app may post notifications. */
    public static boolean isNotifyEnabled() {
        return NotificationManagerCompat.from(KTApplication.getInstance()).areNotificationsEnabled();
    }

    /** Now minus the given number of days. */
    public static Date getDate(int days) {
        Calendar c = Calendar.getInstance();
        // Negative days move the date forward: getDate(-1) is this time tomorrow, and getDate(7)
        // is this time a week ago.
        c.add(Calendar.DAY_OF_MONTH, -days);
        return c.getTime();
    }

    /** PNG bytes of the bitmap, recycling it when asked. */
    public static byte[] bitmapToByteArray(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // Recycling comes only after compress has read the pixels; the caller must not draw or
        // read the bitmap afterwards.
        if (recycle) bitmap.recycle();
        return out.toByteArray();
    }

    /** A verification code is digits only. */
    public static boolean isValidCode(String code) {
        // matches needs the whole string to be digits: "1234" passes, while "" and "12a" fail;
        // null is refused before matching.
        return code != null && code.matches("\\d+");
    }

    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }

    /** The uuid parameter of a scanned text such as "...?uuid=abc&x=1" ("" when none). */
    public static String extractUuid(String text) {
        // Trace for "a?uuid=abc&x=1": i points at "uuid=", i + 5 skips those five characters, end
        // finds the '&', and the result is "abc". Without a later '&' the value runs to the end of
        // the text.
        int i = text == null ? -1 : text.indexOf("uuid=");
        if (i < 0) return "";
        int end = text.indexOf('&', i);
        return text.substring(i + 5, end < 0 ? text.length() : end);
    }

    public static boolean isWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is up, which yields false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** Opens the URL in the device's browser. */
    public static void openBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets a non-Activity context start the browser; if no app handles the URL,
        // startActivity throws ActivityNotFoundException.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Decodes a base64 picture and adds it to the gallery; false when it is no picture. */
    public static boolean saveBase64Image(Context context, String base64) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        // decodeByteArray returns null for bytes that are not an image, which ends here with
        // false; text that is not base64 makes decode throw IllegalArgumentException.
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) return false;
        // The title carries the current millis so successive saves get distinct names; insertImage
        // returns null when the gallery refuses the image.
        return MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                "img_" + System.currentTimeMillis(), null) != null;
    }

    /** Opens the system share sheet with the text. */
    public static void share(Context context, String content, String title) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, content);
        Intent chooser = Intent.createChooser(send, title);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
