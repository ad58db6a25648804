/*
 * Handles the completion of one voice-file upload from a batch started by the lesson detail
 * activity, updating shared counters and progress on the activity. Each instance knows which file
 * index it belongs to. The last success to arrive dismisses the upload UI and calls
 * recordCurrSound with the stored typeNum and shareType. Any failure dismisses the upload dialog
 * and shows a toast.
 */
package com.zalsalix.parent.ui.lesson;

import android.util.Log;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.zalsalix.parent.util.ToastUtils;

import org.json.JSONObject;

class LessonDetailNewUploadHandler implements UpCompletionHandler {

    private final LessonDetailNewActivity activity;
    private final int nowIndex;
    private final int typeNum;
    private final String shareType;

    LessonDetailNewUploadHandler(LessonDetailNewActivity activity,int nowIndex,int typeNum,String shareType){
        this.activity=activity;
        this.nowIndex=nowIndex;
        this.typeNum=typeNum;
        this.shareType=shareType;
    }

    @Override
    public void complete(String key, ResponseInfo rinfo, JSONObject response) {
        // Posting to the UI thread lets view updates run safely and puts the counter updates from
        // parallel uploads one after another on a single thread.
        activity.runOnUiThread(()->{

            Log.i("qiniuUpload", "key---->"+key+"\n"+" rinfo--->"+rinfo+"\n"+"  response--->"+response);
            if (rinfo.isOK()) {
                Log.i("qiniuUpload", "Upload Success");
                // uploadDoneCount counts successes across all handlers, so the branch fires once,
                // when it reaches the number of files.
                if (++activity.uploadDoneCount==activity.listVoiceWav.size()){
                    activity.popWindowShare.dismiss();
                    activity.dialogUploadIng.dismiss();
                    activity.recordCurrSound(typeNum,shareType);
                    activity.textUploadProgress.setText("100%");
                }else if (activity.alreadyIndex<nowIndex){
                    activity.alreadyIndex=nowIndex;
                    // Division happens first, e.g. 3 files gives 100/3=33, so index 1 shows 66%.
                    // The final 100% comes only from the branch above.
                    int progress=100/activity.listVoiceWav.size()*(nowIndex+1);
                    activity.textUploadProgress.setText(progress+"%");
                }
            } else {
                Log.i("qiniuUpload", "Upload Fail");
                activity.dialogUploadIng.dismiss();
                ToastUtils.showToast(activity, "上传失败");
            }

        });
    }
}
