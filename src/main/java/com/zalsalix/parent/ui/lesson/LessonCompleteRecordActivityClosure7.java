package com.zalsalix.parent.ui.lesson;

import android.content.Context;
import android.text.TextUtils;

import com.zalsalix.parent.bean.UpLoadTokenBean;
import com.zalsalix.parent.component.Rx.CommonSubscriber2;
import com.zalsalix.parent.util.ToastUtils;

//获取上传凭证后，上传录音文件
class LessonCompleteRecordActivityClosure7 extends CommonSubscriber2<UpLoadTokenBean> {
    final LessonCompleteRecordActivity activity;
    final int nowIndex;
    final int typeNum;
    final String expectKey;
    final String shareType;

    LessonCompleteRecordActivityClosure7(LessonCompleteRecordActivity activity, Context context, boolean dialog, int nowIndex, int typeNum, String expectKey, String shareType) {
        super(context, dialog);
        this.activity = activity;
        this.nowIndex = nowIndex;
        this.typeNum = typeNum;
        this.expectKey = expectKey;
        this.shareType = shareType;
    }

    @Override
    public void onNextDo(UpLoadTokenBean upLoadTokenBean) {
        if (upLoadTokenBean != null) {
            final String upLoadToken = upLoadTokenBean.getUpLoadToken();
            if (!TextUtils.isEmpty(upLoadToken)) {
                activity.mExecutorService.execute(() -> activity.qiniuUpload(nowIndex, typeNum, activity.listVoiceWav.get(nowIndex).getFile(),
                        expectKey, upLoadToken,shareType));

            } else {
                ToastUtils.showToast(activity, "上传失败，获取upToken异常");
            }
        }
    }
}
