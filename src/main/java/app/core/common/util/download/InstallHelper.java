/*
 * Builds a content URI for a downloaded APK and starts a view intent that the package installer
 * answers, and grants the installer read access to that URI.
 */
package app.core.common.util.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Hands a downloaded APK to the system installer through the app's FileProvider.
 */
public final class InstallHelper {

    private InstallHelper() {
    }

    /**
     * The authority must match a FileProvider in the manifest whose paths cover apkPath, or
     * getUriForFile throws IllegalArgumentException.
     */
    public static void install(Context context, String apkPath, String authority) {
        Uri uri = FileProvider.getUriForFile(context, authority, new File(apkPath));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
