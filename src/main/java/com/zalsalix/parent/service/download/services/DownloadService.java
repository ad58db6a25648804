/*
 * Each start request spawns its own thread, tracked in tasks by URL so that a second start for a
 * running URL is ignored. The thread streams the file into a temp directory that mirrors the
 * target path. It posts a ProgressEvent whenever the whole percentage changes, then unzips the
 * archive and deletes it. Stopping only sets a volatile flag that the thread checks between reads,
 * and each task removes itself from the map in its own finally block.
 */
package com.zalsalix.parent.service.download.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tortenix.Glib.XtkZip;
import com.zalsalix.parent.component.RxBus.RxBus;
import com.zalsalix.parent.event.CompleteDownloadEvent;
import com.zalsalix.parent.event.ProgressEvent;
import com.zalsalix.parent.service.download.beans.FileInfo;
import com.zalsalix.parent.util.SPUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 课时素材包下载服务: ACTION_START 下载 fileInfo 的 zip 并解压到 下载目录/materialId/currId,
 * 进度经 RxBus 发 ProgressEvent(百分比), 结束发 CompleteDownloadEvent(1 成功, -1 失败);
 * ACTION_STOP 停止该下载(不发事件)
 */
public class DownloadService extends Service {

    public static final String ACTION_START = "ACTION_START";
    public static final String ACTION_STOP = "ACTION_STOP";

    // 正在下载的任务, url -> 任务
    private final Map<String, DownloadTask> tasks = new ConcurrentHashMap<>();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getSerializableExtra("fileInfo") != null) {
            FileInfo fileInfo = (FileInfo) intent.getSerializableExtra("fileInfo");
            // A START for a URL already in tasks fails this test and also the STOP branch, so it
            // is dropped.
            if (ACTION_START.equals(intent.getAction()) && !tasks.containsKey(fileInfo.getUrl())) {
                DownloadTask task = new DownloadTask(fileInfo);
                tasks.put(fileInfo.getUrl(), task);
                task.start();
            } else if (ACTION_STOP.equals(intent.getAction())) {
                // Removing the entry first lets a new START for this URL run at once, while the
                // old thread stops at its next read.
                DownloadTask task = tasks.remove(fileInfo.getUrl());
                if (task != null) {
                    task.isPause = true;
                }
            }
        }
        // If the process is killed, the system does not restart the service, so interrupted
        // downloads are not resumed.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // stopService 时停止所有下载
        for (DownloadTask task : tasks.values()) {
            task.isPause = true;
        }
        tasks.clear();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private class DownloadTask extends Thread {
        private final FileInfo fileInfo;
        /**
         * volatile because the main thread writes it and the download thread reads it.
         */
        volatile boolean isPause = false;

        DownloadTask(FileInfo fileInfo) {
            this.fileInfo = fileInfo;
        }

        @Override
        public void run() {
            // The same relative path names both the temp folder for the zip and the extraction
            // folder.
            String path = SPUtils.getDOWNLOAD_PATH(DownloadService.this) + fileInfo.getPath();
            File zip = new File(getExternalFilesDir("temp" + path), fileInfo.getFileName());
            HttpURLConnection conn = null;
            // Stays -1 unless both the download and the unzip finish; a non-200 response skips
            // straight to the failure event.
            int status = -1;
            try {
                conn = (HttpURLConnection) new URL(fileInfo.getUrl()).openConnection();
                conn.setConnectTimeout(5000);
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    // This is -1 when the server sends no length, and progress then stays 0 until
                    // the download ends.
                    long length = conn.getContentLength();
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(zip);
                    byte[] buffer = new byte[4096];
                    long finished = 0;
                    int last = -1;
                    int len;
                    try {
                        while ((len = in.read(buffer)) != -1) {
                            if (isPause) {
                                // 暂停: 丢弃未下完的文件
                                zip.delete();
                                // Returning skips the completion post below, so a stopped download
                                // sends no CompleteDownloadEvent; both finally blocks still run.
                                return;
                            }
                            out.write(buffer, 0, len);
                            finished += len;
                            // The long arithmetic avoids overflow. For example, with length
                            // 200000, after 4096 bytes finished*100/length is 409600/200000, which
                            // gives 2.
                            int progress = length > 0 ? (int) (finished * 100 / length) : 0;
                            // Posting only on a change limits a download to about 101 events.
                            if (progress != last) {
                                last = progress;
                                RxBus.getDefault().post(new ProgressEvent(fileInfo.getPosition(), progress));
                            }
                        }
                    } finally {
                        out.close();
                        in.close();
                    }
                    // 解压到 下载目录/materialId/currId, 删除 zip
                    XtkZip.unZip(getExternalFilesDir(path).getAbsolutePath(), zip.getAbsolutePath());
                    zip.delete();
                    status = 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
                // The two-argument remove deletes the entry only if it still maps to this task, so
                // a newer task for the same URL keeps its place.
                tasks.remove(fileInfo.getUrl(), this);
            }
            RxBus.getDefault().post(new CompleteDownloadEvent(fileInfo.getPosition(), status));
        }
    }
}
