/*
 * Receives an upload token for one voice file and, when it is usable, submits that file's upload
 * to the activity's executor. The index, type number, key and share type pass through unchanged to
 * qiniuUpload.
 */
package com.zalsalix.parent.ui.lesson;

import android.content.Context;
import android.text.TextUtils;

import com.zalsalix.parent.bean.UpLoadTokenBean;
import com.zalsalix.parent.component.Rx.CommonSubscriber2;
import com.zalsalix.parent.util.ToastUtils;

class LessonDetailNewUploadTokenSubscriber extends CommonSubscriber2<UpLoadTokenBean> {

    private final LessonDetailNewActivity activity;
    private final int nowIndex;
    private final int typeNum;
    private final String expectKey;
    private final String shareType;

    LessonDetailNewUploadTokenSubscriber(LessonDetailNewActivity activity,Context context,boolean isShowProgress,int nowIndex,int typeNum,
                          String expectKey,
                          String shareType) {
        super(context,isShowProgress);
        this.activity = activity;
        this.nowIndex=nowIndex;
        this.typeNum=typeNum;
        this.expectKey=expectKey;
        this.shareType=shareType;
    }

    @Override
    public void onNextDo(UpLoadTokenBean data) {

        // A null result does nothing, with no toast and no upload.
        if (data!=null){
            String upLoadToken = data.getUpLoadToken();

            // An empty or null token stops this file's upload and shows a token-error toast.
            if (!TextUtils.isEmpty(upLoadToken)) {
                // The file is read from listVoiceWav when the task runs on the executor, so
                // nowIndex must still be valid for that list then.
                activity.mExecutorService.execute(()->activity.qiniuUpload(nowIndex,typeNum, activity.listVoiceWav.get(nowIndex).getFile(), expectKey, upLoadToken,shareType));
            }else{
                ToastUtils.showToast(activity, "上传失败，获取upToken异常");
            }
        }
    }

}
