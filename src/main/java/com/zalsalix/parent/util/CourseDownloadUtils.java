/*
 * Queues course material archives with the system DownloadManager, polls each download's progress,
 * and on success unpacks the archive and announces the finished course through a local broadcast.
 * A process-wide singleton holds three maps keyed by download id: list position, extraction
 * directory and a CourseTableTemp record, all filled by addFile before polling starts. Each
 * addFile call hands a LoopThread to a cached pool. That thread schedules a 500 ms poll that
 * reports to the caller's Handler until the download succeeds or fails, or until the Handler is
 * collected. The singleton registers its own success receiver when constructed, and
 * unregisterReceiver detaches it.
 */
package com.zalsalix.parent.util;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.zalsalix.parent.MyApplication;
import com.zalsalix.parent.bean.CourseTableTemp;
import com.zalsalix.parent.broadcast.CourseDownloadSuccessBroadcast;
import com.zalsalix.parent.service.download.beans.FileInfo;
import com.tortenix.Glib.XtkZip;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class CourseDownloadUtils {
    private static CourseDownloadUtils sDownloadUtils;
    private static final String TAG = "CourseDownloadUtils";
    /**
     * Holds the application context, not an Activity, so the weak reference stays reachable for
     * the life of the process.
     */
    private WeakReference<Context> mContext;
    private DownloadManager mDownloadManager;
    /**
     * Static maps keyed by DownloadManager id; the constructor creates them, and it runs once
     * through getInstance.
     */
    private static Map<Long,Integer> positionArr;
    private static Map<Long,String> requestIdArr;
    private static Map<Long,CourseTableTemp> materialArr;
    private LocalBroadcastManager broadcastManager;
    private IntentFilter intentFilter;
    private CourseDownloadSuccessBroadcast mCourseDownloadSuccessBroadcast;
    /**
     * Handler from the latest addFile call; each LoopThread copies it when constructed, so a later
     * call does not redirect an earlier poll.
     */
    private WeakReference<Handler> handlerCallBack;
    /**
     * Cached pool: each LoopThread only schedules its poll and then returns, so pool threads are
     * freed quickly.
     */
    private ExecutorService mExecutorService = Executors.newCachedThreadPool();

    /**
     * Registers the success receiver at once, so it listens for the singleton's whole life until
     * unregisterReceiver is called.
     */
    private CourseDownloadUtils(Context context) {
        mContext = new WeakReference<>(context.getApplicationContext());
        mDownloadManager = (DownloadManager) mContext.get().getSystemService(Context.DOWNLOAD_SERVICE);
        broadcastManager = LocalBroadcastManager.getInstance(mContext.get());
        intentFilter = new IntentFilter();
        positionArr = new HashMap<>();
        requestIdArr = new HashMap<>();
        materialArr = new HashMap<>();
        intentFilter.addAction("com.zalsalix.parent.action.CourseDownloadSuccessBroadcast");
        mCourseDownloadSuccessBroadcast = new CourseDownloadSuccessBroadcast();
        broadcastManager.registerReceiver(mCourseDownloadSuccessBroadcast, intentFilter);
    }

    /**
     * Locks on the class for every call; only the first caller's context is used, and later
     * contexts are ignored.
     */
    public static CourseDownloadUtils getInstance(Context context){
        synchronized (CourseDownloadUtils.class){
            if(sDownloadUtils==null){
                sDownloadUtils = new CourseDownloadUtils(context);
            }
        }
        return sDownloadUtils;
    }

    /**
     * Returns the DownloadManager id, which is also the key into all three maps and the id that
     * LoopThread polls.
     */
    public long addFile(Handler handler,FileInfo fileInfo,String materialId,String materialName,String currId,String currName){
        handlerCallBack = new WeakReference<>(handler);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(fileInfo.getUrl()));
        request.setVisibleInDownloadsUi(false);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE|DownloadManager.Request.NETWORK_WIFI);
        request.setAllowedOverRoaming(true);
        // Hidden from notifications and the downloads UI, so progress is visible only through the
        // Handler messages.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        // Example: with a download path "course/", materialId "m1" and currId "c2", the archive
        // goes to temp/course/m1/c2/<fileName> under the app's external files directory, and
        // extraction targets course/m1/c2 there.
        String path = SPUtils.getDOWNLOAD_PATH(mContext.get())+materialId+ File.separator+currId;
        String tempPath = "temp"+File.separator+path;
        request.setDestinationInExternalFilesDir(mContext.get(), tempPath, fileInfo.getFileName());
        long enqueue = mDownloadManager.enqueue(request);
        positionArr.put(enqueue,fileInfo.getPosition());
        CourseTableTemp temp = new CourseTableTemp();
        temp.setMaterialName(materialName);
        temp.setMaterialId(materialId);
        temp.setCurrName(currName);
        temp.setCurrId(currId);
        temp.setUid(MyApplication.getUserId());
        materialArr.put(enqueue,temp);
        // getExternalFilesDir creates the directory when missing; its absolute path is where
        // LoopThread unpacks the archive.
        requestIdArr.put(enqueue,mContext.get().getExternalFilesDir(path).getAbsolutePath());//素材包下载地址
        // The maps are filled before the poller starts, so its first read finds the entries for
        // this id.
        mExecutorService.execute(new LoopThread(enqueue));
        return enqueue;
    }

    /**
     * Returns {bytes so far, total bytes, status}; a query that finds no row leaves {-1, -1, 0},
     * and downloadId -1 returns null instead of an array.
     */
    public int[] getBytesAndStatus(long downloadId){
        if(downloadId==-1){
            return null;
        }
        int[] bytesAndStatus = new int[]{-1,-1, 0};
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);//根据id查询下载
        Cursor c = null;
        try{
            c = mDownloadManager.query(query);
            if (c != null && c.moveToFirst()) {//查询下载
                bytesAndStatus[0] = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)); //已经下载的大小
                bytesAndStatus[1] = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)); //下载文件的总大小
                bytesAndStatus[2] = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS)); //获取下载的状态码
            }
        }finally{
            if(c!=null){
                c.close();
            }
        }
        return bytesAndStatus;
    }

    /**
     * Removes every id ever added, finished ones included; a failure on one id is printed and the
     * loop goes on. The maps keep their entries.
     */
    public void removeAll(){
        for(Long downId:requestIdArr.keySet()){
           try {
               mDownloadManager.remove(downId);
           }catch (Exception e){
               e.printStackTrace();
           }
        }
    }

    /**
     * Polls one download and sends each result to the Handler, with a DownloadManager STATUS_*
     * value as Message.what and POSITION and DOWNLOADSIZE in the bundle. Polling stops on success,
     * on STATUS_FAILED, on status 0 (no row found), or when the Handler has been collected.
     */
    class LoopThread extends Thread{
        ScheduledExecutorService loopService;
        long downloadId;
        WeakReference<Handler> handlerRef;
        public LoopThread(long downloadId){
            this.downloadId = downloadId;
            this.handlerRef = handlerCallBack;
            loopService = Executors.newScheduledThreadPool(1);
        }
        @Override
        public void run() {
            // Fixed delay with no initial delay: the first check runs at once, then 500 ms after
            // each check ends, so a slow unzip never overlaps the next check.
            loopService.scheduleWithFixedDelay(new Runnable() {
                @Override
                public void run() {
                    // A collected Handler means nobody receives results, so the poll ends without
                    // sending anything.
                    Handler handler = handlerRef.get();
                    if(handler==null){
                        loopService.shutdown();
                        return;
                    }
                    Message message = handler.obtainMessage();
                    int[] bytesAndStatus = getBytesAndStatus(downloadId);
                    Bundle bundle = new Bundle();
                    bundle.putInt("POSITION",positionArr.get(downloadId));
                    if(bytesAndStatus[2]!=DownloadManager.STATUS_SUCCESSFUL){
                        // Percentage as int: 5,000 of 20,000 bytes gives 0.25 × 100 = 25. With a
                        // total of 0 the float division gives NaN or infinity, which the int cast
                        // turns into 0 or Integer.MAX_VALUE.
                        bundle.putInt("DOWNLOADSIZE",(int)(bytesAndStatus[0]/1f/bytesAndStatus[1]*100f));
                        message.what = bytesAndStatus[2];
                        message.setData(bundle);
                        handler.sendMessage(message);
                        // Status 0 is the default left when the query found no row, for example
                        // after the download was removed, so polling stops then too.
                        if(bytesAndStatus[2]==DownloadManager.STATUS_FAILED||bytesAndStatus[2]==0){
                            loopService.shutdown();
                        }
                    }else{
                        bundle.putInt("POSITION",positionArr.get(downloadId));
                        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
                        Cursor cursor = null;
                        String downFilePath = null;
                        try{
                            cursor = mDownloadManager.query(query);
                            if(cursor.moveToFirst()){
                                String uri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                                // From API 24 the file path comes from COLUMN_LOCAL_URI, since
                                // COLUMN_LOCAL_FILENAME is deprecated there; earlier versions read
                                // the filename column directly.
                                if (Build.VERSION.SDK_INT > 23) {
                                    if(uri!=null) {
                                        Uri downFileUri = Uri.parse(uri);
                                        downFilePath = downFileUri.getPath();
                                    }
                                }else{
                                    downFilePath = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                                }
                                // Unpacks into the directory recorded by addFile; the downloaded
                                // archive is then deleted, leaving only the extracted files.
                                XtkZip.unZip(requestIdArr.get(downloadId),downFilePath);
                                if(!TextUtils.isEmpty(downFilePath)){
                                    File file = new File(downFilePath);
                                    if(file.exists()){
                                        file.delete();
                                    }
                                }else{
                                    // An empty path is reported as STATUS_FAILED with no bundle
                                    // data, and polling ends.
                                    message.what = DownloadManager.STATUS_FAILED;
                                    handler.sendMessage(message);
                                    loopService.shutdown();
                                    return;
                                }
                                // The same bundle goes to the Handler and, as extras, to the
                                // success broadcast, so both see POSITION and courseTable.
                                bundle.putSerializable("courseTable",materialArr.get(downloadId));
                                Intent intentBroadcast = new Intent("com.zalsalix.parent.action.CourseDownloadSuccessBroadcast");
                                intentBroadcast.putExtras(bundle);
                                message.what = DownloadManager.STATUS_SUCCESSFUL;
                                message.setData(bundle);
                                handler.sendMessage(message);
                                // The broadcast is posted to the Handler's thread after the
                                // success message was queued there, so the receiver runs only
                                // after the caller has handled that message.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        LocalBroadcastManager.getInstance(mContext.get()).sendBroadcast(intentBroadcast);
                                    }
                                });
                            }
                        }finally {
                            if(cursor!=null){
                                cursor.close();
                            }
                        }
                        // Reached after a success, and also when the second query found no row.
                        loopService.shutdown();
                    }
                }
            },0,500, TimeUnit.MILLISECONDS);
        }

    }

    /**
     * Detaches the receiver but keeps the singleton, so a later getInstance returns the same
     * instance and does not register the receiver again.
     */
    public void unregisterReceiver() {
        if(broadcastManager!=null){
            broadcastManager.unregisterReceiver(mCourseDownloadSuccessBroadcast);
        }
        Log.i(TAG, "unregisterReceiver: ");
    }

    /**
     * Removes the download from DownloadManager; the poll for this id then finds no row, reads
     * status 0 and stops.
     */
    public void cancleDownload(long downloadId) {
        mDownloadManager.remove(downloadId);
    }
}
