/*
 * Screen that shows the user's teaching materials as tags and returns the one tapped.
 * initUiAndListener sets up the inflater and the presenter, then asks for data; the presenter
 * calls showMaterial, which turns each item into a tag and puts one extra fixed tag first. A tap
 * highlights the tag, returns its label and key in an Intent with result code 1, and finishes the
 * activity.
 */
package com.zalsalix.parent.ui.mine.rank;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalsalix.parent.R;
import com.zalsalix.parent.bean.QueryCondition;
import com.zalsalix.parent.bean.QueryMaterial;
import com.zalsalix.parent.ui.base.BaseWithTiltleActivity;
import com.zalsalix.parent.widget.FlowLayout;

import java.util.ArrayList;

public class RankChooseMaterialActivity extends BaseWithTiltleActivity implements RankChooseMaterialContract.View{

    @BindView(R.id.img_back)
    ImageView imgBack;

    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.icon_material)
    ImageView iconMaterial;
    @BindView(R.id.rank_choose_material_flow_layout)
    FlowLayout rankChooseMaterialFlowLayout;
    private LayoutInflater layoutInflater;
    private RankChooseMaterialPresenter presenter;
    /**
     * Result code for every tag pick; it is assigned only here, so it is always 1.
     */
    private int resultCode = 1;
    @Override
    public void initInjector() {

    }

    @Override
    public void initUiAndListener() {
        presenter = new RankChooseMaterialPresenter(this);
        // The inflater is created before getData is called.
        layoutInflater = LayoutInflater.from(this);
        presenter.getData();

    }

    @Override
    public int initContentView() {
        return R.layout.activity_rank_choose_material;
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

    @OnClick(R.id.img_back)
    public void onClick() {
        finish();
    }

    @Override
    public void showMaterial(QueryMaterial queryMaterial) {
        // Maps each material item to a QueryCondition whose name is the material name and whose
        // key is the material id.
        ArrayList<QueryCondition>queryConditions = new ArrayList<QueryCondition>();
        for (int i = 0;i<queryMaterial.getItems().size();i++){
            QueryCondition queryCondition = new QueryCondition(queryMaterial.getItems().get(i).getMaterialName(),
                    queryMaterial.getItems().get(i).getMaterialId());
            queryConditions.add(queryCondition);
        }
        // Inserted at index 0 after the loop, so it shows first. With two items the list becomes
        // this entry plus those two, three tags in all, and tapping this one returns key "0000".
        // With no items it is the only tag.
        queryConditions.add(0,new QueryCondition("全部教材","0000"));
        for (int i = 0 ;i<queryConditions.size();i++){
            // attachToRoot is false, so the tag is added to the flow layout explicitly below.
            final TextView tv = (TextView) layoutInflater.inflate(R.layout.item_material_flowlayout, rankChooseMaterialFlowLayout,false);
            final String label = queryConditions.get(i).getName();//获取初始化数据
            final String key = queryConditions.get(i).getKey();//获取初始化数据
            tv.setText(label);
            rankChooseMaterialFlowLayout.addView(tv);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    tv.setTextColor(getResources().getColor(R.color.white));
                    tv.setBackgroundResource(R.drawable.btn_hongkuang_selected);
                    // A fresh local Intent for each tap carries the label and key back to the
                    // caller.
                    Intent intent = new Intent();
                    intent.putExtra("label", label);
                    intent.putExtra("key", key);

                    setResult(resultCode, intent);
                    finish();
                }
            });
        }
    }
}
