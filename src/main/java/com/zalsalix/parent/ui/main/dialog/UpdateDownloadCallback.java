package com.zalsalix.parent.ui.main.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.format.Formatter;

import com.zalsalix.parent.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class UpdateDownloadCallback implements Callback<ResponseBody> {
    final UpdateDialogFrgment fragment;
    final String apkUrl;

    UpdateDownloadCallback(UpdateDialogFrgment fragment, String apkUrl) {
        this.fragment = fragment;
        this.apkUrl = apkUrl;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            InputStream inputStream = null;
            try {
                inputStream = response.body().byteStream();
                // Assigned to the fragment before writing so onActivityResult can reach the same
                // file later; the fixed name means each download overwrites the last.
                fragment.tempFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator + "sorbot_2.5.11.apk");

                FileOutputStream fos = new FileOutputStream(fragment.tempFile);
                // ch is the count from one read and len the running total; reads of 1024, 1024 and
                // 500 bytes give len values 1024, 2048 and 2548.
                byte[] buf = new byte[1024];
                int ch = 0;
                int len = 0;
                while ((ch = inputStream.read(buf)) != -1) {
                    fos.write(buf, 0, ch);
                    len = len + ch;
                    long totallen = len;
                    Activity activity = fragment.getActivity();
                    // A detached fragment has no activity, so progress updates are skipped while
                    // the download keeps going.
                    if (activity != null) {
                        String progress = Formatter.formatFileSize(activity, totallen);
                        String total = Formatter.formatFileSize(activity, response.body().contentLength());
                        activity.runOnUiThread(() -> fragment.updateProgress(progress + "/" + total));
                    }
                }
                fos.flush();
                fos.close();
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    try {
                        fragment.install(fragment.getActivity(), fragment.tempFile);
                    } catch (Exception e) {
                        ToastUtils.showToast(fragment.getActivity(), "已自动转到浏览器下载");
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(apkUrl));
                        fragment.startActivity(intent);
                        e.printStackTrace();

                    }
                } else {
                    fragment.installAPP(Uri.parse("file://" + fragment.tempFile.getAbsolutePath()), fragment.getActivity());
                    System.out.println("installAPP");
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Transport failures are ignored, so no message is shown.
     */
    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {

    }
}
