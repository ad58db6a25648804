/*
 * Empties cache directories by recursive deletion. Both clean methods pass their cache directory
 * to deleteFolderFile with false, so the directory itself is kept while everything under it is
 * removed.
 */
package com.zalsalix.parent.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 清理缓存与下载的文件
 */
public class DataCleanManager {

    /** 清除本应用内部缓存 /data/data/包名/cache */
    public static void cleanInternalCache(Context context) {
        deleteFolderFile(context.getCacheDir().getPath(), false);
    }

    /** 清除外部缓存 /sdcard/Android/data/包名/cache */
    public static void cleanExternalCache(Context context) {
        File dir = context.getExternalCacheDir();
        // Skipped when external storage is not mounted or when the context reports no external
        // cache directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && dir != null) {
            deleteFolderFile(dir.getPath(), false);
        }
    }

    /**
     * 删除文件夹下的所有文件；deleteThisPath 为 true 时连同该文件夹（或文件）本身一起删除
     */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        File file = new File(filePath);
        // listFiles returns null for a plain file or an unlistable path, so a file goes straight
        // to the delete below. Children are always passed true and handled depth first, so each
        // directory is emptied before its own delete.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFolderFile(child.getPath(), true);
            }
        }
        if (deleteThisPath) {
            file.delete();
        }
    }
}
