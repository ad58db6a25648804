/*
 * Downloads an update APK with the system DownloadManager into the app's external Downloads
 * directory, waits for the completion broadcast, then opens the package installer on the file. One
 * eagerly built instance keeps the target file and the receiver between calls, so gotoUpdate must
 * run before install, and unregisterReceiver removes the listener it registered. The installer
 * gets a FileProvider content URI on API levels above 23 and a file URI from the download's local
 * filename on older ones.
 */
package com.zalsalix.parent.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import java.io.File;

public class VersionUpdate {


    /**
     * Built at class load; the private constructor makes newInstance always return this same
     * object.
     */
    private static VersionUpdate versionUpdate = new VersionUpdate();

    public static VersionUpdate newInstance() {
        return versionUpdate;
    }

    /**
     * Set by gotoUpdate and read by install; install before any gotoUpdate has no file to hand
     * over.
     */
    File downloadfile;

    //广播监听下载的各个状态
    private DownCompleteReceiver downCompleteReceiver;

    public void gotoUpdate(Context context, String url) {
        //创建下载任务,url就是下载链接
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle("srobot");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDescription("srobot" + "升级中...");
        request.setVisibleInDownloadsUi(true);

        // The APK MIME type is what lets the finished download open in the installer.
        request.setMimeType("application/vnd.android.package-archive");
        //指定下载路径和下载文件名
        downloadfile = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "srobot.apk");
        request.setDestinationUri(Uri.fromFile(downloadfile));
        //将下载请求加入下载队列
        long downloadId = downloadManager.enqueue(request);
        // The queue id is also persisted as a string through SPUtils.
        SPUtils.saveString(context, "downlowadId", String.valueOf(downloadId));
        //监听下载完成事件
        downCompleteReceiver = new DownCompleteReceiver(downloadId);
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        filter.addAction("com.zalsalix.parent.permission.MY_BROADCAST");
        // A null handler means onReceive runs on the main thread.
        context.registerReceiver(downCompleteReceiver, filter, null, null);
    }

    /**
     * An inner, non-static class, so it can call the outer install and reach downloadfile.
     */
    public class DownCompleteReceiver extends BroadcastReceiver {

        long enqueueId;

        public DownCompleteReceiver(long enqueueId) {
            this.enqueueId = enqueueId;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            //如果下载的不是我指定的，就直接返回
            long receiveDownID = intent.getExtras().getLong(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // A broadcast for any other download, or one without the id extra (read as -1),
            // returns here.
            if (enqueueId != receiveDownID) {
                return;
            }
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(enqueueId);
            Cursor cursor = downloadManager.query(query);
            // A null or empty cursor skips the status check, so nothing is installed.
            if (cursor != null && cursor.moveToFirst()) {
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                switch (status) {
                    //如果下载状态为成功
                    case DownloadManager.STATUS_SUCCESSFUL:

                        // From API 24, file URIs cannot be handed to another app, so newer devices
                        // go through the FileProvider.
                        if (Build.VERSION.SDK_INT > 23) {
                            install(context);
                        } else {
                            int fileNameIdx = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME);
                            String fileName = cursor.getString(fileNameIdx);
                            // The local filename is turned into a file URI by hand.
                            installAPP(Uri.parse("file://" + fileName), context);
                        }
                        break;
                    default:
                        break;
                }
                cursor.close();
            }
        }

        private void installAPP(Uri uri, Context context) {
            Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive");
            // NEW_TASK is needed because the context here is a receiver context, not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public void install(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority must match a FileProvider declared by the app, and downloadfile must lie
        // in a path that provider exposes.
        Uri uri = FileProvider.getUriForFile(context, "com.zalsalix.parent.fileprovider", downloadfile);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // The read grant lets the installer open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    private VersionUpdate() {
        super();
    }


    public void unregisterReceiver(Context context) {
        // Does nothing if gotoUpdate never registered a receiver.
        if (downCompleteReceiver != null) {
            context.unregisterReceiver(downCompleteReceiver);
        }
    }
}
