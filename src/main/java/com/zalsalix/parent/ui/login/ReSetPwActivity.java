/*
 * Password reset screen with two modes, chosen by the "type" extra. With 1, the default, the user
 * enters a phone number and picks a nickname from the accounts found for it. With any other value,
 * the stored account's phone and name are shown read-only. Typing an 11-character phone asks the
 * presenter for accounts; the presenter answers through setUserName, which fills a popup list. The
 * send-code text and the voice link both request a code, and setCheckCode then runs a 60-second
 * countdown that hides both until it ends. The next button validates the fields and calls reSetPw,
 * and reSetSuccess closes the screen.
 */
package com.zalsalix.parent.ui.login;

import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalsalix.parent.R;
import com.zalsalix.parent.bean.FindUserNameByMobile;
import com.zalsalix.parent.bean.LoginInfo;
import com.zalsalix.parent.component.greendao.GreenDaoManager;
import com.zalsalix.parent.component.greendao.LoginInfoDao;
import com.zalsalix.parent.ui.base.BaseWithTiltleActivity;
import com.zalsalix.parent.ui.login.adapter.ChooseUserNameAdapter;

import java.util.List;

public class ReSetPwActivity extends BaseWithTiltleActivity implements ReSetPwContract.View {


    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_phoneNum)
    EditText tvPhoneNum;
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
    @BindView(R.id.tv_confirm_verificationSent)
    TextView tvConfirmVerificationSent;
    @BindView(R.id.send_voice_ly)
    LinearLayout sendVioceLy;
    @BindView(R.id.tv_nick_name)
    EditText tvNickName;
    @BindView(R.id.til_nickname)
    TextInputLayout tilNickname;
    @BindView(R.id.send_vioce)
    TextView sendVioce;
    @BindView(R.id.til_phone)
    TextInputLayout tilPhone;
    @BindView(R.id.img_showmore_id)
    ImageView img_showmore_id;
    /**
     * True while the password is masked. The eye icon flips it.
     */
    private boolean mPWhide = true;//密码是否隐藏的标志位
    /**
     * 1 selects forgotten-password mode. Any other value selects change mode.
     */
    private int type;

    private ReSetPwPresenter mPresent;
    private TimeCount msgTimeCount;
    private String verifySendType;
    /**
     * Accounts returned for the typed phone. It is replaced only when a lookup returns a non-empty
     * list.
     */
    private List<FindUserNameByMobile> userNames;
    private PopupWindow popupWindow;
    private String userName;
    private LoginInfoDao loginInfoDao;


    private String mType;
    /**
     * The real stored phone number in change mode. It is sent in place of the masked text shown in
     * the field.
     */
    private String userPhone;

    @Override
    public void initInjector() {

        loginInfoDao = GreenDaoManager.getInstance().getSession().getLoginInfoDao();
    }

    @Override
    public void initUiAndListener() {

        // With no key listener the nickname cannot be typed; it is filled only from the popup or
        // from the stored account.
        tvNickName.setKeyListener(null);
        type = getIntent().getIntExtra("type", 1);
        String title = (1 == type) ? "忘记密码" : "修改密码";

        setTitleText(tvTitle, title, imgBack);
        if (1 != type) {
            // unique() expects at most one LoginInfo row. If there is none, the fields keep their
            // hints and stay editable.
            final LoginInfo loginInfo = loginInfoDao.queryBuilder().build().unique();
            if (loginInfo != null) {
                userName = loginInfo.getName() + "";
                userPhone = loginInfo.getPhone() + "";
                tvPhoneNum.setHint("");
                tvNickName.setHint("");
                // Hides characters 4 to 7 for display, so "12345678901" becomes "123****8901". A
                // number shorter than 7 characters is shown as it is.
                tvPhoneNum.setText(userPhone.length() >= 7 ? userPhone.substring(0, 3) + "****" + userPhone.substring(7, userPhone.length()) : userPhone);
                tvNickName.setText(userName);
                tvPhoneNum.setEnabled(false);
                tvNickName.setEnabled(false);
                tvPhoneNum.setTextColor(getResources().getColor(R.color.diverline));
                tvNickName.setTextColor(getResources().getColor(R.color.diverline));
            }

        }
        mPresent = new ReSetPwPresenter(this);
        // 60,000 ms in total, with a tick every 1,000 ms.
        msgTimeCount = new TimeCount(60000, 1000, false);//验证码
        // The watcher is added after the prefill above, so the masked number set in change mode
        // does not trigger a lookup.
        tvPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // A lookup runs only at exactly 11 characters. Any other length hides the account
                // dropdown arrow.
                if (charSequence.length() == 11) {
                    mPresent.checkPhoneNumToName(charSequence.toString());
                } else {
                    img_showmore_id.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @OnClick({R.id.img_visible, R.id.btn_next, R.id.img_showmore_id, R.id.tv_confirm_verificationSent})
    public void onClick(View v) {
        // All four fields are read up front because several branches below use them.
        String name = tvNickName.getText().toString();
        String phone = tvPhoneNum.getText().toString();
        String checkCode = etVerificationNum.getText().toString();
        String password = etSetPw.getText().toString();
        switch (v.getId()) {
            case R.id.img_visible: //切换密码可见状态
                if (mPWhide) {
                    etSetPw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    imgVisible.setImageResource(R.drawable.icon_eye_0);
                } else {
                    etSetPw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    imgVisible.setImageResource(R.drawable.icon_eye);
                }
                mPWhide = !mPWhide;
                // Changing the transformation moves the cursor, so it is put back at the end of
                // the text.
                etSetPw.setSelection(etSetPw.getText().length());
                break;

            case R.id.btn_next:
                if (1 == type) {
                    if (TextUtils.isEmpty(name)) {
                        showMsg("请填写昵称");
                        return;
                    }
                } else {
                    // Change mode sends an empty name.
                    name = "";
                }
                if (TextUtils.isEmpty(phone)) {
                    ShowToast("手机号码不能为空");
                    return;
                } else {
                    if (phone.length() != 11) {
                        ShowToast("手机号码长度有误");
                        return;
                    }
                }
                if (TextUtils.isEmpty(checkCode)) {
                    ShowToast("请输入验证码");
                    return;
                }

                if (TextUtils.isEmpty(password)) {
                    ShowToast("请设置密码");
                    return;
                }
                // The accepted length is 6 to 18 characters inclusive.
                if (password.length() > 18 || password.length() < 6) {
                    ShowToast("密码长度应为6-18位");
                    return;

                }
                // In change mode the field holds the masked text, which passes the 11-character
                // check. The real number replaces it here before sending.
                if (1 != type) {
                    phone = userPhone;
                }
                mPresent.reSetPw(name, phone, password, checkCode, type);
                break;

            case R.id.img_showmore_id: //显示账户下拉按钮
                // Tapping the arrow toggles the popup. The reference is cleared on dismiss, so the
                // next tap builds a new popup.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                } else {
                    showUserNamePopWindow();
                }
                break;

            case R.id.tv_confirm_verificationSent: //发送验证码
                if (TextUtils.isEmpty(phone)) {
                    ShowToast("手机号码不能为空");
                } else {
                    if (phone.length() != 11) {
                        ShowToast("手机号码长度有误");
                        return;
                    }
                    if (1 != type) {
                        phone = userPhone;
                    }
                    // The text link passes "0" as the last argument and the voice link passes "1".
                    // Both pass "D" as the type.
                    mPresent.verification(phone, "D", "0");
                }

                break;
        }

    }

    private void showUserNamePopWindow() {
        //设置contentView
        View contentView = getLayoutInflater()
                .inflate(R.layout.activity_login_username_select_pop, null);
        // A focusable popup sized to its list content.
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ListView listView = (ListView) contentView.findViewById(R.id.listv_pop);
        final ChooseUserNameAdapter chooseUserNameAdapter = new ChooseUserNameAdapter(this, userNames);
        listView.setAdapter(chooseUserNameAdapter);

        //显示PopupWindow
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Touches outside the popup close it. The transparent background is set just above.
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(tvNickName);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Every item is cleared first, so the check below always sees false and only the
                // tapped item ends up selected.
                userNamesReset();
                if (userNames.get(i).isSelect()) {
                    userNames.get(i).setSelect(false);
                } else {
                    userNames.get(i).setSelect(true);
                }
                chooseUserNameAdapter.notifyDataSetChanged();
                // Appending "" shows a null name as "null".
                tvNickName.setText(userNames.get(i).getName() + "");
                popupWindow.dismiss();
                popupWindow = null;

            }

            private void userNamesReset() {

                for (int i = 0; i < userNames.size(); i++) {
                    userNames.get(i).setSelect(false);
                }
            }
        });

    }


    @OnClick(R.id.send_vioce)
    public void onClick() {
        // Same phone checks as the text link, and in change mode the stored number is sent.
        String phone = tvPhoneNum.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ShowToast("手机号码不能为空");
            return;
        }

        if (phone.length() != 11) {
            ShowToast("手机号码长度有误");
            return;
        }
        if (1 != type) {
            phone = userPhone;
        }
        mPresent.verification(phone, "D", "1");
    }


    @Override
    public int initContentView() {
        return R.layout.activity_resetpw;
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
    public void showMsg(String msg) {
        ShowToast(msg);
    }

    @Override
    public void reSetSuccess() {
        // Closes the screen once the presenter reports that the reset succeeded.
        finish();

    }

    @Override
    public void setCheckCode(String checkCode) {

        // Starts the countdown and swaps both send options for the timer text until onFinish
        // restores them.
        msgTimeCount.start();
        tvConfirmVerificationSent.setVisibility(View.GONE);
        sendVioceLy.setVisibility(View.GONE);
        tvCountTime.setVisibility(View.VISIBLE);

    }

    @Override
    public void setUserName(List<FindUserNameByMobile> findUserNameByMobiles) {

        // A null or empty list hides the arrow and leaves any earlier list in userNames.
        if (findUserNameByMobiles != null && findUserNameByMobiles.size() > 0) {

            img_showmore_id.setVisibility(View.VISIBLE);
            this.userNames = findUserNameByMobiles;
            // A found list opens the account popup right away.
            showUserNamePopWindow();
        } else {
            img_showmore_id.setVisibility(View.GONE);
        }

    }


    /**
     * Runs the resend countdown. The constructor also stores the isVoice flag.
     */
    class TimeCount extends CountDownTimer {
        boolean isVoice;

        public TimeCount(long millisInFuture, long countDownInterval, boolean isVoice) {

            super(millisInFuture, countDownInterval);
            this.isVoice = isVoice;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left, truncated: 42,300 ms shows "42".
            tvCountTime.setText((millisUntilFinished / 1000) + "");
        }

        @Override
        public void onFinish() {
            // Brings back both send options once time runs out.
            tvConfirmVerificationSent.setVisibility(View.VISIBLE);
            sendVioceLy.setVisibility(View.VISIBLE);
            tvCountTime.setVisibility(View.GONE);
        }


    }


}
