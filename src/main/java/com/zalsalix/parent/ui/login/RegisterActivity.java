/*
 * Runs the registration screen, which collects a phone number, a verification code and a password.
 * Taps are checked locally first, and only valid input reaches RegisterPresenter. The code-request
 * and voice buttons call verification with type 0 or 1, and the next button calls checkCode. The
 * presenter answers through setCheckCode, which starts a 60-second TimeCount and hides both send
 * options until it ends, and through checkSuccess, which passes the entered values on to
 * CompleteActivity.
 */
package com.zalsalix.parent.ui.login;

import android.content.Intent;
import android.os.CountDownTimer;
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
import com.zalsalix.parent.ui.base.BaseWithTiltleActivity;
import com.zalsalix.parent.ui.main.MainActivity;
import com.zalsalix.parent.util.StringManager;

public class RegisterActivity extends BaseWithTiltleActivity implements RegisterContract.View{

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_phoneNum)
    EditText etPhoneNum;
    @BindView(R.id.et_verificationNum)
    EditText etVerificationNum;
    @BindView(R.id.et_setPw)
    EditText etSetPw;
    @BindView(R.id.img_visible)
    ImageView imgVisible;
    @BindView(R.id.btn_next)
    Button btnRegister;
    @BindView(R.id.tv_countTime)
    TextView tvCountTime;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.send_voice_ly)
    LinearLayout sendVioceLy;
    @BindView(R.id.tv_confirm_verificationSent)
    TextView tvConfirmVerificationSent;
    /**
     * Built in initUiAndListener, so setCheckCode depends on that method having run first.
     */
    private TimeCount msgTimeCount;
    private RegisterPresenter mPresent;
    /**
     * Starts true, so the first tap on img_visible switches the password to plain text.
     */
    private boolean mPWhide = true;

    @Override
    public void initInjector() {

    }

    @Override
    public int initContentView() {
        return R.layout.activity_register;
    }

    @Override
    public void initUiAndListener() {
        mPresent = new RegisterPresenter(this);
        msgTimeCount = new TimeCount(60000, 1000,false);
        setTitleText(tvTitle,"注册",imgBack);
    }

    @OnClick({R.id.tv_confirm_verificationSent, R.id.img_visible, R.id.btn_next})
    public void onClick(View view) {
        String phoneNum = etPhoneNum.getText().toString();
        String verificationNum = etVerificationNum.getText().toString();
        String setPw = etSetPw.getText().toString();
        switch (view.getId()) {
            case R.id.tv_confirm_verificationSent://获取验证码
                // The checks run in a fixed order and stop at the first failure: empty, then not
                // exactly 11 characters, then rejected by StringManager.isMobileNO. For example,
                // "1380013" stops at the length check.
                if (TextUtils.isEmpty(phoneNum)){
                    ShowToast("手机号码不能为空");
                }else if (phoneNum.length() != 11){
                    ShowToast("手机号码长度有误");
                }else if (!StringManager.isMobileNO(phoneNum)){
                    ShowToast("手机号码格式有误");
                }else {
                    // This button sends type 0 and the send_vioce button sends 1; the presenter
                    // passes the type to the server and picks its toast by it.
                    mPresent.verification(phoneNum,0);
                }
                break;
            case R.id.img_visible://密码可见性
                // Swapping the transformation method shows or masks the text; the icon is switched
                // to match, and the flag is flipped afterward.
                if (mPWhide) {
                    etSetPw.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    imgVisible.setImageResource(R.drawable.icon_eye_0);
                } else {
                    etSetPw.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                    imgVisible.setImageResource(R.drawable.icon_eye);
                }
                mPWhide = !mPWhide;
                // Puts the cursor back at the end of the text after the transformation method has
                // been swapped.
                etSetPw.setSelection(etSetPw.getText().length());
                break;
            case R.id.btn_next://注册
                if (TextUtils.isEmpty(phoneNum)) {
                    ShowToast("手机号码不能为空");
                } else if (phoneNum.length() != 11) {
                    ShowToast("手机号码长度有误");
                } else if (TextUtils.isEmpty(verificationNum)) {
                    ShowToast("请输入验证码");
                } else if (TextUtils.isEmpty(setPw)) {
                    ShowToast("请设置密码");
                } else if (setPw.length() >= 6 && setPw.length() <= 18) {
                    if (!StringManager.isMobileNO(phoneNum)){
                        ShowToast("手机号码格式有误");
                    }else {
                        mPresent.checkCode(phoneNum,verificationNum);
                    }
                } else {
                    ShowToast("密码长度应为6-18字");
                }
                break;


        }
    }

    @Override
    public void setCheckCode(String verificationCode) {
        // Starts the countdown and hides both send options until TimeCount.onFinish shows them
        // again.
        msgTimeCount.start();
        tvConfirmVerificationSent.setVisibility(View.GONE);
        sendVioceLy.setVisibility(View.GONE);
        tvCountTime.setVisibility(View.VISIBLE);
    }

    @Override
    public void checkSuccess() {
        // The values are read from the fields again at this point, so an edit made while the check
        // was in flight is what gets forwarded.
        String phoneNum = etPhoneNum.getText().toString();
        String verificationNum = etVerificationNum.getText().toString();
        String setPw = etSetPw.getText().toString();
        Intent intent = new Intent(this, CompleteActivity.class);
        intent.putExtra("phone", phoneNum);
        intent.putExtra("inputCode", verificationNum);
        intent.putExtra("password", setPw);
        intent.putExtra("type","0");
        startActivity(intent);
    }

    @Override
    public void showMsg(String msg) {
        ShowToast(msg);
    }

    @OnClick(R.id.send_vioce)
    public void onClick() {
        String phoneNum = etPhoneNum.getText().toString();
        if (TextUtils.isEmpty(phoneNum)){
            ShowToast("手机号码不能为空");
        }else if (phoneNum.length() != 11){
            ShowToast("手机号码长度有误");
        }else if (!StringManager.isMobileNO(phoneNum)){
            ShowToast("请输入正确的手机号码");
        }else {
            mPresent.verification(phoneNum,1);
        }
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarColor() {
        return false;
    }

    class TimeCount extends CountDownTimer {
        boolean isVoice;
        public TimeCount(long millisInFuture, long countDownInterval,boolean isVoice) {
            super(millisInFuture, countDownInterval);
            this.isVoice = isVoice;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division shows whole seconds left; for example, 42750 ms displays as 42.
            tvCountTime.setText(millisUntilFinished / 1000 + "");
        }

        @Override
        public void onFinish() {
            // Reverses what setCheckCode did, so that a new code can be requested.
            tvConfirmVerificationSent.setVisibility(View.VISIBLE);
            sendVioceLy.setVisibility(View.VISIBLE);
            tvCountTime.setVisibility(View.GONE);
        }
    }
}
