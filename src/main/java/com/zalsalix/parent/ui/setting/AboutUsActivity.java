/*
 * Shows the about page: a titled header, the installed app version and an introduction text
 * fetched from the server. In non-release builds the content area doubles as a hidden switch:
 * after ten taps, every further tap opens a list of three server entries, and choosing one
 * overwrites the shared UrlConfig.BASE_URL. Views are bound by ButterKnife in onCreate right after
 * the base class setup.
 */
package com.zalsalix.parent.ui.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalsalix.parent.BuildConfig;
import com.zalsalix.parent.R;
import com.zalsalix.parent.api.UrlConfig;
import com.zalsalix.parent.api.user.UserApi;
import com.zalsalix.parent.bean.AboutUs;
import com.zalsalix.parent.bean.NoEncryptResponse;
import com.zalsalix.parent.component.Rx.CommonSubscriber2;
import com.zalsalix.parent.ui.base.BaseWithTiltleActivity;
import com.zhy.autolayout.AutoRelativeLayout;

public class AboutUsActivity extends BaseWithTiltleActivity{
    @BindView(R.id.img_back)
    ImageView imgBack;

    @Override
    public void initInjector() {

    }

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.app_name)
    TextView appName;
    @BindView(R.id.version)
    TextView version;
    @BindView(R.id.introduction)
    TextView introduction;
    @BindView(R.id.content)
    AutoRelativeLayout mContent;
    private String introduce;

    @Override
    public void initUiAndListener() {
        // Sets the header text to "About us" and passes the back image along with it.
        setTitleText(tvTitle, "关于我们", imgBack);
        version.setText(getVersion());
        // The request is asynchronous, so the introduction is filled in later, in onNextDo.
        UserApi.getUserApi().aboutUs().subscribe(new CommonSubscriber2<NoEncryptResponse<AboutUs>>(this) {
            @Override
            public void onNextDo(NoEncryptResponse<AboutUs> data) {
                // Only the return code "0000" counts as success.
                if (data.getReturnNo().equals("0000")) {
                    // Eight leading spaces indent the first line of the text.
                    introduce = "        " + data.getContent().getContent();
                    introduction.setText(introduce);
                } else {
                    // On failure the introduction is emptied and the server's message is shown as
                    // a toast.
                    introduce = "";
                    introduction.setText(introduce);
                    ShowToast(data.getReturnInfo());
                }
            }
        });
    }

    @OnClick(R.id.img_back)
    public void onClick(View v) {
        // Only the back image is handled; any other id does nothing.
        int i = v.getId();
        if (i == R.id.img_back) finish();
    }

    @Override
    public int initContentView() {
        return R.layout.activity_about_us;
    }
    /**
     * Reads versionName from the package manager and prefixes "V", so "1.2.0" becomes "V1.2.0"; if
     * the lookup throws, it returns a fixed text saying the version cannot be read.
     */
    private String getVersion() {
        try {
            PackageManager manager = getPackageManager();
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            String version = "V"+info.versionName;
            return version;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "无法获取当前版本号";
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarColor() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
    /**
     * Counts content taps; it is never reset, so from the tenth tap onward each tap opens the
     * dialog.
     */
    int clickNum = 0;
    //地址
    String [] list = {"测试201","预发23","正式"};
    /**
     * Index-parallel to list: the dialog shows list[which] and applies urls[which].
     */
    String [] urls = {"http://192.168.0.201:8082/clrobot-service/","http://203.0.113.23:8082/clrobot-service/","https://api.example/clrobot-service/"};

    /**切换地址*/
    @OnClick(R.id.content)
    public void onClick() {

        // Release builds ignore the taps entirely.
        if (!BuildConfig.BUILD_TYPE.equals("release")) {
            clickNum++;
            if(clickNum >= 10) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setItems(list, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                       // Overwrites the shared static base URL; nothing here saves it or restarts
                       // any client.
                       UrlConfig.BASE_URL = urls[which];
                    }
                });
                builder.create().show();
            }
        }

    }
}
