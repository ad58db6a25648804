/*
 * Confirmation dialog that lists a task's content, end time, participant count and remarks before
 * it is assigned; the positive action comes from the parent's listener.
 */
package com.zalsalix.parent.ui.teacher.dialog;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;

/**
 * 布置任务前的确认框：任务内容、截止时间、参与人数、备注
 */
public class TaskConfirmDialogFragment extends ConfirmDialogFragment {

    public static TaskConfirmDialogFragment newInstance(String content, String endTime, String studentNum, String remarks) {
        TaskConfirmDialogFragment fragment = new TaskConfirmDialogFragment();
        Bundle args = new Bundle();
        args.putString("content", content);
        args.putString("endTime", endTime);
        args.putString("studentNum", studentNum);
        args.putString("remarks", remarks);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void buildDialog(AlertDialog.Builder builder) {
        Bundle args = getArguments();
        // Each value is joined as given; studentNum is text with the unit appended, so 30 shows as
        // 参与人数：30人, and a missing argument appears as the word null.
        String message = "任务内容：" + args.getString("content")
                + "\n截止时间：" + args.getString("endTime")
                + "\n参与人数：" + args.getString("studentNum") + "人"
                + "\n备注：" + args.getString("remarks");
        builder.setTitle("确认布置任务")
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", null);
    }
}
