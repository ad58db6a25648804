/*
 * Lists the units of one material and opens the challenge screen for the tapped unit.
 * initUiAndListener reads the student, material and class ids from the launching intent, starts
 * the unit request and sets up the title and adapter; the response later fills the adapter. A tap
 * forwards those ids plus the unit's id and name, then closes this screen.
 */
package com.zalsalix.parent.ui.grade.student;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalsalix.parent.R;
import com.zalsalix.parent.api.course.CourseApi;
import com.zalsalix.parent.bean.Curriculum;
import com.zalsalix.parent.component.Rx.CommonSubscriber2;
import com.zalsalix.parent.ui.base.BaseWithTiltleActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class StudentUnitSelectActivity extends BaseWithTiltleActivity {


    public static final String MATERIALID = "materialId";
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycle_select_unit)
    RecyclerView recycleSelectUnit;
    private String stuId;
    private String materialId;
    private String materialName;
    private String classid;
    private List<Curriculum.ItemsBean> beanlist;
    private BaseQuickAdapter<Curriculum.ItemsBean, BaseViewHolder> adapter;

    @Override
    protected boolean isApplyStatusBarColor() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public void initUiAndListener() {
        // getStringExtra yields null for an absent extra, and such a null is forwarded unchanged
        // to the next screen.
        stuId = getIntent().getStringExtra("stuId");
        materialId = getIntent().getStringExtra("materialId");
        materialName = getIntent().getStringExtra("materialName");
        classid = getIntent().getStringExtra("classId");
        beanlist = new ArrayList<>();
        loadData();
        setTitleText(tvTitle, "单元选择", imgBack);
        // Starts with no items; BaseQuickAdapter treats the null list as empty until setNewData
        // supplies the units.
        adapter =new BaseQuickAdapter<Curriculum.ItemsBean, BaseViewHolder>(R.layout.item_student_select_unit,null) {
            @Override
            protected void convert(BaseViewHolder helper, Curriculum.ItemsBean item) {
                helper.setText(R.id.tv_unit_name,item.getCurrName());
                helper.setText(R.id.tv_unit_content,item.getCurrContent());
            }
        };
        recycleSelectUnit.setLayoutManager(new LinearLayoutManager(this));
        recycleSelectUnit.setAdapter(adapter);
       adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
           @Override
           public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
               // Each tap builds a fresh intent carrying this screen's ids plus the tapped unit's
               // id and name.
               Intent intent = new Intent(StudentUnitSelectActivity.this,StudentChallengeActivity.class);
               Curriculum.ItemsBean itemsBean = (Curriculum.ItemsBean) adapter.getItem(position);
               intent.putExtra("stuId",stuId);
               intent.putExtra("materialId",materialId);
               intent.putExtra("materialName",materialName);
               intent.putExtra("currId",itemsBean.getCurrId());
               intent.putExtra("currName",itemsBean.getCurrName());
               intent.putExtra("classId",classid);
               // isActive is always true when the challenge screen is opened from here.
               intent.putExtra("isActive",true);
               StudentUnitSelectActivity.this.startActivity(intent);
               // Finishing here means backing out of the challenge screen does not return to this
               // list.
               finish();
           }
       });
    }



    private void loadData() {
        CourseApi courseApi = new CourseApi();
        courseApi.findCurriculum2(materialId, "", 1, 2000).subscribe(new CommonSubscriber2<Curriculum>(this) {

            @Override
            public void onNextDo(Curriculum response) {

                // The response items replace both the held list and the adapter's data in one
                // step.
                beanlist= response.getItems();

                adapter.setNewData(beanlist);
            }
        });
    }

    @Override
    public void initInjector() {
        
    }

    @Override
    public int initContentView() {
        return R.layout.activity_student_unit_select;
    }

}
