/*
 * Queues FileInfo jobs and hands them to DownloadService one at a time. The head of the list is
 * the job in progress and stays there until downLoadOverListener removes it and posts the next.
 * isFirst marks an idle queue whose next add starts the service directly. isDownLoading reports
 * whether a start has been issued.
 */
package com.zalsalix.parent.ui.main.download;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zalsalix.parent.service.download.beans.FileInfo;
import com.zalsalix.parent.service.download.services.DownloadService;

import java.util.LinkedList;

public class DownLoadCourseManager {

    private Context context;
    private Intent downLoadIntent;
    private LinkedList<FileInfo> downloadCourseBean = new LinkedList<>();

    private boolean isFirst = true;
    private boolean isDownLoading = false;

    public DownLoadCourseManager(Context context) {
        this.context = context;
    }

    /**
     * Returns isDownLoading after queuing. Adding A to an idle queue starts A and returns true;
     * adding B next only queues B behind A.
     */
    public boolean downLoad(FileInfo newdownloadInfor) {
        synchronized (downloadCourseBean) {
            downloadCourseBean.add(newdownloadInfor);
        }
        if (isFirst) {
            postDownload();
            isFirst = false;
        } else {
            addDownLoadCourse(newdownloadInfor);
            Log.i("DownLoadUtils", "downLoad:  已加入下载队列");
        }
        return isDownLoading;
    }

    /**
     * Sends the head job with action "ACTION_START" under the extra "fileInfo"; an empty list
     * resets both flags so the next downLoad starts at once.
     */
    private void postDownload() {
        if (downloadCourseBean != null && downloadCourseBean.size() > 0) {
            downLoadIntent = new Intent(context, DownloadService.class);
            downLoadIntent.setAction("ACTION_START");
            downLoadIntent.putExtra("fileInfo", downloadCourseBean.get(0));
            context.startService(downLoadIntent);
            isDownLoading = true;
            Log.i("DownLoadUtils", "postDownload: 开始下载");
        } else {
            isFirst = true;
            isDownLoading = false;
            Log.i("DownLoadUtils", "postDownload: 停止下载");
        }
    }


    private void addDownLoadCourse(FileInfo course) {
        // the course is already queued by downLoad
        if (!isDownLoading) {
            postDownload();
        }

    }

    /**
     * 当前下载完成后
     */
    public void downLoadOverListener() {
        // Drops the finished head and posts the next; after the last item, postDownload finds the
        // list empty and goes idle.
        if (downloadCourseBean != null && downloadCourseBean.size() > 0) {
            downloadCourseBean.removeFirst();
            postDownload();
        }
    }

    /**
     * 删除当前所有未下载的数据
     */
    public void remoreAllDownload() {
        if (downLoadIntent != null)
            context.stopService(downLoadIntent);
        downloadCourseBean.clear();
        isFirst = true;
        isDownLoading = false;
    }

    public void cancel(FileInfo fileInfo) {

    }
}
