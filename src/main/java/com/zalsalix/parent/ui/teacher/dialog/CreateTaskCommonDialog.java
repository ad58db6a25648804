/*
 * Framework-fragment alert dialog with a message and a positive button whose label both come from
 * newInstance arguments. onCreateDialog adds a cancel button only for type 1, and onStart, after
 * super.onStart has shown the dialog and its buttons exist, swaps the positive button's handler
 * for the stored listener, so the dialog closes from that button only if the listener closes it.
 */
package com.zalsalix.parent.ui.teacher.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

/**
 * 布置任务时的通用提示框（framework DialogFragment，用 getFragmentManager() 显示）。
 * type 0 只有一个按钮，type 1 另有“取消”按钮；按钮点击交给 setOnClickListener 的监听
 */
public class CreateTaskCommonDialog extends DialogFragment {

    /**
     * Held only on this instance; it must be set before the dialog starts.
     */
    private View.OnClickListener onClickListener;

    public static CreateTaskCommonDialog newInstance(String message, String btnText, int type) {
        CreateTaskCommonDialog dialog = new CreateTaskCommonDialog();
        Bundle args = new Bundle();
        args.putString("message", message);
        args.putString("btnText", btnText);
        args.putInt("type", type);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setMessage(args.getString("message"))
                .setPositiveButton(args.getString("btnText"), null);
        // Any value other than 1, not only 0, gives the single-button form.
        if (args.getInt("type") == 1) {
            builder.setNegativeButton("取消", null);
        }
        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        ((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(onClickListener);
    }
}
