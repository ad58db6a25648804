/*
 * Single-button notice with a fixed title and a message from newInstance; its button closes the
 * dialog only if the listener set through the parent does so, though the back key still cancels
 * it.
 */
package com.zalsalix.parent.ui.teacher.dialog;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;

/**
 * 单按钮提示框：知道了
 */
public class TipDialogFragment extends ConfirmDialogFragment {

    public static TipDialogFragment newInstance(String message) {
        TipDialogFragment fragment = new TipDialogFragment();
        Bundle args = new Bundle();
        args.putString("message", message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void buildDialog(AlertDialog.Builder builder) {
        builder.setTitle("提示")
                .setMessage(getArguments().getString("message"))
                .setPositiveButton("知道了", null);
    }
}
