/*
 * One-button notice whose message falls back to a fixed default text.
 */
package com.zalsalix.parent.ui.teacher.dialog;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

/**
 * 官方班级不能解散的提示框（内容为空时显示默认说明）：知道了
 */
public class TipDialogFragment2 extends ConfirmDialogFragment {

    public static TipDialogFragment2 newInstance(String message) {
        TipDialogFragment2 fragment = new TipDialogFragment2();
        Bundle args = new Bundle();
        args.putString("message", message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void buildDialog(AlertDialog.Builder builder) {
        String message = getArguments().getString("message");
        builder.setTitle("提示")
                .setMessage(TextUtils.isEmpty(message) ? "该班级为官方班级，不能解散" : message)
                .setPositiveButton("知道了", null);
    }
}
