/*
 * Downloads a zipped course file into a "temp" folder, unzips it into a matching non-temp folder
 * and reports each stage to the caller's Handler as messages whose what is a DownloadManager
 * status code. Progress arrives as STATUS_RUNNING with a whole percent, followed by
 * STATUS_SUCCESSFUL with the same "courseTable" and "POSITION" keys, or by STATUS_FAILED with no
 * data. A successful unzip also inserts a course row into the local GreenDao database.
 */
package com.zalsalix.parent.util

import android.app.DownloadManager
import android.content.Context
import android.os.Bundle
import android.os.Handler
import com.zalsalix.parent.MyApplication
import com.zalsalix.parent.bean.CourseTable
import com.zalsalix.parent.component.greendao.GreenDaoManager
import com.zalsalix.parent.service.download.beans.FileInfo
import com.downloader.Error
import com.downloader.OnDownloadListener
import com.downloader.OnProgressListener
import com.downloader.OnStartOrResumeListener
import com.downloader.PRDownloader
import com.downloader.Progress
import com.tortenix.Glib.XtkZip
import java.io.File

object FileDownloadUtils {

    fun download(handler: Handler,
                 context: Context,
                 fileInfo: FileInfo,
                 materialId: String,
                 currId: String,
                 materialName: String,
                 currName: String) {
        // Both the temp download folder and the unzip folder are built from this same saved-path,
        // material and curr id chain.
        val urlpath = SPUtils.getDOWNLOAD_PATH(context) + materialId + File.separator + currId

        val dstFile = context.getExternalFilesDir("temp$urlpath")

        val fileUrl = fileInfo.url

        PRDownloader.download(fileUrl, dstFile.absolutePath, fileInfo.fileName)
                .build()
                .setOnStartOrResumeListener(object : OnStartOrResumeListener {
                    override fun onStartOrResume() {

                    }
                })
                .setOnProgressListener(object : OnProgressListener {
                    override fun onProgress(progress: Progress?) {
                        val message = handler.obtainMessage()
                        message.what = DownloadManager.STATUS_RUNNING
                        // Float division keeps the fraction, for example 512 of 2048 bytes gives
                        // 0.25, which is sent below as 25.
                        val percent = progress?.currentBytes!! / 1.0f / progress.totalBytes!!
                        val bundle = Bundle()
                        bundle.putString("courseTable", currId)
                        bundle.putInt("POSITION", fileInfo.position)
                        bundle.putInt("DOWNLOADSIZE", (percent * 100).toInt())
                        message.data = bundle
                        handler.sendMessage(message)
                    }
                })
                .start(object : OnDownloadListener {
                    override fun onDownloadComplete() {
                        val message = handler.obtainMessage()
                        val file = File(dstFile.absolutePath, fileInfo.fileName)

                        val unzipPath = context.getExternalFilesDir(SPUtils.getDOWNLOAD_PATH(context) + materialId + File.separator + currId)

                        // Success is judged only by whether the unzip folder lists any entries
                        // afterwards, so entries already in that folder also count.
                        XtkZip.unZip(unzipPath.absolutePath, file.absolutePath)
                        if (unzipPath.list().isNullOrEmpty()) {
                            message.what = DownloadManager.STATUS_FAILED
                            handler.sendMessage(message)
                        } else {
                            message.what = DownloadManager.STATUS_SUCCESSFUL
                            val bundle = Bundle()
                            bundle.putString("courseTable", currId)
                            bundle.putInt("POSITION", fileInfo.position)
                            message.data = bundle
                            handler.sendMessage(message)

                            // The archive is deleted only on this branch, so after a failed unzip
                            // it stays in the temp folder.
                            if (file.exists()) {
                                file.delete()
                            }

                            val uid = MyApplication.getUserId()
                            // This runs on every successful unzip, so downloading the same course
                            // again calls insert again.
                            FileDownloadUtils.notifyLocalDBUpdate(context, uid, materialId, materialName, currId, currName)
                        }
                    }

                    // Download errors only show a toast and send no Handler message, so the caller
                    // gets no STATUS_FAILED for them.
                    override fun onError(error: Error?) {
                        ToastUtils.showToast(context, "下载失败,请重试 $error")
                    }
                })
    }

    fun notifyLocalDBUpdate(context: Context, uid: String, materialId: String, materialName: String, currId: String, currName: String) {
        // The id argument is null and the last two fields are empty strings.
        val myCourse = CourseTable(
                null,
                uid,
                materialId,
                materialName,
                currId,
                currName, "", ""
        )
        val session = GreenDaoManager.getInstance().session
        session.courseTableDao.insert(myCourse)
    }

    fun cancleDownload() {
        // This cancels every PRDownloader request, not only the one started by download.
        PRDownloader.cancelAll()
    }
}
