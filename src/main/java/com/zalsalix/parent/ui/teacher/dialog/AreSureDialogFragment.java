/*
 * Two-button confirm dialog whose message comes from the arguments set by newInstance, so create
 * it only through newInstance. The positive action is supplied through the parent's
 * setOnClickListener.
 */
package com.zalsalix.parent.ui.teacher.dialog;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;

/**
 * “确定要……吗？” 确认框：取消 / 确定
 */
public class AreSureDialogFragment extends ConfirmDialogFragment {

    public static AreSureDialogFragment newInstance(String message) {
        AreSureDialogFragment fragment = new AreSureDialogFragment();
        Bundle args = new Bundle();
        args.putString("message", message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void buildDialog(AlertDialog.Builder builder) {
        builder.setMessage(getArguments().getString("message"))
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", null);
    }
}
