/*
 * Handles the second registration step: a required name, a province picked from a spinner the
 * presenter fills, and an optional dtrNo whose organization can be looked up. The values, together
 * with the extras from the opening intent, go to CompletePresenter.complete. The presenter answers
 * through showProvinceList, showOrgInfo, showMsg and registerSuccess, and registerSuccess replaces
 * the whole task with the main screen.
 */
package com.zalsalix.parent.ui.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalsalix.parent.R;
import com.zalsalix.parent.bean.Org;
import com.zalsalix.parent.ui.base.BaseWithTiltleActivity;
import com.zalsalix.parent.ui.main.MainActivity;
import com.zalsalix.parent.util.SPUtils;

import java.util.ArrayList;

/**
 * 完善信息（注册第二步）：RegisterActivity.checkSuccess 带 phone、inputCode、password、type 打开
 * （第三方登录绑定时另带 openId、openType、nickName）；填写姓名、省份、推荐码后 CompletePresenter.complete → userSign，
 * 注册成功（presenter 已写入 LoginDao）进入 MainActivity
 */
public class CompleteActivity extends BaseWithTiltleActivity implements CompleteContract.View {

    private CompletePresenter presenter;
    private EditText etName;
    private EditText etDtrNo;
    private TextView tvOrgName;
    private Spinner spinnerProvince;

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
        return R.layout.activity_complete;
    }

    @Override
    public void initInjector() {
    }

    @Override
    public void initUiAndListener() {
        setTitleText((TextView) findViewById(R.id.tv_title), "完善信息", (ImageView) findViewById(R.id.img_back));
        etName = (EditText) findViewById(R.id.et_complete_name);
        etDtrNo = (EditText) findViewById(R.id.et_complete_dtrNo);
        tvOrgName = (TextView) findViewById(R.id.tv_complete_org_name);
        spinnerProvince = (Spinner) findViewById(R.id.spinner_complete_province);
        // The presenter is created here and asked for provinces at once; they arrive through
        // showProvinceList.
        presenter = new CompletePresenter(this);
        presenter.findProvince();
        findViewById(R.id.btn_complete_find_org).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks up the organization for the trimmed dtrNo; the answer comes back through
                // showOrgInfo.
                presenter.findOrgByDtrNo(0, etDtrNo.getText().toString().trim());
            }
        });
        findViewById(R.id.btn_complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                complete();
            }
        });
    }

    private void complete() {
        String name = etName.getText().toString().trim();
        // Name is the only field checked here; because it is trimmed, a name of only spaces is
        // also rejected.
        if (TextUtils.isEmpty(name)) {
            ShowToast("请输入姓名");
            return;
        }
        // Null while the spinner has no items, for example before provinces load, and then sent as
        // an empty string.
        Object province = spinnerProvince.getSelectedItem();
        // getStringExtra returns null for any extra the opener did not put, such as openId,
        // openType and nickName on a plain phone registration.
        Intent intent = getIntent();
        // complete(...) hands its 12 arguments to UserApi.userSign in this order:
        // mobile, password, type, verificationCode, name, dtrNo, province, city, openId, openType, nickName, registrationId
        presenter.complete(
                intent.getStringExtra("phone"),
                intent.getStringExtra("password"),
                intent.getStringExtra("type"),
                intent.getStringExtra("inputCode"),
                name,
                etDtrNo.getText().toString().trim(),
                province == null ? "" : province.toString(),
                "",
                intent.getStringExtra("openId"),
                intent.getStringExtra("openType"),
                intent.getStringExtra("nickName"),
                SPUtils.getString(this, "registrationId", ""));
    }

    @Override
    public void registerSuccess() {
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the current task, so back from MainActivity
        // cannot reach the registration screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void showMsg(String txt) {
        ShowToast(txt);
    }

    @Override
    public void showProvinceList(ArrayList<String> arrayList) {
        // A new adapter is built from the given list on each call.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, arrayList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerProvince.setAdapter(adapter);
    }

    @Override
    public void showOrgInfo(int type, Org org) {
        // The type argument is not used; only the organization name is shown.
        tvOrgName.setText("" + org.getOrgName());
    }
}
