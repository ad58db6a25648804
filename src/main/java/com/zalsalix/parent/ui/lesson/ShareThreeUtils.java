/*
 * Shares a web page through ShareSDK to a named platform and confirms success with a dialog. The
 * constructor initializes MobSDK with the given context, which must happen before shareType runs.
 * shareType builds webpage share parameters, checks that the platform's client app is installed
 * and attaches a listener. Only then does it start the share. On completion the listener opens the
 * success dialog. On error it shows the error code and throwable in a toast.
 */
package com.zalsalix.parent.ui.lesson;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.zalsalix.parent.MyApplication;
import com.zalsalix.parent.R;
import com.zalsalix.parent.util.ToastUtils;
import com.mob.MobSDK;

import java.util.HashMap;

public class ShareThreeUtils {

    private PlatformActionListener platformActionListener;
    private ShareThreeUtils shareThreeUtils;
    private Context mContext;
    //QQ
    public static final String SHARETYPEFOR_QQ = "QQ";
    //微信好友
    public static final String SHARETYPEFOR_WECHAT = "Wechat";
    //微信朋友圈
    public static final String SHARETYPEFOR_WECHATMOMENTS = "WechatMoments";


    /**
     * The context is kept and used later for toasts and the success dialog, so it must be able to
     * show a dialog.
     */
    public ShareThreeUtils(Context mContext) {
        this.mContext = mContext;
        MobSDK.init(mContext);
    }

    /**
     * shareType is a platform name string such as one of the SHARETYPEFOR constants. url is used
     * both as the title link and as the page link.
     */
    public void shareType(String shareType,String shareTitle,String shareContent,String url){
        Log.i("ShareThreeUtils", "shareType: ");
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setTitle(shareTitle);
        shareParams.setImageUrl("https://res.example/icon_logo.png");
        shareParams.setTitleUrl(url);
        shareParams.setText(shareContent);
        shareParams.setUrl(url);
        shareParams.setShareType(Platform.SHARE_WEBPAGE);

        // Gets the platform registered under that name. If the client app is missing, a toast is
        // shown and the method returns before any listener is set or share is started.
        Platform  platform = ShareSDK.getPlatform(shareType);
        if (!platform.isClientValid()) {
            ToastUtils.showToast(MyApplication.getContext(),"你还未安装客户端哦，请安装后重试");
            return;
        }
        // A new listener is attached on every call. It replaces any previous one on this platform
        // before share runs, so each share reports to its own callbacks.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // Shows the error code i and the throwable so a failed share is visible to the
                // user.
                Toast.makeText(mContext, "arg1" + i + "\narg2" + throwable, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap hashMap) {
                showShareSuccess();
            }

            // A cancelled share shows nothing.
            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        platform.share(shareParams);
    }


    private void showShareSuccess() {
        // Sets the window background to transparent so only the inflated layout's own background
        // is visible.
        final AlertDialog dialogShareSuccess = new AlertDialog.Builder(this.mContext).create();
        dialogShareSuccess.getWindow().setBackgroundDrawable(mContext.getResources().getDrawable(android.R.color.transparent));
        View viewShareSuccess = LayoutInflater.from(this.mContext).inflate(R.layout.pop_share_success_layout, null);
        dialogShareSuccess.setView(viewShareSuccess);
        // setView has already supplied the inflated layout, so its child views can be found on it
        // directly after show.
        dialogShareSuccess.show();
        LinearLayout claseLayout = (LinearLayout) viewShareSuccess.findViewById(R.id.llayout_share_success_close_id);
        ImageView closeImgea = (ImageView) viewShareSuccess.findViewById(R.id.imgv_share_success_close_id);
        TextView sureText = (TextView) viewShareSuccess.findViewById(R.id.txtv_share_success_sure_id);
        // The close area, the close image and the confirm text all do the same thing: they dismiss
        // the dialog.
        claseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogShareSuccess.dismiss();
            }
        });
        closeImgea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogShareSuccess.dismiss();
            }
        });
        sureText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogShareSuccess.dismiss();
            }
        });

    }
}
