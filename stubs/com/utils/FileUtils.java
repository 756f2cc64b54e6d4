/*
 * Stand-in for the camera SDK's file helper com.utils.FileUtils: sizes as text and path clean-up.
 */
package com.utils;

import java.text.DecimalFormat;

public class FileUtils {

    /** Bytes as text: "512B", "1.50KB", "2.00MB", "1.00GB". */
    public static String FormetFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /** Collapses repeated separators ("a//b" -> "a/b"). */
    public static String filePathFormat(String path) {
        if (path == null) {
            return null;
        }
        return path.replaceAll("/{2,}", "/");
    }
}
