/*
 * Lists the teaching materials of one category, chosen by the "type" intent extra, and lets the
 * user add materials not yet added. The presenter is created in initUiAndListener and starts
 * loading at once, handing the list back through SetRecycle into a BaseQuickAdapter. Adding goes
 * through presenter.addMaterial, and a successful add reloads the list. The view fields are bound
 * in onCreate after super.onCreate.
 */
package com.zalsalix.parent.ui.course;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalsalix.parent.R;
import com.zalsalix.parent.bean.MaterialType;
import com.zalsalix.parent.ui.base.BaseWithTiltleActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class MoreCourseActivity extends BaseWithTiltleActivity implements MoreCourseContract.View {


    @Override
    public void showMsg(String msg) {
        ShowToast(msg);
    }

    @Override
    public void initInjector() {

    }

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.more_title_name)
    TextView moreTitleName;
    private MoreCoursePresenter presenter;
    private BaseQuickAdapter<MaterialType, BaseViewHolder> adapter;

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
        return R.layout.activity_more_course;
    }

    @Override
    public void initUiAndListener() {
        // Defaults to 1 when the extra is missing. A value of 1 picks the first heading and any
        // other value picks the second, and the same int is sent to the presenter as the category.
        int type = getIntent().getIntExtra("type", 1);
        String name = type == 1 ? "本月推荐" : "本周最热";
        setTitleText(tvTitle, "更多",imgBack);
        moreTitleName.setText(name);
        // Building the presenter already starts the list request, and its results land in
        // SetRecycle, which uses the adapter assigned just below.
        presenter = new MoreCoursePresenter(this, type);
        recycle.setLayoutManager(new LinearLayoutManager(this));
        // Starts with null data; rows appear only once SetRecycle supplies a list.
        adapter = new BaseQuickAdapter<MaterialType, BaseViewHolder>(R.layout.item_add_book, null) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, MaterialType materialType) {
                baseViewHolder.setText(R.id.course_name, materialType.getMaterialName());
                baseViewHolder.setText(R.id.tv_nengliangkuai, "" + materialType.getEnergyNum());
                baseViewHolder.setText(R.id.number_add, "已添加" + materialType.getAddTimes() + "次");
                // An isHaveAdd value of 0 marks a material not yet added. Its row hides the added
                // label and offers a clickable add area.
                if (materialType.getIsHaveAdd() == 0) {
                    baseViewHolder.getView(R.id.txtv_add).setVisibility(View.GONE);
                    // Rows are recycled, so the add area is re-enabled explicitly in case an
                    // earlier tap on this reused row disabled it.
                    baseViewHolder.getView(R.id.add_1y).setEnabled(true);
                    baseViewHolder.setImageResource(R.id.add_img, R.drawable.btn_tianjia);
                    baseViewHolder.setOnClickListener(R.id.add_1y, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Disabling before the request blocks repeated taps from sending
                            // duplicate adds. The row is redrawn from fresh data when the
                            // presenter reloads after a successful add.
                            baseViewHolder.getView(R.id.add_1y).setEnabled(false);
                            presenter.addMaterial(materialType.getMaterialId());
                        }
                    });
                } else {
                    baseViewHolder.getView(R.id.txtv_add).setVisibility(View.VISIBLE);
                    // Already-added rows drop the click listener, so a recycled row does not keep
                    // another material's add action.
                    baseViewHolder.getView(R.id.add_1y).setOnClickListener(null);
                    baseViewHolder.setImageResource(R.id.add_img, R.drawable.btn_add_success);
                }
                baseViewHolder.setOnClickListener(R.id.course_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
            }
        };
        recycle.setAdapter(adapter);
    }

    @Override
    public void SetRecycle(ArrayList<MaterialType> list) {
        // Replaces all adapter rows with the presenter's list.
        adapter.setNewData(list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through MoreCourseActivity$$ViewBinder. Any use of those
        // fields has to come after this call.
        ButterKnife.bind(this);
    }


}
