/*
 * First step of changing the account's phone number. initInjector reads the single stored
 * LoginInfo record through GreenDao, shows its phone masked in a locked field, and builds the
 * appeal popup. Clicks are checked locally and then handed to ChangePhonePresenter1: send an SMS
 * (type 0) or voice (type 1) code, submit the typed code, or verify the password from the title
 * bar. The presenter answers through setCheckCode, showMsg and changeSuccess. setCheckCode starts
 * a 60-second TimeCount that hides both send entries until it finishes.
 */
package com.zalsalix.parent.ui.setting;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalsalix.parent.R;
import com.zalsalix.parent.bean.LoginInfo;
import com.zalsalix.parent.component.greendao.GreenDaoManager;
import com.zalsalix.parent.component.greendao.LoginInfoDao;
import com.zalsalix.parent.ui.base.BaseWithTiltleActivity;
import com.zalsalix.parent.util.ShowContent;
import com.zalsalix.parent.util.StringManager;

public class ChangePhoneActivity1 extends BaseWithTiltleActivity implements ChangePhoneContract1.View{
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_phoneNum)
    EditText tvPhoneNum;
    @BindView(R.id.et_third_login_verificationNum)
    EditText etThirdLoginVerificationNum;
    @BindView(R.id.img_verificationSent)
    ImageView imgVerificationSent;
    @BindView(R.id.tv_countTime)
    TextView tvCountTime;
    @BindView(R.id.send_voice_ly)
    LinearLayout sendVioceLy;
    @BindView(R.id.txtv_change_phone_uname_id)
    TextView textUname;
    @BindView(R.id.editv_change_phone_pwd_id)
    EditText editPwd;
    @BindView(R.id.imgv_change_phone_eye_id)
    ImageView imgVEyeisShow;
    @BindView(R.id.llayout_change_phone_eye_id)
    LinearLayout lLayoutEyeisShow;

    /**
     * Overwritten on every setCheckCode call; the next-step check sends the code the user typed,
     * not this value.
     */
    private String checkCode;
    /**倒计时*/
    private TimeCount msgTimeCount;
    /**
     * Starts false, so the first tap on the eye reveals the password.
     */
    private boolean isShow = false;
    private LoginInfoDao loginInfoDao;
    /**
     * Set only when a LoginInfo record exists; otherwise both stay null and the phone is read from
     * the edit text.
     */
    private String userPhone,userName;

    private ChangePhonePresenter1 presenter;
    @Override
    public void changeSuccess() {
        Intent intent = new Intent(ChangePhoneActivity1.this,ChangePhoneActivity2.class);
        startActivity(intent);
        finish();
    }

    private View appealView;
    private PopupWindow pop;


    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarColor() {
        return false;
    }

    @Override
    public int initContentView() {
        return R.layout.activity_change_phone1;
    }

    @OnClick({R.id.img_verificationSent, R.id.btn_next, R.id.account_appeal, R.id.llayout_change_phone_eye_id, R.id.imgv_change_phone_eye_id})
    public void onClick(View view) {
        // The stored number wins because the field shows masked text: "13812345678" is displayed
        // as "138****5678", which is also 11 characters and would pass the length check below.
        String phone = userPhone != null ? userPhone : tvPhoneNum.getText().toString();
        String code = etThirdLoginVerificationNum.getText().toString();
        switch (view.getId()) {
            case R.id.account_appeal:
                // The popup is built once in initPop; the window is dimmed to 0.5 here and
                // restored by the popup's dismiss listener.
                pop.showAtLocation(view, Gravity.BOTTOM,0,0);
                ShowContent.setWindowAlpha(this,0.5f);
                break;
            case R.id.btn_next:
                if(TextUtils.isEmpty(phone)){
                    ShowToast("手机号不为空");
                    return;
                }
                if(phone.length()!=11){
                    ShowToast("手机号码有误");
                    return;
                }
                if(TextUtils.isEmpty(code)){ //验证码由服务器（modifyMobileFirstStep）校验
                    ShowToast("验证码不正确");
                    return;
                }else{
                    presenter.changePhone(phone,code);
                }
                break;
            case R.id.imgv_change_phone_eye_id:
            case R.id.llayout_change_phone_eye_id:
                // HideReturnsTransformationMethod shows plain text; PasswordTransformationMethod
                // masks it again.
                if (isShow) {
                    isShow = false;
                    editPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    imgVEyeisShow.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_eye));
                } else {
                    isShow = true;
                    editPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    imgVEyeisShow.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_eye_0));
                }
                // Changing the transformation resets the cursor, so it is put back at the end of
                // the text.
                editPwd.setSelection(editPwd.getText().length());
                break;
            case R.id.img_verificationSent:
                // 短信验证码
                if(TextUtils.isEmpty(phone)){
                    ShowToast("手机号不为空");
                    return;
                }
                if(phone.length()!=11){
                    ShowToast("手机号码有误");
                    return;
                }
                if(!StringManager.isMobileNO(phone)){
                    ShowToast("手机号码格式有误");
                    return;
                }
                // The SMS path also requires StringManager.isMobileNO, beyond the empty and length
                // checks.
                presenter.sentCheckCode(phone,0);
                break;
        }
    }

    @OnClick(R.id.send_vioce)
    public void onClick() {
        // 语音验证码
        String phone = userPhone != null ? userPhone : tvPhoneNum.getText().toString();
        if(TextUtils.isEmpty(phone)){
            ShowToast("手机号码不能为空");
            return;
        }
        if(phone.length()!=11){
            ShowToast("手机号码长度有误");
            return;
        }
        // 1 selects a voice code, where the SMS button passes 0.
        presenter.sentCheckCode(phone,1);
    }

    /**
     * 设置返回的验证码
     * @param checkCode
     */
    @Override
    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
        // msgTimeCount is created once in initInjector, so each successful send reuses the same
        // timer.
        msgTimeCount.start();
        //隐藏短信和语音验证码的发送入口，显示倒计时
        imgVerificationSent.setVisibility(View.GONE);
        sendVioceLy.setVisibility(View.GONE);
        tvCountTime.setVisibility(View.VISIBLE);
    }



    /**
     * 显示提示语句
     * @param msg
     */
    @Override
    public void showMsg(String msg) {
        ShowToast(msg);
    }

    /**
     * 依赖注入，初始化数据
     */
    @Override
    public void initInjector() {
        presenter = new ChangePhonePresenter1(this);
        // 60000 ms in total with 1000 ms ticks; the isVoice flag is false here and onTick and
        // onFinish never read it.
        msgTimeCount = new TimeCount(60000, 1000,false);//构造CountDownTimer对象
        initPop();
        // Must run after views are bound, because it writes tvPhoneNum and textUname.
        loginInfoDao = GreenDaoManager.getInstance().getSession().getLoginInfoDao();
        // unique() returns null when the table is empty, which leaves the phone field editable.
        LoginInfo info = loginInfoDao.queryBuilder().build().unique();
        if (info != null) {
            // Concatenating with "" yields a non-null String, so userPhone is non-null whenever a
            // record exists.
            userName = "" + info.getName();
            userPhone = "" + info.getPhone();
            // Masks characters 3 to 6: "13812345678" becomes "138" + "****" + "5678". Numbers
            // shorter than 7 characters are shown unmasked.
            if (userPhone.length() >= 7) {
                tvPhoneNum.setText(userPhone.substring(0,3)+
                "****"+userPhone.substring(7,userPhone.length()));
            } else {
                tvPhoneNum.setText(userPhone);
            }
            // Locked so that the stored number, not edited text, is what gets submitted.
            tvPhoneNum.setEnabled(false);
            textUname.setText(userName);
        }
    }

    @Override
    public void initUiAndListener() {
        // The title bar's "next" verifies the password through checkUserInfo with the stored phone
        // and name. It is separate from btn_next, which submits phone and code.
        setTitleText(tvTitle,"修改手机号",imgBack,tvRight,"下一步", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = editPwd.getText().toString();
                if(TextUtils.isEmpty(password)){
                    ShowToast("请输入密码");
                    return;
                }else{
                    presenter.checkUserInfo(userPhone, userName, password);
                }
            }
        });
    }

    /**
     * 初始化申诉的弹窗
     */
    private void initPop() {
        appealView = LayoutInflater.from(this).inflate(R.layout.appeal_layout,null);
        appealView.findViewById(R.id.call_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4000000000"));
                // Without CALL_PHONE it only requests the permission (request code 1) and returns,
                // so the user must tap again after granting it.
                if (ActivityCompat.checkSelfPermission(ChangePhoneActivity1.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(ChangePhoneActivity1.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                    return;
                }
                startActivity(intent);
            }
        });
        appealView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
            }
        });

        // Full width and wrap height; passing true makes the popup focusable, so it can take back
        // presses.
        pop = new PopupWindow(appealView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop.setOutsideTouchable(true);
        // A background drawable is set so that outside touches can dismiss the popup; fully
        // transparent keeps it invisible.
        pop.setBackgroundDrawable(new ColorDrawable(0x00000000));
        pop.setAnimationStyle(R.style.AnimBottom);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs for every dismissal (cancel button, outside tap, back), so the dim from the
                // appeal click is always undone.
                ShowContent.setWindowAlpha(ChangePhoneActivity1.this,1f);
            }
        });
    }

    /**
     * 发送验证码 显示倒计时 60s
     */
    class TimeCount extends CountDownTimer {

        /**语音验证码*/
        boolean isVoice;
        /**
         * @param millisInFuture       倒计总时间
         * @param countDownInterval    间隔时间
         */
        public TimeCount(long millisInFuture, long countDownInterval,boolean isVoice) {
            super(millisInFuture, countDownInterval);
            this.isVoice = isVoice;
        }

        @Override
        public void onTick(long millisUtilFinished) {
            // Integer division in seconds: with 59999 ms left the label shows "59".
            tvCountTime.setText(millisUtilFinished/1000+"");
        }

        @Override
        public void onFinish() {
            //恢复发送入口，隐藏倒计时
            imgVerificationSent.setVisibility(View.VISIBLE);
            sendVioceLy.setVisibility(View.VISIBLE);
            tvCountTime.setVisibility(View.GONE);
        }
    }
}
