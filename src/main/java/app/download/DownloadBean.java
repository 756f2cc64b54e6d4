/*
 * Snapshot of one DownloadManager row, holding its id, local and remote URIs, byte counts and
 * status, as built by DownloadHelper.queryDownload. getPercent derives progress from the two byte
 * counts.
 */
package app.download;

/**
 * 下载信息
 */
public class DownloadBean {

    public long downId;//downloadmanager的下载id
    public String localUrl;//被下载的本地长文件名。
    public String url;//被下载的远程uri源
    public int completeSize;//已完成下载的文件大小，以字节为单位
    public int totalSize;//文件总大小，以字节为单位。
    public int status;//当前下载的状态。使用DownloadManager常量中定义的STATUS_handle

    public DownloadBean(long downId, String localUrl, String url, int completeSize, int totalSize, int status) {
        this.downId = downId;
        this.localUrl = localUrl;
        this.url = url;
        this.completeSize = completeSize;
        this.totalSize = totalSize;
        this.status = status;
    }

    /**
     * Progress is the share of completeSize in totalSize, using float division so a zero total
     * does not throw. For example, 512 of 2048 bytes gives 0.25 * 100 = 25, and 0 of 0 gives NaN,
     * which casts to 0.
     */
    public int getPercent() {
        return (int) ((((float) completeSize) / totalSize) * 100);
    }

    @Override
    public String toString() {
        return "DownBean{" +
                "downId=" + downId +
                ", localUrl='" + localUrl + '\'' +
                ", url='" + url + '\'' +
                ", completeSize=" + completeSize +
                ", totalSize=" + totalSize +
                ", status=" + status +
                '}';
    }
}
