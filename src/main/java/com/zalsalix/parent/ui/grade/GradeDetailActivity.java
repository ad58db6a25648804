/*
 * Shows one class: its name as the title, its students in a five-column grid, and a join button
 * whose label, colour and click action follow the user's status in that class. The class item
 * arrives as a serializable intent extra, and its id is handed to GradeDetailPresenter, which
 * loads the detail at once and calls initView back. Pressing join asks the presenter to apply. On
 * success, addSucess disables the button.
 */
package com.zalsalix.parent.ui.grade;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalsalix.parent.R;
import com.zalsalix.parent.bean.Grade;
import com.zalsalix.parent.bean.GradeDetail;
import com.zalsalix.parent.ui.base.BaseWithTiltleActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 年级详情
 */

public class GradeDetailActivity extends BaseWithTiltleActivity implements GradeDetailContract.View {

    /**
     * Intent extra key under which callers must put the Grade.ItemsBean to show.
     */
    public static final String GRADEINFO = "info";

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.grade_recycle)
    RecyclerView gradeRecycle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.add_grade)
    Button addGrade;

    private BaseQuickAdapter<GradeDetail.StudentListBean, BaseViewHolder> adapter;
    private GradeDetailPresenter presenter;
    private Grade.ItemsBean grade;


    @Override
    public int initContentView() {
        return R.layout.activity_grade_detail;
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

    @Override
    public void initUiAndListener() {
        // The extra must be present, since its class id and name drive the presenter and the
        // title.
        grade = (Grade.ItemsBean) getIntent().getSerializableExtra(GRADEINFO);
        presenter = new GradeDetailPresenter(this,grade.getClassId());
        setTitleText(tvTitle, grade.getClassName(), imgBack);
        // The adapter starts with no data; initView later fills it through setNewData.
        adapter = new BaseQuickAdapter<GradeDetail.StudentListBean, BaseViewHolder>(R.layout.item_student, null) {
            @Override
            protected void convert(BaseViewHolder helper, GradeDetail.StudentListBean item) {
                helper.setText(R.id.student_name, item.getStudentName());
            }
        };
        // Five cells per row, so twelve students fill rows of 5, 5 and 2.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        gradeRecycle.setLayoutManager(layoutManager);
        gradeRecycle.setAdapter(adapter);
    }

    @Override
    public void showMsg(String msg) {
        ShowToast(msg);
    }

    @Override
    public void initView(final GradeDetail detail) {
        if (detail == null)
            return;
        adapter.setNewData(detail.getStudentList());
        // A status other than the four cases leaves the button as the layout defined it. Only the
        // empty-status case and the "2" (rejected) case attach a click listener that applies to
        // join; the other two only change the text and background.
        switch (detail.getUserStatus()) {
            case "":
                addGrade.setText("加入");
                addGrade.setBackgroundResource(R.drawable.blue_corner_3_bg);
                addGrade.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.addGrade();
                    }
                });
                break;
            case "0":
                addGrade.setText("审核中");
                addGrade.setBackgroundResource(R.drawable.blue_corner_3_bg);
                break;
            case "1":
                addGrade.setText("已加入");
                addGrade.setBackgroundResource(R.drawable.green_corner_3_bg);
                break;
            case "2":
                addGrade.setText("被拒绝");
                addGrade.setBackgroundResource(R.drawable.grey_corner_3_bg);
                addGrade.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.addGrade();
                    }
                });
                break;
        }
    }

    @Override
    public void addSucess() {
        // Disabling the button stops further clicks from sending another request, and the label
        // changes to "applying".
        addGrade.setEnabled(false);
        addGrade.setText("申请中");
        addGrade.setBackgroundResource(R.drawable.green_submit_bg);
    }
}
