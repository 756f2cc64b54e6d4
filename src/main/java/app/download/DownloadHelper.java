/*
 * Wraps the system DownloadManager. enqueueDownload submits an APK download and returns its id,
 * which the caller keeps and later passes to queryDownload to read progress and status back as a
 * DownloadBean. The two methods share no state, and the download id is their only link.
 */
package app.download;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

public class DownloadHelper {

    /**
     * 查询DownloadManager
     */
    public DownloadBean queryDownload(Context context, long downId) {
        DownloadManager.Query query = new DownloadManager.Query();
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // Filtering by id means the cursor holds at most one row, so only the first row is read.
        Cursor cursor = manager.query(query.setFilterById(downId));
        if (cursor == null) {
            return null;
        } else {
            // moveToFirst fails when no download has this id, and the method then returns null
            // just as it does for a null cursor.
            if (cursor.moveToFirst()) {
                String localUrl = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));//本地文件地址
                String url = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI));//被下载的远程uri源
                int completeSize = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));//已完成下载的大小
                int totalSize = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));//拉取大小
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));//下载状态
                // Every value is already copied into locals, so the cursor is closed before
                // building the bean. The else branch closes it too, so neither path leaves it
                // open.
                cursor.close();
                return new DownloadBean(downId, localUrl, url, completeSize, totalSize, status);
            } else {
                cursor.close();
                return null;
            }
        }
    }

    /**
     * 入队DownloadManager
     * @param context context
     * @param urlString 下载路径
     * @param title 标题
     * @param description 描述
     * @return 下载id
     */
    public long enqueueDownload(Context context,
                                String urlString,
                                String title,
                                String description) {

        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(urlString));
        // The notification stays visible while the download runs and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file name is fixed, so every enqueued download targets the same version.apk in the
        // app's external Downloads folder.
        request.setDestinationInExternalFilesDir(context,
                //第一个参数为系统下载文件夹名称，第二个参数为文件名，
                //文件保存在应用外部文件目录下的下载文件夹中
                Environment.DIRECTORY_DOWNLOADS, "version.apk");
        request.setTitle(title);
        request.setDescription(description);
        // Declares the file as an Android package archive instead of leaving its type to be
        // inferred.
        request.setMimeType("application/vnd.android.package-archive");
        // The returned id is the key that queryDownload needs to find this download again.
        return downloadManager.enqueue(request);
    }

}
