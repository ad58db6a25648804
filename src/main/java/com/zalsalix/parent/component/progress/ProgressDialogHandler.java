/*
 * A Handler bound to the main looper, so both messages run on the UI thread whichever thread sends
 * them. One dialog is kept in pd. SHOW builds it on first use and shows it if it is hidden.
 * DISMISS closes it and clears pd, so the next SHOW builds a fresh dialog.
 */
package com.zalsalix.parent.component.progress;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 在主线程显示/关闭请求中的进度框：obtainMessage(SHOW_PROGRESS_DIALOG / DISMISS_PROGRESS_DIALOG).sendToTarget()；
 * 可取消时，用户取消进度框会回调 ProgressCancelListener.onCancelProgress()
 */
public class ProgressDialogHandler extends Handler {

    public static final int SHOW_PROGRESS_DIALOG = 1;
    public static final int DISMISS_PROGRESS_DIALOG = 2;

    private final Context context;
    private final ProgressCancelListener mProgressCancelListener;
    private final boolean cancelable;
    /**
     * Null whenever no dialog is open.
     */
    private ProgressDialog pd;

    public ProgressDialogHandler(Context context, ProgressCancelListener progressCancelListener, boolean cancelable) {
        super(Looper.getMainLooper());
        this.context = context;
        this.mProgressCancelListener = progressCancelListener;
        this.cancelable = cancelable;
    }

    private void initProgressDialog() {
        if (pd == null) {
            pd = new ProgressDialog(context);
            pd.setMessage("请稍候...");
            pd.setCancelable(cancelable);
            // The cancel listener is attached only to cancelable dialogs, so
            // progressCancelListener may be null only when cancelable is false.
            if (cancelable) {
                pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        mProgressCancelListener.onCancelProgress();
                    }
                });
            }
        }
        // A repeated SHOW while the dialog is visible does nothing, so only one dialog stays on
        // screen.
        if (!pd.isShowing()) {
            pd.show();
        }
    }

    private void dismissProgressDialog() {
        if (pd != null) {
            pd.dismiss();
            pd = null;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other what value is ignored.
        switch (msg.what) {
            case SHOW_PROGRESS_DIALOG:
                initProgressDialog();
                break;
            case DISMISS_PROGRESS_DIALOG:
                dismissProgressDialog();
                break;
        }
    }
}
