/*
 * Screen for changing the account's phone number. It validates the typed number and code, asks the
 * presenter to send an SMS or voice code or to submit the change, and reacts to the presenter's
 * callbacks. initInjector gets the LoginInfo DAO, and initUiAndListener creates the presenter and
 * a 60-second timer; clicks and callbacks use both. Once a code is sent, setCheckCode starts the
 * countdown and hides the send options until TimeCount.onFinish shows them again. On success,
 * changeSuccess rewrites the stored login phone and closes the screen.
 */
package com.zalsalix.parent.ui.setting;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalsalix.parent.R;
import com.zalsalix.parent.bean.LoginInfo;
import com.zalsalix.parent.component.greendao.GreenDaoManager;
import com.zalsalix.parent.component.greendao.LoginInfoDao;
import com.zalsalix.parent.ui.base.BaseWithTiltleActivity;
import com.zalsalix.parent.util.StringManager;

public class ChangePhoneActivity2 extends BaseWithTiltleActivity implements ChangePhoneContract2.View{
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_phoneNum)
    EditText tvPhoneNum;//手机号
    @BindView(R.id.et_third_login_verificationNum)
    EditText etThirdLoginVerificationNum;//验证码
    @BindView(R.id.txtv_verificationSent)
    TextView textVerificationSent;//获取验证码
    @BindView(R.id.tv_countTime)
    TextView tvCountTime;
    @BindView(R.id.send_voice_ly)
    LinearLayout sendVioceLy;//语音验证按钮

    private ChangePhonePresenter2 presenter;

    private String phone;//手机号码
    private String inputCode;//输入的验证码
    private String phoneAgo;//上一个手机号
    private LoginInfoDao loginInfoDao;

    /**
     * One countdown is shared by SMS and voice requests, and setCheckCode restarts it after either
     * succeeds.
     */
    private TimeCount msgTimeCount;//短信时间，用于控制下次点击间隔时间

    @OnClick({R.id.btn_next,R.id.txtv_verificationSent})
    public void onClick(View v){
        phone = tvPhoneNum.getText().toString();
        inputCode = etThirdLoginVerificationNum.getText().toString();
        switch (v.getId()){
            case R.id.btn_next:
                if(TextUtils.isEmpty(phone)){
                    ShowToast("手机号不为空");
                }else if(phone.length() != 11){
                    ShowToast("手机号码有误");
                }else if(TextUtils.isEmpty(inputCode)){
                    ShowToast("验证码不能为空");
                }else {
                    // Sends the raw text. The presenter calls changeSuccess only when the server
                    // returns "0000".
                    presenter.changePhone(phone,inputCode);
                }
                break;

            case R.id.txtv_verificationSent:
                if(TextUtils.isEmpty(phone)){
                    ShowToast("手机号不为空");
                }else if(phone.length() != 11){
                    ShowToast("手机号码有误");
                }else if(!StringManager.isMobileNO(phone)){
                    ShowToast("手机号码格式有误");
                }else {
                    presenter.sentCheckCode(phone,0);//发送短信验证码
                }
                break;
        }
    }

    @Override
    public void changeSuccess() {
        // Assumes a single stored login row and reads its current phone.
        LoginInfo loginInfo = loginInfoDao.queryBuilder().build().unique();
        if(loginInfo != null){
            // Concatenating with "" turns a null phone into the text "null", which then matches no
            // row in the lookup below.
            phoneAgo = loginInfo.getPhone()+"";
            //更新
            loginInfo = loginInfoDao.queryBuilder().where(LoginInfoDao.Properties.Phone.eq(phoneAgo)).build().unique();
            if(loginInfo != null){
                loginInfo.setPhone(phone);
                loginInfoDao.update(loginInfo);
                ShowToast("更换手机号成功");
                finish();
            }
        }
    }

    @Override
    public void setCheckCode(String checkCode) {
        // The checkCode argument is not used here. The call only switches the UI into countdown
        // mode.
        msgTimeCount.start();
        textVerificationSent.setVisibility(View.GONE);
        tvCountTime.setVisibility(View.VISIBLE);
        sendVioceLy.setVisibility(View.GONE);
    }

    @Override
    public void showMsg(String msg) {
        ShowToast(msg);
    }

    @Override
    public void initInjector() {
        loginInfoDao = GreenDaoManager.getInstance().getSession().getLoginInfoDao();
    }

    @Override
    public void initUiAndListener() {
        setTitleText(tvTitle,"修改手机号",imgBack);
        presenter = new ChangePhonePresenter2(this);
        // 60,000 ms total with 1,000 ms ticks, so the counter steps down once per second.
        msgTimeCount = new TimeCount(1000*60, 1000,false);
    }

    @Override
    public int initContentView() {
        return R.layout.activity_change_phone2;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarColor() {
        return false;
    }

    @OnClick(R.id.send_vioce)
    public void onClick() {
        String phone = tvPhoneNum.getText().toString();
        if(TextUtils.isEmpty(phone)){
            ShowToast("手机号码不能为空");
            return;
        }
        if(phone.length() != 11){
            ShowToast("手机号码长度有误");
            return;
        }
        presenter.sentCheckCode(phone,1);//语音验证
    }

    /**
     * 继承 CountDownTimer
     * 重写 父类的 onTick()、onFinish() 方法
     */
    class TimeCount extends CountDownTimer{
        boolean isVoice;
        /**
         *
         * @param millisInFuture    总时长
         * @param countDownInterval 间隔时间
         * @param isVoice           是否是语音验证码
         */
        public TimeCount(long millisInFuture, long countDownInterval,boolean isVoice) {
            super(millisInFuture, countDownInterval);
            this.isVoice = isVoice;
        }


        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 45,300 ms remaining displays "45".
            tvCountTime.setText((millisUntilFinished / 1000)+"");
        }

        @Override
        public void onFinish() {
            // Reverses setCheckCode and shows both send options again once the countdown ends.
            textVerificationSent.setVisibility(View.VISIBLE);
            tvCountTime.setVisibility(View.GONE);
            sendVioceLy.setVisibility(View.VISIBLE);
        }
    }
}
