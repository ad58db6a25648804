/*
 * Screen that lets the user pick one province, school or class tag and hands the pick back to the
 * screen that opened it. initUiAndListener creates the presenter, which fetches the options and
 * calls showProvince, showSchool and showClass. Each of these fills its FlowLayout with one
 * inflated TextView per option. Tapping a tag highlights it, puts its label and key into an
 * Intent, sets that Intent as the result and finishes the activity.
 */
package com.zalsalix.parent.ui.mine.rank;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalsalix.parent.R;
import com.zalsalix.parent.bean.QueryCondition;
import com.zalsalix.parent.ui.base.BaseWithTiltleActivity;
import com.zalsalix.parent.widget.FlowLayout;

import java.util.ArrayList;

public class RankChooseAreaActivity extends BaseWithTiltleActivity implements RankChooseAreaContract.View{

    @BindView(R.id.img_back)
    ImageView imgBack;

    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.province)
    ImageView province;
    @BindView(R.id.province_flow_layout)
    FlowLayout provinceFlowLayout;
    @BindView(R.id.province_rl)
    RelativeLayout provinceRl;
    @BindView(R.id.school)
    ImageView school;
    @BindView(R.id.school_flow_layout)
    FlowLayout schoolFlowLayout;
    @BindView(R.id.school_rl)
    RelativeLayout schoolRl;
    @BindView(R.id.classes)
    ImageView classes;
    @BindView(R.id.classes_flow_layout)
    FlowLayout classesFlowLayout;
    @BindView(R.id.class_rl)
    RelativeLayout classRl;
    /**
     * Set in initUiAndListener and used by the three show methods to inflate one tag per option.
     */
    private LayoutInflater mInflater;
    /**
     * Holds the result Intent built by the most recent tag tap; each tap replaces it.
     */
    private Intent intent;
    /**
     * Result code passed to setResult for every tag; nothing else assigns it, so it stays 0.
     */
    private int resultcode = 0;
    private RankChooseAreaPresenter presenter;
    @Override
    public void initInjector() {

    }

    @Override
    public void initUiAndListener() {
        // The presenter keeps this activity both as its view and as the Context for its
        // subscriber.
        presenter = new RankChooseAreaPresenter(this);
        presenter.getData();
        mInflater = LayoutInflater.from(this);
    }

    @Override
    public int initContentView() {
        return R.layout.activity_rank_choose_area;
    }

    @Override
    protected boolean isApplyStatusBarColor() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public void showMsg(String msg) {

    }

    /**
     * The switch handles only img_back, so any other view passed in does nothing.
     */
    @OnClick(R.id.img_back)
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    public void showProvince(ArrayList<QueryCondition> queryConditions) {
        //展示省份标签
        ArrayList<QueryCondition> queryConditionList = new ArrayList<QueryCondition>();
        // Copies each option into a new QueryCondition built from its name and key alone, so the
        // loop below works on its own list.
        for (int i = 0;i < queryConditions.size();i++){
            QueryCondition queryCondition = new QueryCondition(queryConditions.get(i).getName(),queryConditions.get(i).getKey());
            queryConditionList.add(queryCondition);
        }


        for (int i = 0;i < queryConditionList.size();i++){
            // Inflated against the flow layout for its layout params but with attachToRoot false,
            // so the tag is added explicitly by addView below.
            final TextView tv = (TextView) mInflater.inflate(R.layout.item_rank_flow_layout, provinceFlowLayout,false);
            final String label = queryConditionList.get(i).getName();//获取初始化数据
            final String key = queryConditionList.get(i).getKey();//获取初始化数据

            tv.setText(label);
            provinceFlowLayout.addView(tv);
            // Each listener captures its own tv, label and key; with three options, three
            // listeners each return their own pair.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Only the tapped tag is restyled before finishing; the other tags keep their
                    // look.
                    tv.setTextColor(getResources().getColor(R.color.white));
                    tv.setBackgroundResource(R.drawable.btn_lanse_selected);
                    intent = new Intent();
                    intent.putExtra("label", label);
                    intent.putExtra("key", key);

                    // The caller receives label and key as String extras under the fixed
                    // resultcode; nothing in the result says which group the tag came from.
                    setResult(resultcode, intent);
                    finish();
                }
            });
        }
    }
    //展示学校标签
    @Override
    public void showSchool(ArrayList<QueryCondition> queryConditions){
        // Same steps as showProvince but for schoolFlowLayout; the tags are appended, so calling
        // it again adds more tags after the earlier ones.
        ArrayList<QueryCondition> queryConditionList = new ArrayList<QueryCondition>();
        for (int i = 0;i < queryConditions.size();i++){
            QueryCondition queryCondition = new QueryCondition(queryConditions.get(i).getName(),queryConditions.get(i).getKey());
            queryConditionList.add(queryCondition);
        }
        for (int i = 0;i < queryConditionList.size();i++){
            final TextView tv = (TextView) mInflater.inflate(R.layout.item_rank_flow_layout, schoolFlowLayout,false);
            final String label = queryConditionList.get(i).getName();//获取初始化数据
            final String key = queryConditionList.get(i).getKey();//获取初始化数据

            tv.setText(label);
            schoolFlowLayout.addView(tv);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    tv.setTextColor(getResources().getColor(R.color.white));
                    tv.setBackgroundResource(R.drawable.btn_lanse_selected);
                    intent = new Intent();
                    intent.putExtra("label", label);
                    intent.putExtra("key", key);

                    // Finishing here means each visit returns at most one pick.
                    setResult(resultcode, intent);
                    finish();
                }
            });
        }
    }
    //展示班级标签
    @Override
    public void showClass(ArrayList<QueryCondition> queryConditions){
        // Same pattern for classes, filling classesFlowLayout.
        ArrayList<QueryCondition> queryConditionList = new ArrayList<QueryCondition>();
        for (int i = 0;i < queryConditions.size();i++){
            QueryCondition queryCondition = new QueryCondition(queryConditions.get(i).getName(),queryConditions.get(i).getKey());
            queryConditionList.add(queryCondition);
        }
        for (int i = 0;i < queryConditionList.size();i++){
            final TextView tv = (TextView) mInflater.inflate(R.layout.item_rank_flow_layout, classesFlowLayout,false);
            final String label = queryConditionList.get(i).getName();//获取初始化数据
            final String key = queryConditionList.get(i).getKey();//获取初始化数据
            tv.setText(label);
            classesFlowLayout.addView(tv);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    tv.setTextColor(getResources().getColor(R.color.white));
                    tv.setBackgroundResource(R.drawable.btn_lanse_selected);
                    intent = new Intent();
                    intent.putExtra("label", label);
                    intent.putExtra("key", key);

                    setResult(resultcode, intent);
                    finish();
                }

            });
        }
    }
}
