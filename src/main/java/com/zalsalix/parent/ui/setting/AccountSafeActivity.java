/*
 * Account settings screen that opens the phone-change and password-reset screens and starts QQ or
 * WeChat login through ShareSDK. The open type from the application's stored login decides which
 * of the two icons shows its active image. A tap on either icon runs a login whose shared callback
 * passes the platform user name, user id and platform name to the presenter's thirdLoginUpdate.
 * Presenter messages come back through showMsg as toasts.
 */
package com.zalsalix.parent.ui.setting;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.zalsalix.parent.MyApplication;
import com.zalsalix.parent.R;
import com.zalsalix.parent.bean.Login;
import com.zalsalix.parent.component.greendao.LoginDao;
import com.zalsalix.parent.ui.base.BaseWithTiltleActivity;
import com.zalsalix.parent.ui.login.ReSetPwActivity;
import com.zalsalix.parent.ui.login.thirdLogin.LoginApi;
import com.zalsalix.parent.ui.login.thirdLogin.OnLoginListener;
import com.mob.MobSDK;

public class AccountSafeActivity extends BaseWithTiltleActivity implements AccountSafeContract.View {
    @BindView(R.id.img_back)
    ImageView imgBack;

    @Override
    public void initInjector() {

    }
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.wecaht_img)
    ImageView wecahtImg;
    @BindView(R.id.qq_img)
    ImageView qqImg;

    private LoginDao loginDao;
    private Login login;
    /**
     * Null when no stored login exists, so initThridImg then shows both icons in their inactive
     * image.
     */
    private String openType;
    private AccountSafePresenter presenter;
    private OnLoginListener thirdListener;

    @Override
    public void initUiAndListener() {
        setTitleText(tvTitle, "账号相关", imgBack);

        presenter = new AccountSafePresenter(this);
        login = MyApplication.getUserInfo();
        if (login != null) openType = login.getOpenType();
        initThridImg();
        // One listener serves both login buttons; openType is overwritten with the platform name,
        // the same value initThridImg compares against "QQ" and "Wechat".
        thirdListener = new OnLoginListener() {
            @Override
            public void onLogin(Platform platform) {
                PlatformDb platDB = platform.getDb();
                platDB.getUserIcon();//获取平台头像
                String openId = platDB.getUserId();//获取第三方id
                String userName = platDB.getUserName();//获取平台用户名

                openType = platform.getName();
                presenter.thirdLoginUpdate(userName,openId,openType);
            }
        };

    }
    /**
     * Set only inside initThridImg and never reset there, so it stays -1 for an empty or
     * unrecognised open type.
     */
    private int status = -1;//1表示qq,2表示微信
    @Override
    public void initThridImg() {

        // Only an exact, case-sensitive "QQ" or "Wechat" lights one icon; empty, null and any
        // other value fall to the inactive images for both.
        if(TextUtils.isEmpty(openType)){
            qqImg.setImageResource(R.drawable.icon_qq_0_set);
            wecahtImg.setImageResource(R.drawable.icon_xwx_0_set);
        }else if ("QQ".equals(openType)){
            qqImg.setImageResource(R.drawable.icon_qq_set);
            wecahtImg.setImageResource(R.drawable.icon_xwx_0_set);
            status = 1;
        }else if ("Wechat".equals(openType)){
            qqImg.setImageResource(R.drawable.icon_qq_0_set);
            wecahtImg.setImageResource(R.drawable.icon_xwx_set);
            status = 2;
        }else{
            qqImg.setImageResource(R.drawable.icon_qq_0_set);
            wecahtImg.setImageResource(R.drawable.icon_xwx_0_set);
        }
    }

    @Override
    public void showMsg(String msg) {
        ShowToast(msg);
    }


    /**
     * Dispatches on the clicked view id; all four ids are bound by the annotation above.
     */
    @OnClick({R.id.change_phone, R.id.reset_password, R.id.qq_img, R.id.wecaht_img})
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.change_phone) {
            //修改手机号
             startActivity(new Intent(AccountSafeActivity.this, ChangePhoneActivity1.class));
        } else if (i == R.id.reset_password) {
            startActivity(new Intent(AccountSafeActivity.this, ReSetPwActivity.class).putExtra("type",2));
        }else if (i == R.id.qq_img) {
            //qq登录
            MobSDK.init(this);
            // Each tap creates a new LoginApi, so nothing from an earlier attempt is reused.
            LoginApi qqApi = new LoginApi(true);
            qqApi.setPlatform(QQ.NAME);
            qqApi.setOnLoginListener(thirdListener) ;
            qqApi.login(this );
        }else if (i == R.id.wecaht_img) {
                //wc登录
                MobSDK.init(this);
                // WeChat login starts only when the WeChat client is valid; otherwise a toast asks
                // the user to install it. The QQ branch has no such check.
                if(ShareSDK.getPlatform(Wechat.NAME).isClientValid()){
                    LoginApi wxApi = new LoginApi(true);
                    wxApi.setPlatform(Wechat.NAME);
                    wxApi.setOnLoginListener(thirdListener);
                    wxApi.login(this );
                }else{
                    ShowToast("请先安装微信再登录");
                }
        }
    }


    @Override
    public int initContentView() {
        return R.layout.activity_account_safe;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarColor() {
        return false;
    }

}
