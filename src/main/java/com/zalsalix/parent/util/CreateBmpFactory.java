/*
 * Wraps a gallery pick for one activity. OpenGallery starts the picker under a private request
 * code, and the activity passes its onActivityResult arguments to getBitmapFilePath. The returned
 * path then goes to getBitmapByOpt, which decodes a downscaled bitmap. The request code is the
 * only state linking the first two calls, so results that carry other codes are ignored.
 */
package com.zalsalix.parent.util;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 从相册选图：OpenGallery() 打开相册，onActivityResult 里 getBitmapFilePath() 取图片路径，getBitmapByOpt() 读出缩小的图
 */
public class CreateBmpFactory {

    private static final int REQUEST_GALLERY = 0x11;
    /** 读图时长边不超过的像素 */
    private static final int MAX_SIDE = 800;

    private final Activity mActivity;

    public CreateBmpFactory(Activity activity) {
        mActivity = activity;
    }

    public void OpenGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        mActivity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    /** 相册返回的图片文件路径；取消或不是选图的返回时为 null */
    public String getBitmapFilePath(int requestCode, int resultCode, Intent data) {
        // Another request code, a cancel, or a result without a data Uri each yield null, so the
        // activity can pass every result through this method.
        if (requestCode != REQUEST_GALLERY || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return null;
        }
        Uri uri = data.getData();
        // A file Uri carries the path directly; any other Uri is resolved through the media store
        // DATA column.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = mActivity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // An empty cursor gives null, and the finally block closes the cursor on both paths.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /** 按比例缩小读取图片，路径为空时返回 null */
    public Bitmap getBitmapByOpt(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // This first pass reads only the image dimensions into opts, without allocating pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int sample = 1;
        // Doubles the sample until the longer side divided by it is at most MAX_SIDE. For a
        // 3000x2000 image the longer side gives 3000 at sample 1, 1500 at 2 and 750 at 4, so
        // sample 4 is used.
        while (Math.max(opts.outWidth, opts.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, opts);
    }
}
