/*
 * Minimal NBaseActivity subclass that shows what the base class does with its hooks. setViewConfig
 * builds a ViewConfig with a title, right text and a listener that stores the clicked view.
 * initView notes whether that config already exists.
 */
package com.zalsalix.parent.ui.base;

import android.content.Intent;
import android.view.View;

import com.zalsalix.parent.R;

/** Test-only screen on NBaseActivity's own title bar. */
public class RecordingNBaseActivity extends NBaseActivity {
    View clickedRight;
    boolean configReadyAtInitView;

    @Override
    protected void setContentViews() {
        setContentView(R.layout.item_progress);
    }

    @Override
    public void setViewConfig() {
        mViewConfig = new ViewConfig();
        mViewConfig.setTitleString("参与的学员").setRightText("完成").setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedRight = v;
            }
        }).hideLoadPage();
    }

    @Override
    public void initView(Intent intent) {
        // This is true only if the base class calls setViewConfig before initView.
        configReadyAtInitView = mViewConfig != null;
    }

    @Override
    public void loadData() {
    }
}
