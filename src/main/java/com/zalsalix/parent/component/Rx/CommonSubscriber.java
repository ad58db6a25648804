/*
 * Subscriber for network calls that wraps a progress dialog and shared error handling around a
 * caller-supplied CommonOnNextListener. onStart checks connectivity and then either stops at once
 * or shows the dialog. onNext filters NoEncryptResponse results by return code: it passes
 * successes on, forces a logout for code "0031" and otherwise shows the server message as a toast.
 * onError and onCompleted both dismiss the dialog and unsubscribe; the dialog handler exists only
 * when showLoad is true and is dropped after the first dismissal.
 */
package com.zalsalix.parent.component.Rx;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zalsalix.parent.AppManager;
import com.zalsalix.parent.MyApplication;
import com.zalsalix.parent.bean.NoEncryptResponse;
import com.zalsalix.parent.component.RxBus.RxBus;
import com.zalsalix.parent.component.greendao.GreenDaoManager;
import com.zalsalix.parent.component.progress.ProgressCancelListener;
import com.zalsalix.parent.component.progress.ProgressDialogHandler;
import com.zalsalix.parent.ui.base.CommonEvent;
import com.zalsalix.parent.ui.login.LoginActivity;
import com.zalsalix.parent.util.NetWorkUtils;
import com.zalsalix.parent.util.SPUtils;
import com.zalsalix.parent.util.ShowContent;
import com.zalsalix.parent.util.ToastUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import rx.Subscriber;

/** 用于在Http请求开始时，自动显示一个ProgressDialog
 * 在Http请求结束是，关闭ProgressDialog
 * 调用者自己对请求数据进行处理
 */

public class CommonSubscriber<T> extends Subscriber<T> implements ProgressCancelListener {
    private CommonOnNextListener mCommonOnNextListener;
    /**
     * Null when showLoad is false, which makes both showProgress and dismissProgressDialog do
     * nothing.
     */
    private ProgressDialogHandler mProgressDialogHandler;
    private boolean showLoad;
    private Context context;

    /**
     * Shows the loading dialog by default.
     */
    public CommonSubscriber(CommonOnNextListener subscriberOnNextListener, Context context) {
        this(subscriberOnNextListener,context,true);
    }

    public CommonSubscriber(CommonOnNextListener mCommonOnNextListener, Context context, boolean showLoad) {
        this.mCommonOnNextListener = mCommonOnNextListener;
        this.context = context;
        this.showLoad = showLoad;
        if (showLoad){
            mProgressDialogHandler = new ProgressDialogHandler(context, this, showLoad);
        }
    }

    @Override
    public void onStart() {
        // With no network the subscriber calls onCompleted right away, which unsubscribes before
        // the dialog would be shown.
        if (!NetWorkUtils.isNetworkAvailable(MyApplication.getContext())) {
            ShowContent.showToast(context,"\u7f51\u7edc\u4e0d\u53ef\u7528");
            onCompleted();
            return;
        }
        showProgress();
    }

    /**
     * 显示Dailog
     */
    private void showProgress() {
        if (mProgressDialogHandler != null) {
            // Sent through the handler, so the dialog is handled on the handler's looper thread
            // rather than the caller's thread.
            mProgressDialogHandler.obtainMessage(1).sendToTarget();
        }
    }

    /**
     * 关闭Dailog
     */
    private void dismissProgressDialog() {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(2).sendToTarget();
            // Clearing the handler means the dismiss message is sent only once, even when
            // onCompleted runs after onError or after the early offline completion.
            mProgressDialogHandler = null;
        }
    }

    /**
     * 请求结束的方法
     */
    @Override
    public void onCompleted() {
        dismissProgressDialog();
        if (!isUnsubscribed()) {
            unsubscribe();
        }
    }

    /**
     * 失败的方法
     */
    @Override
    public void onError(Throwable e) {
        dismissProgressDialog();
        if (!isUnsubscribed()) {
            unsubscribe();
        }
        // Tested first because BussniessException is itself a RuntimeException; if it were checked
        // later it would fall into the generic branch, and the server's message would be replaced
        // by the fixed toast.
        if (e instanceof BussniessException) {
            ToastUtils.showToast(context,e.getMessage());
        } else if (e instanceof ConnectException) {
            ToastUtils.showToast(context, "\u8fde\u63a5\u670d\u52a1\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
            RxBus.getDefault().post(new CommonEvent("net_error",e));
        } else if (e instanceof SocketTimeoutException) {
            ToastUtils.showToast(context, "\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6,\u8bf7\u91cd\u8bd5");
            RxBus.getDefault().post(new CommonEvent("net_error",e));
        } else if (e instanceof RuntimeException){
            e.printStackTrace();
            ToastUtils.showToast(context,"\u51fa\u73b0\u70b9\u5c0f\u72b6\u51b5,\u91cd\u65b0\u8bd5\u8bd5\u5462~");
        }else {
            e.printStackTrace();
            Log.i("CommonSubscriber2","\u6355\u6349\u4e86\u4e00\u53ea\u91ce\u751fbug,\u5f85\u89e3\u51b3.............................................."+e.toString());
        }
    }

    @Override
    public void onNext(T t) {
        // Without a listener, every result is dropped.
        if (mCommonOnNextListener != null) {
            if (t instanceof NoEncryptResponse) {
                // Only code "0000" reaches the listener, and the listener receives the whole
                // response object, not its content.
                String d = ((NoEncryptResponse) t).getReturnNo();
                if (d.equals("0000")) {
                    mCommonOnNextListener.onNext(t);
                } else {
                    // Code "0031" logs the user out: all activities are finished, SPUtils is
                    // cleared, every login row is deleted, and LoginActivity starts with the flag
                    // and the server's text as "tips".
                    if (((NoEncryptResponse) t).getReturnNo().equals("0031")){
                        AppManager.getAppManager().finishAllActivity();
                        SPUtils.clear(MyApplication.getContext());
                        GreenDaoManager.getInstance().getSession().getLoginDao().deleteAll();
                        Intent intent = new Intent(MyApplication.getContext(),LoginActivity.class);
                        intent.putExtra("flag","0031");
                        intent.putExtra("tips",((NoEncryptResponse) t).getReturnInfo());
                        // FLAG_ACTIVITY_NEW_TASK is required because the intent is started from
                        // the application context, not from an activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        MyApplication.getContext().startActivity(intent);
                    }else {
                        ToastUtils.showToast(context,((NoEncryptResponse) t).getReturnInfo());
                    }
                }
            } else {
                // Results of any other type pass through without checks, for example content
                // already unwrapped by CommonFunc.
                mCommonOnNextListener.onNext(t);
            }
        }
    }

    @Override
    public void onCancelProgress() {
        if (!isUnsubscribed()) {
            unsubscribe();
        }
    }
}
