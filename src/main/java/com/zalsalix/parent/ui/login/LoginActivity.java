/*
 * Login screen. It checks nickname, phone and password and passes them to a LoginPresenter, and it
 * also starts QQ or WeChat login through LoginApi. Entering an 11-character phone number asks the
 * presenter for the names linked to it; setUserName fills the read-only nickname field or opens a
 * popup list to choose from. A single LoginInfo row stored with greenDAO holds the last successful
 * nickname and phone, which refill the form on the next visit. Results come back through the
 * LoginContract.View callbacks. The device id is saved for later use once the phone-state
 * permission is granted.
 */
package com.zalsalix.parent.ui.login;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.AppCompatEditText;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.zalsalix.parent.R;
import com.zalsalix.parent.SimpleWebViewActivity;
import com.zalsalix.parent.bean.FindUserNameByMobile;
import com.zalsalix.parent.bean.LoginInfo;
import com.zalsalix.parent.component.greendao.GreenDaoManager;
import com.zalsalix.parent.component.greendao.LoginInfoDao;
import com.zalsalix.parent.ui.base.BaseWithTiltleActivity;
import com.zalsalix.parent.ui.commonview.NoDoubleClickListener;
import com.zalsalix.parent.ui.login.adapter.ChooseUserNameAdapter;
import com.zalsalix.parent.ui.login.thirdLogin.LoginApi;
import com.zalsalix.parent.ui.login.thirdLogin.OnLoginListener;
import com.zalsalix.parent.ui.main.MainActivity;
import com.zalsalix.parent.util.SPUtils;
import com.mob.MobSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * The view side of LoginContract. The presenter calls back into loginSuccess, loginFail and
 * setUserName and reads the form through the getters.
 */
public class LoginActivity extends BaseWithTiltleActivity implements LoginContract.View{

    @BindView(R.id.tv_tomain)
    TextView tvTomain;
    @BindView(R.id.et_phoneNum)
    AppCompatEditText etPhoneNum;
    @BindView(R.id.et_password)
    AppCompatEditText etPassword;
    @BindView(R.id.tvly_password)
    TextInputLayout tvlyPassword;
    @BindView(R.id.img_seePW)
    ImageView imgSeePW;
    @BindView(R.id.tv_forgetPw)
    TextView tvForgetPw;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_third_login)
    TextView tvThirdLogin;
    @BindView(R.id.img_qqLogin)
    ImageView imgQqLogin;
    @BindView(R.id.img_wechatLogin)
    ImageView imgWechatLogin;
    @BindView(R.id.et_nick_name)
    AppCompatEditText etNickName;
    @BindView(R.id.img_showmore_id)
    ImageView img_showmore_id;
    @BindView(R.id.rlayout)
    View rlayout;
    @BindView(R.id.rootView)
    View rootView;


    /**
     * Created in initUiAndListener before the stored phone check, the text watcher, the login
     * button or any third-party callback can use it.
     */
    private LoginPresenter mLoginPresenter;

    /**
     * True while the password is masked. Each tap on the eye icon flips it.
     */
    private boolean mPWhide = true;

    /**
     * The nickname popup currently shown, if any. Most close paths set it back to null, but an
     * item pick only dismisses it, so isShowing must be checked as well.
     */
    private PopupWindow popupWindow;

    //第三方登录回调
    private OnLoginListener thirdListener;
    /**
     * Starts empty. setUserName replaces it only with a non-empty result, and the popup's adapter
     * and item clicks read this list.
     */
    private List<FindUserNameByMobile> userNames;

    private final int SDK_PERMISSION_REQUEST = 127;
    /**
     * Request code for the phone-state permission. It matches the request made in
     * initUiAndListener with the branch in onRequestPermissionsResult.
     */
    private final int READ_PHONE_STATE=128;

    private String  openType;
    private String permissionInfo;

    /**
     * The LoginInfo table is kept to at most one row, because the startup query uses unique(),
     * which expects no more than one result.
     */
    private LoginInfoDao loginInfoDao;


    /**
     * Initializes the Mob SDK that the QQ and WeChat login through ShareSDK depends on.
     */
    @Override
    public void initInjector() {
        MobSDK.init(this);
    }

    @Override
    public void initUiAndListener() {
        // When the extras carry flag "0031", a message is shown: the tips extra if it is present,
        // otherwise a fixed fallback text.
        if (getIntent().getExtras() != null) {
            String flag = getIntent().getExtras().getString("flag");
            String tips = getIntent().getExtras().getString("tips");
            if (!TextUtils.isEmpty(flag) && "0031".equals(flag)) {
                if (!TextUtils.isEmpty(tips)) {
                    showMsg(tips);
                } else {
                    showMsg("已在另一台手机登录，你已被强制退出");
                }
            }
        }

        // Removing the key listener stops typing in the nickname field. It is filled only from
        // storage, the name lookup or the popup.
        etNickName.setKeyListener(null);
        userNames = new ArrayList<>();
        // Checks run in order and stop at the first failure: nickname, empty phone, phone length,
        // empty password, then the agreement checkbox. For example, a 10-character phone number
        // shows the "wrong number" toast and never reaches the password check.
        btnLogin.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                String nickName = getNickName();
                String account = getAccount();
                String password = getPassword();
                if (TextUtils.isEmpty(nickName)) {
                    ShowToast("请填写昵称");
                    return;
                }
                if (TextUtils.isEmpty(account)) {
                    ShowToast("手机号不能为空");
                    return;
                }
                // Only the length is checked, so any 11 characters pass to the presenter.
                if (account.length() != 11) {
                    ShowToast("手机号有误");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ShowToast("密码不能为空");
                    return;
                }
               //判断注册协议是否已勾选
                if (!((CheckBox)findViewById(R.id.check_view)).isChecked()) {
                    ShowToast("请阅读并勾选用户协议和隐私保护协议");
                    return;
                }
                // All checks passed. The presenter takes the request and reports back through
                // loginSuccess or loginFail.
                mLoginPresenter.phoneLogin(nickName, account, password);
            }
        });
        // Each of these two links opens the matching agreement page in SimpleWebViewActivity with
        // a title.
        findViewById(R.id.tv_user_xy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleWebViewActivity.Companion.startAction(LoginActivity.this,"https://docs.example/v1.0.0/#/agreement","用户使用协议");
            }
        });
        findViewById(R.id.tv_privacy_xy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleWebViewActivity.Companion.startAction(LoginActivity.this,"https://docs.example/v1.0.0/#/privacy","隐私政策");
            }
        });
        // The presenter must exist before the stored phone check and the watcher below, because
        // both can call it right away.
        mLoginPresenter = new LoginPresenter(this);
        loginInfoDao = GreenDaoManager.getInstance().getSession().getLoginInfoDao();
        // unique() returns null when nothing has been saved yet. The form then starts empty.
        LoginInfo loginInfo = loginInfoDao.queryBuilder().build().unique();
        if (loginInfo != null) {
            String name = "" + loginInfo.getName();
            String phone = "" + loginInfo.getPhone();
            etNickName.setText(name);
            etPhoneNum.setText(phone);
        } else {
            etNickName.setText("");
            etPhoneNum.setText("");
        }

        //第三方登录回调
        thirdListener = new OnLoginListener() {
            @Override
            public void onLogin(Platform platform) {
                PlatformDb platdb = platform.getDb();
                String thirdIcon = platdb.getUserIcon();
                String openId = platdb.getUserId();
                String nickName = platdb.getUserName();
                String openType = platform.getName();
                SPUtils.saveString(LoginActivity.this, "thirdIcon", thirdIcon);
                SPUtils.saveString(LoginActivity.this, "openId", openId);
                SPUtils.saveString(LoginActivity.this, "nickName", nickName);
                SPUtils.saveString(LoginActivity.this, "openType", openType);
                //判断是否绑定手机号| 第三方登录
                mLoginPresenter.thirdLogin(platdb.getUserId());
            }
        };
        // 获取输入的用户名 | 根据输入的手机号获取用户名
        if (11 == etPhoneNum.getText().length()) {
            mLoginPresenter.checkPhoneNumToName(etPhoneNum.getText().toString());
        } else {
            img_showmore_id.setVisibility(View.GONE);
        }

        etPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit that leaves exactly 11 characters starts a name lookup and hides the
                // keyboard. Any other length hides the arrow and clears the nickname, so a name
                // never stays next to a number it does not belong to. For example, deleting one
                // digit from 11 leaves 10 and clears the name.
                if (s.length() == 11) {
                    mLoginPresenter.checkPhoneNumToName(s.toString());
                    hideSoftInputView();
                } else {
                    img_showmore_id.setVisibility(View.GONE);
                    etNickName.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // A touch anywhere on the root closes the name popup. Returning false lets the touch
        // continue to the view under it.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dissmissPopWindow();
                return false;
            }
        });
        // With the permission already granted, the device id is saved right away. Otherwise a
        // request is made, and onRequestPermissionsResult saves it under the same key.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, READ_PHONE_STATE);
        } else {
            TelephonyManager tm = (TelephonyManager) getSystemService(this.TELEPHONY_SERVICE);
            String DEVICE_ID = tm.getDeviceId();
            SPUtils.saveString(this, "registrationId", DEVICE_ID);

        }
    }
    /**
     * Replaces the stored row with the nickname and phone that are in the fields now, then opens
     * the main screen and finishes, so back does not return to login.
     */
    @Override
    public void loginSuccess() {
        Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
        loginInfoDao.deleteAll();
        loginInfoDao.insert(new LoginInfo(null, getNickName(),getAccount()));
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Opens the third-party login screen without finishing this one, so back comes back here.
     */
    @Override
    public void loginFail() {
        startActivity(new Intent(this, ThirdLoginActivity.class));
    }

    @Override
    public String getNickName() {
        return etNickName.getText().toString();
    }

    @Override
    public String getAccount() {
        return etPhoneNum.getText().toString();
    }

    @Override
    public String getPassword() {
        return etPassword.getText().toString();
    }

    @Override
    public void setUserName(List<FindUserNameByMobile> userNames) {
        // A null or empty result keeps the previous list, shows a message and hides the arrow. One
        // name is filled in directly. Two or more open the picker popup.
        if (null != userNames && userNames.size() > 0) {
            img_showmore_id.setVisibility(View.VISIBLE);
            this.userNames = userNames;
            if (this.userNames.size() == 1) {
                etNickName.setText("" + this.userNames.get(0).getName());
            } else {
                showUserNamePopWindow();
            }
        } else {
            showMsg("没有可选的用户名");
            img_showmore_id.setVisibility(View.GONE);
        }
    }

    /**
     * One handler for every click that the binder routes here. It branches on the view id, and the
     * login button is handled elsewhere.
     */
    @OnClick({R.id.tv_tomain, R.id.img_qqLogin, R.id.img_wechatLogin, R.id.img_seePW, R.id.tv_register,
            R.id.img_showmore_id, R.id.tv_forgetPw})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_qqLogin:
                // QQ login starts without checking whether a client is installed. WeChat, below,
                // first checks isClientValid and shows a toast if the client is missing.
                LoginApi qqApi = new LoginApi(false);
                qqApi.setPlatform(QQ.NAME);
                qqApi.setOnLoginListener(thirdListener);
                qqApi.login(this);
                break;
            case R.id.img_wechatLogin:
                Platform wechatPladt = ShareSDK.getPlatform(Wechat.NAME);
                if (wechatPladt.isClientValid()) {
                    LoginApi weChatApi = new LoginApi(false);
                    weChatApi.setPlatform(Wechat.NAME);
                    weChatApi.setOnLoginListener(thirdListener);
                    weChatApi.login(this);
                } else {
                    ShowToast("请先安装微信再登录");
                }
                break;
            case R.id.img_seePW:
                // Switches between showing and masking the password, and sets the matching eye
                // icon.
                if (mPWhide) {
                    this.etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    imgSeePW.setImageResource(R.drawable.icon_eye_0);
                } else {
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    imgSeePW.setImageResource(R.drawable.icon_eye);
                }
                this.mPWhide = !mPWhide;
                // Puts the cursor back at the end of the password after the display mode changes.
                etPassword.setSelection(etPassword.getText().length());
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class).putExtra("isRegister", true));
                break;
            case R.id.img_showmore_id:
                // The arrow toggles the popup. isAttachedInDecor exists only from API 22, hence
                // the version check. On 22 and later, a showing popup that is not attached in the
                // decor is left open.
                if (popupWindow != null && popupWindow.isShowing()) {
                    if (Build.VERSION.SDK_INT >= 22) {
                        if (popupWindow.isAttachedInDecor()) {
                            popupWindow.dismiss();
                            popupWindow = null;
                        }
                    } else {
                        popupWindow.dismiss();
                        popupWindow = null;
                    }
                } else {
                    showUserNamePopWindow();
                }
                break;
            case R.id.tv_forgetPw:
                //忘记密码
                startActivity(new Intent(this, ReSetPwActivity.class).putExtra("type", 1));
                break;
        }
    }

    /**
     * Builds a new focusable popup each time, anchored below rlayout, that lists userNames through
     * ChooseUserNameAdapter.
     */
    private void showUserNamePopWindow() {
        //加载弹出框的布局
        View contentView = getLayoutInflater().inflate(R.layout.activity_login_username_select_pop, null);
        //声明PopupWindow对象的引用
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        ListView listView = (ListView) contentView.findViewById(R.id.listv_pop);
        ChooseUserNameAdapter chooseUserNameAdapter = new ChooseUserNameAdapter(this, userNames);
        listView.setAdapter(chooseUserNameAdapter);

        // A background is needed for outside touches and the back key to dismiss the popup. Color
        // 0 keeps it transparent.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));

        //点击空白处时，隐藏掉pop窗口
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(rlayout);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every entry is cleared first, so the tapped entry always ends up selected and it
                // is the only selected one.
                userNamesReset();
                if (userNames.get(position).isSelect()) {
                    userNames.get(position).setSelect(false);
                } else {
                    userNames.get(position).setSelect(true);
                }
                chooseUserNameAdapter.notifyDataSetChanged();
                etNickName.setText("" + userNames.get(position).getName());
                // Only dismisses the popup; the popupWindow field keeps pointing at it.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }

            private void userNamesReset() {
                for (int i = 0; i < userNames.size(); i++) {
                    userNames.get(i).setSelect(false);
                }
            }
        });
    }

    /**
     * Closes a showing popup and drops the reference. It does nothing when no popup is open.
     */
    void dissmissPopWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }


    /**
     * 页面跳转关闭pop <>关闭当前页面关闭pop
     */
    @Override
    public void onBackPressed() {
        // The first back press only closes an open popup. The next one leaves the screen.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void showMsg(String string) {
        ShowToast(string);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A grant result of 0 equals PackageManager.PERMISSION_GRANTED. An empty result array, as
        // when the request is cancelled, counts as denied for the phone-state request.
        switch (requestCode) {
            // On a denial for this request code, a location-permission toast is shown.
            case SDK_PERMISSION_REQUEST:
                if (grantResults.length > 0 && grantResults[0] != 0) {
                    Toast.makeText(this, "请检查手机定位权限", Toast.LENGTH_SHORT).show();
                }
                break;
            case READ_PHONE_STATE:
                if (grantResults.length > 0 && grantResults[0] == 0) {
                    TelephonyManager tm = (TelephonyManager) getSystemService(this.TELEPHONY_SERVICE);
                    String DEVICE_ID = tm.getDeviceId();
                    SPUtils.saveString(this, "registrationId", DEVICE_ID);
                } else {
                    Toast.makeText(this, "读取手机信息权限被关闭，请开启", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Layout that the base activity inflates for this screen.
     */
    @Override
    public int initContentView() {
        return R.layout.activity_login;
    }

    /**
     * Both status bar hooks return false, which opts this screen out of the base activity's status
     * bar coloring and translucency.
     */
    @Override
    protected boolean isApplyStatusBarColor() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;

    }


}
