/*
 * Same confirm dialog as AreSureDialogFragment but with a fixed title and a continue label on the
 * positive button; create it through newInstance so the message argument exists, and set the click
 * listener before it is shown.
 */
package com.zalsalix.parent.ui.teacher.dialog;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;

/**
 * 带“温馨提示”标题的确认框：取消 / 继续
 */
public class AreSureDialogFragment2 extends ConfirmDialogFragment {

    public static AreSureDialogFragment2 newInstance(String message) {
        AreSureDialogFragment2 fragment = new AreSureDialogFragment2();
        Bundle args = new Bundle();
        args.putString("message", message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void buildDialog(AlertDialog.Builder builder) {
        builder.setTitle("温馨提示")
                .setMessage(getArguments().getString("message"))
                .setNegativeButton("取消", null)
                .setPositiveButton("继续", null);
    }
}
