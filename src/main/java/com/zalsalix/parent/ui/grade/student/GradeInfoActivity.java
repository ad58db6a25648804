/*
 * Shows a class's details. initUiAndListener sets the title, creates the presenter with this
 * activity as its view, and stores the class id and the official-class flag from the Intent. When
 * setAdapter receives a GradeInfo, it inflates a footer, fills in the school, class number and
 * course, and adds the footer to the content frame. The footer's rows open a QR-code dialog, a
 * leave-class confirmation, or StudentManagerActvitiy in student or teacher mode.
 * StudentManagerActvitiy receives the class id, the stored flag and the teacher list.
 */
package com.zalsalix.parent.ui.grade.student;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalsalix.parent.R;
import com.zalsalix.parent.bean.GradeInfo;
import com.zalsalix.parent.ui.base.BaseWithTiltleActivity;
import com.zalsalix.parent.ui.commonview.CommonDialog;
import com.zalsalix.parent.ui.teacher.StudentManagerActvitiy;
import com.zalsalix.parent.ui.teacher.dialog.QRCodeDialogFragment;
import com.zalsalix.parent.util.IntentUtils;

import java.io.Serializable;

/**
 * 描述:班级详情页
 */

public class GradeInfoActivity extends BaseWithTiltleActivity implements  GradeInfoContract.View{

    @BindView(R.id.content)
    FrameLayout content;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private GradeInfoPresenter presenter;
    private String classId;
    private CommonDialog commonDialog;
    /**
     * Footer rows, reassigned each time setAdapter runs.
     */
    private RelativeLayout classMeatl_id;
    private RelativeLayout tearch_id;
    /**
     * Passed unchanged to StudentManagerActvitiy as "isofficialclass".
     */
    private String isOfficialClass;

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
        return R.layout.activity_grade_info;
    }

    @Override
    public void initInjector() {

    }

    @Override
    public void initUiAndListener() {

        setTitleText(tvTitle,"班级详情",imgBack);
        // The presenter gets this activity as its GradeInfoContract.View and reports back through
        // setAdapter and showMsg.
        presenter = new GradeInfoPresenter(this);
        Intent intent = getIntent();
        classId = intent.getStringExtra("classId");
        isOfficialClass = intent.getStringExtra("isofficialclass");

    }

    @OnClick(R.id.img_back)
    public void onClick() {
        finish();
    }

    @Override
    public void setAdapter(final GradeInfo gradeInfo) {

        // The footer is inflated without a parent and attached to content at the end of this
        // method. Each call adds one more footer.
        View inflate = LayoutInflater.from(this).inflate(R.layout.grade_info_footer, null);
        RelativeLayout grade_qr_code_rl = (RelativeLayout) inflate.findViewById(R.id.grade_qr_code_rl);
        TextView agency_name = (TextView) inflate.findViewById(R.id.agency_name);
        TextView grade_num = (TextView) inflate.findViewById(R.id.grade_num);
        TextView grade_course_name = (TextView) inflate.findViewById(R.id.grade_course_name);
        TextView quit_grade = (TextView) inflate.findViewById(R.id.quit_grade);
        classMeatl_id = (RelativeLayout) inflate.findViewById(R.id.classMeatl_id);
        tearch_id = (RelativeLayout) inflate.findViewById(R.id.tearch_id);
        agency_name.setText(gradeInfo.getSchoolName());
        grade_num.setText(gradeInfo.getClassNum());
        grade_course_name.setText(gradeInfo.getMaterialName());
        grade_qr_code_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The QR dialog is built from the class number and added under the tag "CODE".
                QRCodeDialogFragment
                        .newInstance(gradeInfo.getClassNum())
                        .show(getSupportFragmentManager(), "CODE");
            }
        });
        quit_grade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks, with 取消 and 确定 buttons, whether the user really wants to leave the class.
                commonDialog = new CommonDialog(GradeInfoActivity.this, "取消", "确定", "真的要离开一起陪伴您学习过的老师和小伙伴吗？") {
                    @Override
                    public void clickCallBack() {

                    }
                };
                commonDialog.show();
            }
        });
        classMeatl_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the list in student mode with isCreater "0". The teacher list is cast to
                // Serializable, so its runtime type must implement it.
                Bundle bundle =new Bundle();
                bundle.putString("classId",classId);
                bundle.putBoolean("isStudent",true);
                bundle.putString("isCreater","0");
                bundle.putString("isofficialclass",isOfficialClass);
                bundle.putSerializable("LIST", (Serializable) gradeInfo.getTeacherList());
                IntentUtils.startActivity(GradeInfoActivity.this,StudentManagerActvitiy.class,bundle);
            }
        });
        tearch_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same bundle as the student row except isStudent is false, which opens teacher
                // mode.
                Bundle bundle =new Bundle();
                bundle.putString("classId",classId);
                bundle.putBoolean("isStudent",false);
                bundle.putString("isCreater","0");
                bundle.putString("isofficialclass",isOfficialClass);
                bundle.putSerializable("LIST", (Serializable) gradeInfo.getTeacherList());
                IntentUtils.startActivity(GradeInfoActivity.this,StudentManagerActvitiy.class,bundle);
            }
        });

        content.addView(inflate);
    }


    /**
     * Messages from the presenter are shown as a toast.
     */
    @Override
    public void showMsg(String s) {
        ShowToast(s);
    }
}
