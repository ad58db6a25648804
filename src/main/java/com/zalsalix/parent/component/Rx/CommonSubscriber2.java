/*
 * Abstract variant of CommonSubscriber in which subclasses receive accepted results through
 * onNextDo instead of through a listener. It holds the context weakly, so a pending request does
 * not keep a screen alive. Unlike CommonSubscriber, it also posts a "net_error" event when offline
 * and a "load_success" event for every item received. Its one-argument constructor shows no
 * dialog. Dialog handling, the error toasts and the "0031" logout path otherwise follow the same
 * steps.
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

import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import rx.Subscriber;

/** 用于在Http请求开始时，自动显示一个ProgressDialog
 * 在Http请求结束是，关闭ProgressDialog
 * 调用者自己对请求数据进行处理
 */

public abstract class CommonSubscriber2<T> extends Subscriber<T> implements ProgressCancelListener {

    public static final String TAG="CommonSubscriber2";
    /**
     * get() returns null once the context has been collected, and that null is what the toast
     * calls then receive.
     */
    private WeakReference<Context> context;
    private ProgressDialogHandler mProgressDialogHandler;
    private boolean showLoad;
    public static int status = 0;

    /**
     * Leaves showLoad false and the dialog handler null, so no progress dialog is shown.
     */
    public CommonSubscriber2(Context context) {
        this.context = new WeakReference<>(context);
    }

    public CommonSubscriber2(Context context, boolean showLoad) {
        this.context = new WeakReference<>(context);
        this.showLoad = showLoad;
        // The dialog handler is created only when showLoad is true; otherwise this behaves like
        // the one-argument constructor.
        if (showLoad){
            mProgressDialogHandler = new ProgressDialogHandler(context, this, showLoad);
        }
    }

    @Override
    public void onStart() {
        // When offline, a toast is shown through the application context, a "net_error" event with
        // no exception is posted, and onCompleted unsubscribes before any dialog appears.
        if (!NetWorkUtils.isNetworkAvailable(MyApplication.getContext())) {
            ShowContent.showToast(MyApplication.getContext(),"\u7f51\u7edc\u4e0d\u53ef\u7528");
            RxBus.getDefault().post(new CommonEvent("net_error"));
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
            mProgressDialogHandler.obtainMessage(1).sendToTarget();
        }
    }

    /**
     * 关闭Dailog
     */
    private void dismissProgressDialog() {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(2).sendToTarget();
            // Nulling the handler keeps the dismiss message from being sent twice when both
            // onError and onCompleted run.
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
        // Checked before the RuntimeException branch because BussniessException is a subclass of
        // it; the server's message is shown as is.
        if (e instanceof BussniessException) {
            ToastUtils.showToast(context.get(), e.getMessage());
        } else if (e instanceof ConnectException) {
            ToastUtils.showToast(context.get(), "\u8fde\u63a5\u670d\u52a1\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
            RxBus.getDefault().post(new CommonEvent("net_error",e));
        } else if (e instanceof SocketTimeoutException) {
            ToastUtils.showToast(context.get(), "\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6,\u8bf7\u91cd\u8bd5");
            RxBus.getDefault().post(new CommonEvent("net_error",e));
        } else if (e instanceof RuntimeException){
            ToastUtils.showToast(context.get(),"\u53d1\u73b0\u4e00\u4e2abug,\u53bb\u53cd\u9988\u7ed9\u7a0b\u5e8f\u733f\u5427...");
            e.printStackTrace();
            Log.i("printStackTrace","e.prit="+e+"<-----");
        }else {
            Log.i("CommonSubscriber2","\u6355\u6349\u4e86\u4e00\u53ea\u91ce\u751fbug,\u5f85\u89e3\u51b3.............................................."+e.toString());
        }
    }

    @Override
    public void onNext(T t) {
        // Posted before the return code is checked, so the event fires even for failed responses
        // and logout responses.
        RxBus.getDefault().post(new CommonEvent("load_success"));
        if (t instanceof NoEncryptResponse) {
            String d = ((NoEncryptResponse) t).getReturnNo();
            if (d.equals("0000")) {
                // A NoEncryptResponse with code "0000" is handed to the subclass as the whole
                // response object.
                onNextDo(t);
            } else {
                // Same logout sequence as in CommonSubscriber; the new-task flag is needed because
                // the application context has no activity task.
                if (((NoEncryptResponse) t).getReturnNo().equals("0031")){
                    AppManager.getAppManager().finishAllActivity();
                    SPUtils.clear(MyApplication.getContext());
                    GreenDaoManager.getInstance().getSession().getLoginDao().deleteAll();
                    Intent intent = new Intent(MyApplication.getContext(),LoginActivity.class);
                    intent.putExtra("flag","0031");
                    intent.putExtra("tips",((NoEncryptResponse) t).getReturnInfo());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MyApplication.getContext().startActivity(intent);
                }else {
                    // Other failure codes only show the server's return info as a toast, and
                    // onNextDo is not called.
                    ToastUtils.showToast(context.get(),((NoEncryptResponse) t).getReturnInfo());
                }
            }
        } else {
            onNextDo(t);
        }
    }

    /**
     * Receives every item that passes the checks in onNext, and never a NoEncryptResponse whose
     * code is not "0000".
     */
    public abstract void onNextDo(T t);

    @Override
    public void onCancelProgress() {
        // Only unsubscribes; no dismiss message is sent here.
        if (!isUnsubscribed()) {
            unsubscribe();
        }
    }
}
