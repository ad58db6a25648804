/*
 * Turns a picked image Uri into a file path. A media-provider document Uri is rebuilt as a media
 * store content Uri from its numeric id, and other content Uris are queried directly for the DATA
 * column. File Uris return their path, and any other scheme yields null.
 */
package com.zalsalix.parent.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * MIUI 相册返回的 Uri（文档 Uri、content Uri 或 file Uri）转成图片文件路径
 */
public class MIUIPictureUtils {

    public static String getPath(Context context, Uri uri) {
        if (DocumentsContract.isDocumentUri(context, uri)
                && "com.android.providers.media.documents".equals(uri.getAuthority())) {
            String[] split = DocumentsContract.getDocumentId(uri).split(":");//image:123
            // split[1] is the part after the colon. A document id with no colon, or with a
            // non-numeric part after it, throws here.
            Uri imageUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Long.parseLong(split[1]));
            return queryData(context, imageUri);
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return queryData(context, uri);
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    private static String queryData(Context context, Uri uri) {
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // Returns null for an empty result; the cursor is closed either way.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
