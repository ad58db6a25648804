/*
 * Computes the total byte size of a file or a whole directory tree and renders it in the largest
 * unit, stepping by 1024, with two decimals.
 */
package com.zalsalix.parent.util;

import java.io.File;
import java.text.DecimalFormat;

public class FormatUtils {

    /**
     * 文件或文件夹（含子目录）的大小，如 "0B"、"12.50KB"、"3.20MB"、"1.05GB"
     */
    public static String getFileSize(String path) {
        return formatSize(sizeOf(new File(path)));
    }

    /**
     * A path that is neither a file nor a listable directory adds 0 to the total.
     */
    private static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static String formatSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        // Units step by 1024: 1536 bytes gives "1.50KB", while 1000 bytes stays "1000B" with no
        // decimals.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }
}
