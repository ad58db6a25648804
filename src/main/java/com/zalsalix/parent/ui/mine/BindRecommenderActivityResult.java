/*
 * Shows the result of binding a recommender: it sets a fixed title, fills a name label and a logo
 * image from the launching intent's "name" and "imgUrl" extras, and closes when the confirm button
 * is pressed.
 */
package com.zalsalix.parent.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalsalix.parent.R;
import com.zalsalix.parent.ui.base.BaseWithTiltleActivity;

/**
 * 绑定推荐人结果（BindRecommenderActivity 绑定成功后打开，带 name、imgUrl）
 */
public class BindRecommenderActivityResult extends BaseWithTiltleActivity {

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
        return R.layout.activity_bind_recommender_result;
    }

    @Override
    public void initInjector() {
    }

    @Override
    public void initUiAndListener() {
        setTitleText((TextView) findViewById(R.id.tv_title), "绑定推荐人", (ImageView) findViewById(R.id.img_back));
        ((TextView) findViewById(R.id.txtv_bind_result_name)).setText("" + getIntent().getStringExtra("name"));
        // Glide loads the image URL asynchronously and ties the request to this activity's
        // lifecycle, so the logo may appear after the rest of the screen is drawn.
        Glide.with(this).load(getIntent().getStringExtra("imgUrl")).into((ImageView) findViewById(R.id.imgv_bind_result_logo));
        findViewById(R.id.btn_bind_result_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
