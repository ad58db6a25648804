/*
 * Subscriber for the upload-token request of one recording in StudentTaskActivity. With a
 * non-empty token it queues qiniuUpload on the activity's executor, using the index, type number,
 * key and share type captured at construction. An empty token shows a toast, and a null bean is
 * ignored.
 */
package com.zalsalix.parent.ui.grade.student;

import android.content.Context;
import android.text.TextUtils;

import com.zalsalix.parent.bean.UpLoadTokenBean;
import com.zalsalix.parent.component.Rx.CommonSubscriber2;
import com.zalsalix.parent.util.ToastUtils;

class StudentTaskUploadTokenSubscriber extends CommonSubscriber2<UpLoadTokenBean> {
    final StudentTaskActivity studentTaskActivity;
    final int nowIndex;
    final int typeNum;
    final String expectKey;
    final String shareType;

    StudentTaskUploadTokenSubscriber(StudentTaskActivity studentTaskActivity, Context fragmentActivity, boolean isShowDialog, int index, int typeNum, String key, String shareType) {
        super(fragmentActivity, isShowDialog);
        this.studentTaskActivity = studentTaskActivity;
        nowIndex = index;
        this.typeNum = typeNum;
        expectKey = key;
        this.shareType = shareType;
    }

    @Override
    public void onNextDo(UpLoadTokenBean upLoadTokenBean) {

        if (upLoadTokenBean != null) {
            String upLoadToken = upLoadTokenBean.getUpLoadToken();

            if (!TextUtils.isEmpty(upLoadToken)) {
                // The file is read from listVoiceWav when the task runs on the executor, so that
                // list must still have an entry at nowIndex at that time.
                studentTaskActivity.mExecutorService.execute(() ->
                        studentTaskActivity.qiniuUpload(nowIndex, typeNum, studentTaskActivity.listVoiceWav.get(nowIndex).getFile()
                                , expectKey, upLoadToken, shareType));
            } else {
                ToastUtils.showToast(studentTaskActivity, "上传失败，获取upToken异常");
            }
        }
    }
}
