/*
 * Offers to download a unit's resources and then drives the download from this dialog. Tapping the
 * positive button disables it, shows a status message and calls download, which asks CourseApi for
 * the real URL from the item's urlKey and passes a FileInfo to FileDownloadUtils together with
 * downloadHandler. Progress and results come back as messages on the main looper, so the handler
 * can update the dialog text directly; success or failure dismisses the dialog and reports a code
 * to the listener.
 */
package com.zalsalix.parent.ui.teacher.dialog;

import android.app.DownloadManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.zalsalix.parent.api.course.CourseApi;
import com.zalsalix.parent.bean.Curriculum;
import com.zalsalix.parent.bean.UrlKey;
import com.zalsalix.parent.component.Rx.CommonSubscriber2;
import com.zalsalix.parent.service.download.beans.FileInfo;
import com.zalsalix.parent.util.FileDownloadUtils;

import java.io.File;

/**
 * 单元资源还没下载时的弹框（framework DialogFragment）：点“下载”取下载地址，
 * 经 FileDownloadUtils 下载解压，显示进度；完成后回调 downloadSuccess(1)，解压失败回调 downloadSuccess(2)
 */
public class FileDoesntExitDialog extends DialogFragment {

    public interface downloadSuccessListener {
        void downloadSuccess(int code);
    }

    /**
     * Optional; when null, the dialog still closes at the end but no one is told the result.
     */
    private downloadSuccessListener mDownloadSuccessListener;

    public static FileDoesntExitDialog newInstance(String materialId, String materialName, Curriculum.ItemsBean itemsBean) {
        FileDoesntExitDialog dialog = new FileDoesntExitDialog();
        Bundle args = new Bundle();
        args.putString("materialId", materialId);
        args.putString("materialName", materialName);
        args.putSerializable("itemsBean", itemsBean);
        dialog.setArguments(args);
        return dialog;
    }

    public void setDownloadSuccessListener(downloadSuccessListener listener) {
        mDownloadSuccessListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage("该单元的资源还没有下载，是否现在下载？")
                .setNegativeButton("取消", null)
                .setPositiveButton("下载", null)
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();
        final AlertDialog dialog = (AlertDialog) getDialog();
        // Wired in onStart because the button exists only once the dialog is shown; replacing its
        // handler also keeps the dialog open while downloading.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button stops a second tap from sending a second download request.
                v.setEnabled(false);
                dialog.setMessage("正在获取下载地址...");
                download();
            }
        });
    }

    private void download() {
        final String materialId = getArguments().getString("materialId");
        final String materialName = getArguments().getString("materialName");
        // The cast holds because newInstance stored this object under the same key.
        final Curriculum.ItemsBean itemsBean = (Curriculum.ItemsBean) getArguments().getSerializable("itemsBean");
        new CourseApi().getDownloadUrl(itemsBean.getUrlKey()).subscribe(new CommonSubscriber2<UrlKey>(getActivity()) {
            @Override
            public void onNextDo(UrlKey urlKey) {
                // The last argument is the target subfolder, materialId and currId joined by
                // File.separator; for example m1 and c2 give m1/c2.
                FileInfo fileInfo = new FileInfo(0, urlKey.getUrl(), itemsBean.getUrlKey(), 0, 0, 0,
                        materialId + File.separator + itemsBean.getCurrId());
                FileDownloadUtils.INSTANCE.download(downloadHandler, getActivity(), fileInfo, materialId,
                        itemsBean.getCurrId(), materialName, itemsBean.getCurrName());
            }
        });
    }

    // FileDownloadUtils 的下载状态：2 进度，8 完成，16 失败
    private final Handler downloadHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Any other what value is ignored.
            switch (msg.what) {
                case DownloadManager.STATUS_RUNNING:
                    // getDialog is null once the dialog has closed, so late progress is dropped
                    // instead of crashing.
                    AlertDialog dialog = (AlertDialog) getDialog();
                    if (dialog != null) {
                        // DOWNLOADSIZE is read as an int and shown with a percent sign, so 42
                        // appears as 42%.
                        dialog.setMessage("正在下载 " + msg.getData().getInt("DOWNLOADSIZE") + "%");
                    }
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    onDownloadEnd(1);
                    break;
                case DownloadManager.STATUS_FAILED:
                    onDownloadEnd(2);
                    break;
            }
        }
    };

    private void onDownloadEnd(int code) {
        // isAdded skips a fragment that is already removed; dismissAllowingStateLoss is used
        // because the result can arrive after the activity saved its state, when a plain dismiss
        // would throw.
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
        // The listener is called even when the fragment was no longer added.
        if (mDownloadSuccessListener != null) {
            mDownloadSuccessListener.downloadSuccess(code);
        }
    }
}
