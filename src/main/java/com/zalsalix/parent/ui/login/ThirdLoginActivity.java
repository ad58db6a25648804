/*
 * Binding screen that collects a phone number, a verification code and a password, and hands them
 * on with the stored third-party identity. Clicks are validated locally first. Code requests go
 * through ThirdLoginPresenter, which reports back through showMsg and setCheckCode. Two 60-second
 * TimeCount timers hide the SMS and voice send controls until they expire. On a valid "next", the
 * first greenDAO Login row supplies openId, openType and name, and everything is forwarded to
 * CompleteActivity.
 */
package com.zalsalix.parent.ui.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalsalix.parent.R;
import com.zalsalix.parent.bean.Login;
import com.zalsalix.parent.component.greendao.GreenDaoManager;
import com.zalsalix.parent.component.greendao.LoginDao;
import com.zalsalix.parent.ui.base.BaseWithTiltleActivity;
import com.zalsalix.parent.ui.main.MainActivity;

public class ThirdLoginActivity extends BaseWithTiltleActivity implements ThirdLoginContract.View {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_phoneNum)
    EditText tvPhoneNum;
    @BindView(R.id.et_third_login_verificationNum)
    EditText etThirdLoginVerificationNum;
    @BindView(R.id.tv_countTime)
    TextView tvCountTime;
    @BindView(R.id.img_verificationSent)
    ImageView imgVerificationSent;
    @BindView(R.id.send_voice_ly)
    LinearLayout sendVioceLy;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.et_password)
    TextInputEditText etPassword;
    @BindView(R.id.tvly_password)
    TextInputLayout tvlyPassword;
    @BindView(R.id.img_seePW)
    ImageView imgSeePW;
    @BindView(R.id.password_ll)
    LinearLayout passwordLl;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.send_vioce)
    TextView sendVioce;
    private String checkCode;
    /**
     * The SMS timer also shows the remaining seconds in tvCountTime; the voice timer only hides
     * and later restores sendVioceLy.
     */
    private TimeCount msgTimeCount;
    private TimeCount vioceTimeCount;
    private ThirdLoginPresenter presenter;
    /**
     * True while the password is masked; each img_seePW tap flips it.
     */
    private boolean mPWhide = true;

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarColor() {
        return false;
    }

    @Override
    public void initUiAndListener() {
        setTitleText(tvTitle, "绑定", imgBack);
        presenter = new ThirdLoginPresenter(this);
        // 60000 ms in total with 1000 ms ticks; a tick with 45300 ms left shows "45".
        msgTimeCount = new TimeCount(60000, 1000, false);
        vioceTimeCount = new TimeCount(60000, 1000,true);
    }

    @Override
    public int initContentView() {
        return R.layout.activity_third_login;
    }

    @Override
    public void initInjector() {

    }

    @OnClick({R.id.img_back, R.id.img_verificationSent, R.id.img_seePW,R.id.btn_next})
    public void onClick(View view) {
        // All three fields are read on every click, including back and the eye toggle, so each
        // branch sees the same snapshot.
        String phone = tvPhoneNum.getText().toString();
        String verificationCode = etThirdLoginVerificationNum.getText().toString();
        String password = etPassword.getText().toString();
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_verificationSent:
                // The phone must be non-empty and exactly 11 characters long; the characters
                // themselves are not checked.
                if (TextUtils.isEmpty(phone)) {
                    ShowToast("手机号不为空");
                    return;
                } else if (phone.length() != 11) {
                    ShowToast("手机号码有误");
                    return;
                } else {
                    // The countdown starts before the request is sent, and the send icon stays
                    // hidden until onFinish, whatever the server answers.
                    msgTimeCount.start();
                    imgVerificationSent.setVisibility(View.GONE);
                    tvCountTime.setVisibility(View.VISIBLE);
                    // Type 0 is the SMS variant; the presenter picks its confirmation text from
                    // this value.
                    presenter.sentCheckCode(phone,0);
                }
                break;
            case R.id.img_seePW:
                //是否隐藏密码
                if (mPWhide) {
                    //显示密码
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    imgSeePW.setImageResource(R.drawable.icon_eye_0);

                } else {
                    //隐藏密码
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    imgSeePW.setImageResource(R.drawable.icon_eye);
                }
                // The flag is flipped after the new state is applied, so the next tap does the
                // opposite.
                mPWhide=!mPWhide;
                break;
            case R.id.btn_next:
                if (TextUtils.isEmpty(phone)) {
                    ShowToast("手机号不为空");
                    return;
                } else if (phone.length() != 11) {
                    ShowToast("手机号码有误");
                    return;
                } else {
                    if (TextUtils.isEmpty(verificationCode)) {
                        ShowToast("验证码不正确");
                        return;
                    } else { //验证码由服务器在注册（userSign）时校验
                        if (TextUtils.isEmpty(password)){
                            ShowToast("请填写密码");
                        }else {
                            // Inclusive range: 5 characters are rejected, while 6 and 18 are
                            // accepted.
                            if (password.length() < 6 || password.length() > 18) {
                                ShowToast("密码长度应为6-18位");
                            } else {
                                //跳转
                                LoginDao loginDao = GreenDaoManager.getInstance().getSession().getLoginDao();
                                // Runs the query twice and uses only the first stored Login. If
                                // the table is empty, no screen opens and no message is shown.
                                if(loginDao.queryBuilder().build().list().size()!=0){
                                    Login login = loginDao.queryBuilder().build().list().get(0);
                                    Intent intent = new Intent(ThirdLoginActivity.this, CompleteActivity.class);
                                    intent.putExtra("phone", phone);
                                    intent.putExtra("password", password);
                                    intent.putExtra("type", "1");
                                    intent.putExtra("inputCode", verificationCode);
                                    intent.putExtra("openId",login.getOpenId());
                                    intent.putExtra("openType",login.getOpenType());
                                    intent.putExtra("nickName",login.getName());
                                    startActivity(intent);
                                }
                            }
                        }
                    }
                }
                break;
        }
    }

    @OnClick(R.id.send_vioce)
    public void onClick() {
        String phone = tvPhoneNum.getText().toString();
        if (TextUtils.isEmpty(phone)){
            ShowToast("手机号码不能为空");
        }else if (phone.length()!=11){
            ShowToast("手机号码长度有误");
        }else {
            // Type 1 asks for a voice call. Unlike the SMS path, the request is sent before the
            // timer starts, and the whole voice layout is hidden for 60 s.
            presenter.sentCheckCode(phone,1);
            vioceTimeCount.start();
            sendVioceLy.setVisibility(View.GONE);
        }
    }

    @Override
    public void bingedSuccess() {
        // Opens MainActivity without finishing this screen.
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public void showMsg(String msg) {
        ShowToast(msg);
    }

    @Override
    public void setCheckCode(String checkCode) {
        // Holds the stringified content of a successful send response.
        this.checkCode = checkCode;
    }

    //时间计数器
    class TimeCount extends CountDownTimer {
        /**
         * Chooses which views this timer drives, so one class serves both the SMS timer and the
         * voice timer.
         */
        boolean isVoice =false;

        public TimeCount(long millisInFuture, long countDownInterval,boolean isVoice) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
            this.isVoice= isVoice;
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // When time runs out, the voice timer restores its layout, while the SMS timer swaps
            // the countdown text back for the send icon.
            if (isVoice){
                sendVioceLy.setVisibility(View.VISIBLE);
            }else {
                imgVerificationSent.setVisibility(View.VISIBLE);
                tvCountTime.setVisibility(View.GONE);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Only the SMS timer updates a visible countdown.
            if (!isVoice)
                tvCountTime.setText(millisUntilFinished / 1000 + "");
        }
    }
}
