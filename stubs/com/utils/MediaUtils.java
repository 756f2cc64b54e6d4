/*
 * Stand-in for the camera SDK's media helper com.utils.MediaUtils: copies a picture into the
 * phone's gallery (MediaStore).
 */
package com.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

public class MediaUtils {
    private final Context context;

    private MediaUtils(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static MediaUtils getInstance(Context context) {
        return new MediaUtils(context);
    }

    /** Adds the JPEG at path to the gallery; the new item's uri, or null when it fails. */
    public Uri saveImage(String path) {
        File f = new File(path);
        if (!f.isFile()) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, f.getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return null;
        }
        try (OutputStream out = resolver.openOutputStream(uri)) {
            if (out != null) {
                out.write(Files.readAllBytes(f.toPath()));
            }
            return uri;
        } catch (IOException e) {
            return null;
        }
    }
}
