/*
 * Screen for one teaching material that shows the material's name and energy count, lists its
 * curriculum items, and lets the user add the material once. initUiAndListener reads the
 * MaterialType extra, picks the added or not-added look for the add button, and creates the
 * presenter. The presenter's constructor starts loading the item list, which later arrives through
 * SetRecycle. A tap on the add button calls the presenter, and addMaterialSuccess switches the
 * button to the added look and posts a RefreshAddBookEvent on the RxBus.
 */
package com.zalsalix.parent.ui.course;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalsalix.parent.R;
import com.zalsalix.parent.bean.Curriculum;
import com.zalsalix.parent.bean.MaterialType;
import com.zalsalix.parent.component.RxBus.RxBus;
import com.zalsalix.parent.event.RefreshAddBookEvent;
import com.zalsalix.parent.ui.base.BaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 加教材页面
 */
public class AddBookActivity extends BaseActivity implements AddBookContract.View {
    /**
     * Intent extra key for a Serializable MaterialType. If the extra is missing, material is null
     * and the first getter call throws.
     */
    public static final String PARAM = "MaterialInfo";
    @BindView(R.id.course_name)
    TextView courseName;
    @BindView(R.id.tv_nengliangkuai)
    TextView tvNengliangkuai;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.img_add)
    ImageView imgAdd;
    @BindView(R.id.add_tv)
    TextView addTv;
    @BindView(R.id.add_course)
    LinearLayout addCourse;
    private MaterialType material;
    private AddBookPresenter presenter;
    private BaseQuickAdapter<Curriculum.ItemsBean, BaseViewHolder> adapter;

    @Override
    public void initUiAndListener() {
        material = (MaterialType) getIntent().getSerializableExtra(PARAM);
        // An isHaveAdd of 1 shows the greyed added state, and this method attaches no listener to
        // it. Every other value shows the add state and wires the tap to the presenter.
        if(material.getIsHaveAdd() == 1){
            // Eight-digit colours are #AARRGGBB, so c8 gives an alpha of 200 out of 255.
            addCourse.setBackgroundColor(Color.parseColor("#c8d5d5d5"));
            addTv.setText("已添加");
            imgAdd.setImageResource(R.drawable.btn_add_success);
        }else{
            addCourse.setBackgroundColor(Color.parseColor("#af50cbff"));
            addTv.setText("添加到课程");
            imgAdd.setImageResource(R.drawable.btn_jia);
            addCourse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // presenter is read when the tap happens, after it has been assigned below,
                    // not when the listener is built.
                    presenter.addMaterial(material.getMaterialId());
                }
            });
        }

        courseName.setText(material.getMaterialName());
        // Appending "" turns the number into text, so setText shows the digits.
        tvNengliangkuai.setText(material.getEnergyNum() + "");
        // Building the presenter immediately sends the curriculum request, because its constructor
        // calls start.
        presenter = new AddBookPresenter(this,material);
        recycle.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<Curriculum.ItemsBean, BaseViewHolder>(R.layout.item_course, null) {
            @Override
            protected void convert(BaseViewHolder helper, Curriculum.ItemsBean item) {
                helper.setText(R.id.course_name, item.getCurrName());
                helper.setText(R.id.course_detail, item.getCurrContent());
                int getEnergyNum = item.getGetEnergyNum();
                // A count n from 0 to 3 fills the first n of three icons with icon_sx and leaves
                // the rest as icon_kx. For example, 2 fills nlk_1 and nlk_2 and leaves nlk_3
                // empty. Counts outside 0 to 3 set no icon at all.
                if (getEnergyNum == 0 || getEnergyNum == 1 || getEnergyNum == 2 || getEnergyNum == 3){
                    switch (getEnergyNum) {
                        case 0:
                            helper.setImageResource(R.id.nlk_1, R.drawable.icon_kx);
                            helper.setImageResource(R.id.nlk_2, R.drawable.icon_kx);
                            helper.setImageResource(R.id.nlk_3, R.drawable.icon_kx);
                            break;
                        case 1:
                            helper.setImageResource(R.id.nlk_1, R.drawable.icon_sx);
                            helper.setImageResource(R.id.nlk_2, R.drawable.icon_kx);
                            helper.setImageResource(R.id.nlk_3, R.drawable.icon_kx);
                            break;
                        case 2:
                            helper.setImageResource(R.id.nlk_1, R.drawable.icon_sx);
                            helper.setImageResource(R.id.nlk_2, R.drawable.icon_sx);
                            helper.setImageResource(R.id.nlk_3, R.drawable.icon_kx);
                            break;
                        case 3:
                            helper.setImageResource(R.id.nlk_1, R.drawable.icon_sx);
                            helper.setImageResource(R.id.nlk_2, R.drawable.icon_sx);
                            helper.setImageResource(R.id.nlk_3, R.drawable.icon_sx);
                            break;
                    }
                }
            }
        };
        recycle.setAdapter(adapter);
    }

    @Override
    public void SetRecycle(List<Curriculum.ItemsBean> lessonItemBeanList) {
        // Replaces the whole list with the loaded items rather than appending.
        adapter.setNewData(lessonItemBeanList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void addMaterialSuccess() {
        addCourse.setBackgroundColor(Color.parseColor("#c8d5d5d5"));
        addTv.setText("已添加");
        imgAdd.setImageResource(R.drawable.btn_add_success);
        // Removing the listener and setting isHaveAdd to 1 stop a second add request. They also
        // keep the local MaterialType in step with the successful response.
        addCourse.setOnClickListener(null);
        material.setIsHaveAdd(1);
        // Subscribers to RefreshAddBookEvent on the default RxBus are told about the addition.
        RxBus.getDefault().post(new RefreshAddBookEvent());

    }

    @Override
    public void showMsg(String msg) {
        ShowToast(msg);
    }

    @Override
    public void ShowError(String error) {

    }

    @Override
    public int initContentView() {
        return R.layout.activity_add_book;
    }

    @Override
    public void initInjector() {

    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarColor() {
        return false;
    }

    @OnClick(R.id.add_course)
    public void onClick() {
    }
}
