/*
 * Template for the support-library alert dialogs in this package: subclasses fill the builder in
 * buildDialog, and onStart then replaces the positive button's click handler with the one stored
 * here.
 */
package com.zalsalix.parent.ui.teacher.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * 本包提示/确认弹框的共同部分：确定按钮的点击交给 setOnClickListener 设置的监听（弹框不自动关闭），
 * 取消按钮直接关闭
 */
public abstract class ConfirmDialogFragment extends DialogFragment {

    /**
     * Read in each onStart, so set it before showing; with none set, the positive button does
     * nothing and the dialog stays open.
     */
    private View.OnClickListener onClickListener;

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /** 子类设置标题、内容和按钮文字（确定按钮用 setPositiveButton(文字, null)） */
    protected abstract void buildDialog(AlertDialog.Builder builder);

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        buildDialog(builder);
        return builder.create();
    }

    @Override
    public void onStart() {
        // super.onStart shows the dialog, which creates its buttons; getButton returns null before
        // that.
        super.onStart();
        ((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(onClickListener);
    }
}
