/*
 * Non-cancellable one-button notice with a fixed text.
 */
package com.zalsalix.parent.ui.teacher.dialog;

import android.support.v7.app.AlertDialog;

/**
 * 账号激活后首次登录的提示框（SP activateFlag 为 "1" 时由 MainActivity 弹出）
 */
public class LoginTipsDialogFragment extends ConfirmDialogFragment {

    @Override
    protected void buildDialog(AlertDialog.Builder builder) {
        // Back and outside taps no longer close it, so only the positive button's listener can
        // close it.
        setCancelable(false);
        builder.setTitle("提示")
                .setMessage("您的账号已激活，欢迎使用！")
                .setPositiveButton("确定", null);
    }
}
