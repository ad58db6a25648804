/*
 * Shows a screen titled "个人信息" that uses layout activity_user_info through NBaseActivity's hooks;
 * initView and loadData are empty, so it displays only that layout.
 */
package com.zalsalix.parent.ui.setting;

import android.content.Intent;

import com.zalsalix.parent.R;
import com.zalsalix.parent.ui.base.NBaseActivity;

/**
 * <p> 个人信息 </p>
 *
 */
public class UserInfoActivity extends NBaseActivity {

    @Override
    protected void setContentViews() {
        setContentView(R.layout.activity_user_info);
    }

    @Override
    public void setViewConfig() {
        mViewConfig = new NBaseActivity.ViewConfig();
        mViewConfig.setTitleString("个人信息");

    }

    @Override
    public void initView(Intent intent) {


    }

    @Override
    public void loadData() {

    }
}
