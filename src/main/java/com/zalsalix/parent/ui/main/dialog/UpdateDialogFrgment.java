/*
 * Shows a dialog with one update button that the user cannot dismiss. Tapping the button disables
 * it, reads the URL stored by newInstance and enqueues a download. UpdateDownloadCallback writes
 * the download to tempFile, reports progress through updateProgress, then calls install or
 * installAPP. On Android O and later, install first checks that this app may install packages. If
 * it may not, install opens the unknown-sources settings with request code 999, and
 * onActivityResult retries with the saved tempFile.
 */
package com.zalsalix.parent.ui.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.zalsalix.parent.R;
import com.zalsalix.parent.api.user.UserService;
import com.zalsalix.parent.net.RequestUtils;
import com.zalsalix.parent.util.ToastUtils;

import java.io.File;

public class UpdateDialogFrgment extends DialogFragment {

    /**
     * Argument key under which newInstance stores the download URL and the button handler reads it
     * back.
     */
    public static final String UPDATEURL = "updateUrl";// 下载更新
    private TextView btn_update;
    public static final Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");
    /**
     * Set by UpdateDownloadCallback when it starts writing; onActivityResult needs it to retry the
     * install after the settings screen returns.
     */
    File tempFile = null;

    public static UpdateDialogFrgment newInstance(String url) {
        Bundle bundle = new Bundle();
        UpdateDialogFrgment frgment = new UpdateDialogFrgment();
        bundle.putSerializable(UPDATEURL, url);
        frgment.setArguments(bundle);
        return frgment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_update_layout, null);
        btn_update = dialogView.findViewById(R.id.btn_update);
        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button text doubles as a status line that updateProgress later overwrites,
                // and disabling it stops a second tap from enqueuing another download.
                updateProgress("下载中,请稍后...");
                btn_update.setEnabled(false);
                String updateUrl = getArguments().getString(UPDATEURL);
                download(updateUrl);
            }
        });

        Dialog dialog = new Dialog(getActivity());

        // Looks up the platform's title divider by name; when no such view is found, the null
        // check below skips recolouring it.
        int dividerId = getResources().getIdentifier("titleDivider", "id", "android");

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        View divider = dialog.findViewById(dividerId);
        if (divider != null) {
            int color = getResources().getColor(android.R.color.transparent);
            divider.setBackgroundColor(color);
        }
        dialog.setContentView(dialogView);
        // Outside taps, the back key and the fragment's own cancel handling are all turned off, so
        // the dialog stays up while the download and install run.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        setCancelable(false);
        return dialog;
    }

    private void download(String url) {
        RequestUtils.newInstance().getRequestService(UserService.class).downloadFile(url).enqueue(new UpdateDownloadCallback(this, url));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 999 is the request code install uses when it opens the unknown-sources settings, so
        // coming back from that screen retries the install.
        if (requestCode == 999) {
            if (tempFile != null) {
                install(getActivity(), tempFile);
            }
        }
    }

    /**
     * 安装app
     */

    public void install(Context context, File apkFile) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!context.getPackageManager().canRequestPackageInstalls()) {//自8.0起，如果没有未知应用安装权限的需要开启
                new AlertDialog.Builder(context)
                        .setMessage("点击确定,设置允许未知来源应用安装开关即可立即升级更新")
                        .setNegativeButton("确定", (dialog, which) -> {
                            // Opens the system screen where the user allows this app to install
                            // packages; the result comes back to onActivityResult with code 999.
                            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                            // startActivityForResult on a fragment needs an attached activity, so
                            // a detached fragment skips it.
                            if (getActivity() != null)
                                startActivityForResult(intent, 999);
                            dialog.dismiss();
                        })
                        .setPositiveButton("取消", (dialog, which) -> {
                            ToastUtils.showToast(context, "请打开设置中的允许该应用安装应用权限");
                            dialog.dismiss();
                        }).create().show();
            } else {
                installApk(context, apkFile);
            }

        } else {
            installApk(context, apkFile);
        }
    }

    private void installApk(Context context, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // getUriForFile throws IllegalArgumentException for a file outside the provider's
        // configured paths; UpdateDownloadCallback catches that and falls back to the browser.
        Uri uri = FileProvider.getUriForFile(context, "com.zalsalix.parent.fileprovider", apkFile);

        // NEW_TASK lets a non-activity context start the installer, and the grant flags let the
        // installer open the content URI.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }


    final void installAPP(Uri uri, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    public void updateProgress(String progress) {
        btn_update.setText("" + progress);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
