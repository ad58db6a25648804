/*
 * Encodes a bitmap as PNG bytes, a format that ignores the quality value, then as Base64 with no
 * line breaks, so the text is about four thirds the size of the bytes.
 */
package com.zalsalix.parent.util;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class BitmapStringUtils {

    /** 图片转成 Base64 字符串（PNG）上传 */
    public static String bitmaptoString(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
