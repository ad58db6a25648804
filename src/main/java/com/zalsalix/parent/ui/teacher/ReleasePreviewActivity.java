/*
 * Shows a preview of a class task before it is sent, built from a BatchTask passed in the intent:
 * material, end time, remark, unit list, chosen role and target students. Students are shown as
 * labels in a flow layout, with one small dot for every five names. For an all-students task, the
 * list is fetched from TeacherAPI in pages of ten, and a "more" control loads the next page.
 * Releasing posts the task. On success it returns a result to the caller, opens TaskListActivity
 * for the class and closes.
 */
package com.zalsalix.parent.ui.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalsalix.parent.R;
import com.zalsalix.parent.bean.NoEncryptResponse;
import com.zalsalix.parent.component.Rx.CommonSubscriber2;
import com.zalsalix.parent.ui.base.BaseWithTiltleActivity;
import com.zalsalix.parent.ui.teacher.adapter.ReleasePreviewAdapter;
import com.zalsalix.parent.ui.teacher.bean.BatchTask;
import com.zalsalix.parent.ui.teacher.bean.StuListBean;
import com.zalsalix.parent.ui.teacher.bean.StuManagerListBean;
import com.zalsalix.parent.ui.teacher.request.TeacherAPI;
import com.zalsalix.parent.widget.FlowLayout;

public class ReleasePreviewActivity extends BaseWithTiltleActivity implements ReleasePreviewContract.View {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.re_edit_tv)
    TextView reEditTv;
    @BindView(R.id.release_tv)
    TextView releaseTv;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.material_name_tv)
    TextView materialNameTv;
    @BindView(R.id.material_ll)
    LinearLayout materialLl;
    @BindView(R.id.unit_ll)
    LinearLayout unitLl;
    @BindView(R.id.unit_recycler)
    RecyclerView unitRecycler;
    @BindView(R.id.unit_recycler_ll)
    LinearLayout unitRecyclerLl;
    @BindView(R.id.end_time_tv)
    TextView endTimeTv;
    @BindView(R.id.time_ll)
    LinearLayout timeLl;
    @BindView(R.id.student_ll)
    LinearLayout studentLl;
    @BindView(R.id.role_ll)
    LinearLayout lLayoutRole;
    @BindView(R.id.student_flow_layout)
    com.zalsalix.parent.widget.FlowLayout studentFlowLayout;
    @BindView(R.id.student_list_ll)
    LinearLayout studentListLl;
    @BindView(R.id.remarks_ll)
    LinearLayout remarksLl;
    @BindView(R.id.remarks_content_tv)
    TextView remarksContentTv;
    @BindView(R.id.remarks_content_ll)
    LinearLayout remarksContentLl;
    @BindView(R.id.btn_more_student)
    TextView btnMoreStudent;
    @BindView(R.id.flowLayout_parent_rl)
    RelativeLayout flowLayoutParentRl;
    @BindView(R.id.button_ll)
    LinearLayout buttonLl;
    @BindView(R.id.small_point_flow_layout)
    FlowLayout smallPointFlowLayout;
    @BindView(R.id.more_rl)
    LinearLayout morell;
    @BindView(R.id.text_role_name_choose)
    TextView textRoleName;
    /**
     * Layout resource id returned for this screen.
     */
    @Override
    public int initContentView() {
        return R.layout.activity_release_preview;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarColor() {
        return false;
    }

    /**
     * batchTask comes from the intent; pageNo is the next server page that the "more" control will
     * request.
     */
    private BatchTask batchTask;
    private int pageNo;
    @Override
    public void initUiAndListener() {
        // Starting at 1 makes the first student request ask for page 1.
        pageNo=1;
        // The intent extras must hold a Serializable BatchTask under "batchTask"; the lines below
        // read from it with no check.
        batchTask=(BatchTask)getIntent().getExtras().getSerializable("batchTask");
        materialNameTv.setText(batchTask.getMaterialName());
        endTimeTv.setText(batchTask.getEndTime());
        remarksContentTv.setText(batchTask.getRemark());
        // batchTask must be set before these calls, because initRecyclerView and initStudent both
        // read it.
        initTitle();
        initRecyclerView();
        initStudent();
        // The role row appears only for a non-empty role id; "-1" is shown as ALL, and any other
        // id shows the role name.
        if (batchTask != null && !TextUtils.isEmpty(batchTask.getRoleId())) {
            lLayoutRole.setVisibility(View.VISIBLE);
            if (batchTask.getRoleId().equals("-1")) {
                textRoleName.setText("ALL");
            }else {
                textRoleName.setText(""+batchTask.getRoleName());
            }
        }
    }

    @OnClick({R.id.img_back, R.id.re_edit_tv, R.id.release_tv})
    public void onViewClicked(View view) {
        // Back and re-edit both just close the screen without sending anything; only release calls
        // releaseTask.
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.re_edit_tv:
                finish();
                break;
            case R.id.release_tv:
                releaseTask();
                break;
        }
    }

    @Override
    public void initTitle() {
        tvTitle.setText("发布预览");
    }

    @Override
    public void initInjector() {

    }

    @Override
    public void initRecyclerView() {
        // The adapter gets the task's preview items, its material id, an empty string and the role
        // id.
        unitRecycler.setLayoutManager(new LinearLayoutManager(this));
        unitRecycler.setAdapter(new ReleasePreviewAdapter(batchTask.getPreviewItemBean(),this,batchTask.getMaterialId(),"",batchTask.getRoleId()));
    }

    @Override
    public void initStudent() {
        // size is the count divided by five, rounded up. For example, 12 students give 12/5+1 = 3
        // dots, and 10 give 2.
        int size = batchTask.getStuListBeen().size()%5==0?batchTask.getStuListBeen().size()/5:batchTask.getStuListBeen().size()/5+1;

        // An isAllStu other than "0" or "1" matches neither branch, so no students or dots are
        // added.
        if(batchTask.getIsAllStu().equals("0")){ //0局部1全部
            morell.setVisibility(View.GONE);
            for (int i = 0; i < batchTask.getStuListBeen().size(); i++) {
                TextView studentTv = (TextView) LayoutInflater.from(this).inflate(R.layout.item_release_preview_student,studentFlowLayout,false);
                studentTv.setText(((StuListBean) batchTask.getStuListBeen().get(i)).getStudentName());
                studentFlowLayout.addView(studentTv);
            }
            for (int i = 0; i < size; i++) {
                View view = (View) LayoutInflater.from(this).inflate(R.layout.item_small_point,smallPointFlowLayout,false);
                smallPointFlowLayout.addView(view);
            }
        }else if(batchTask.getIsAllStu().equals("1")){
            // The first page is requested right away. Each tap then asks for pageNo, which
            // getStudentList has already moved forward.
            btnMoreStudent.setVisibility(View.VISIBLE);
            getStudentList(batchTask.getClassId(),pageNo);
            btnMoreStudent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getStudentList(batchTask.getClassId(),pageNo);
                }
            });

        }
    }

    /**
     * The parameter pageNo shadows the field. The request uses the parameter, while the field is
     * incremented for the next tap: a first call with 1 requests page 1 and leaves the field at 2.
     */
    private void getStudentList(String classId, final int pageNo) {
        // The field moves forward before the response arrives, so the next tap asks for the
        // following page whatever this request returns.
        this.pageNo++;

        // Requests 10 students per page for the class, with an empty second argument.
        new TeacherAPI().stuManagerQuery(classId, "", pageNo, 10).subscribe(new CommonSubscriber2<StuManagerListBean>(this) {
            @Override
            public void onNextDo(StuManagerListBean data) {
                if(data==null){
                    return;
                }
                // A page with fewer than 10 students is taken as the last one, and the "more" row
                // is hidden. A page of exactly 10 leaves it visible.
                if(data.getStuList().size()<10){
                    morell.setVisibility(View.GONE);
                }
                // Dots are added for each page and build up across pages. For example, a page of
                // 10 adds 2 dots and a page of 7 adds 2.
                int size = data.getStuList().size()%5==0?data.getStuList().size()/5:data.getStuList().size()/5+1;
                for (int i = 0; i < data.getStuList().size(); i++) {
                    TextView studentTv = (TextView) LayoutInflater.from(ReleasePreviewActivity.this).inflate(R.layout.item_release_preview_student, studentFlowLayout, false);
                    studentTv.setText(((StuManagerListBean.StudentManagerBean) data.getStuList().get(i)).getStuName());
                    studentFlowLayout.addView(studentTv);
                }
                for (int i = 0; i < size; i++) {
                    View view = LayoutInflater.from(ReleasePreviewActivity.this).inflate(R.layout.item_small_point, smallPointFlowLayout, false);
                    smallPointFlowLayout.addView(view);
                }
            }
        });
    }

    @Override
    public void releaseTask() {
        // Sends the task fields read from batchTask, with a fixed "0" as the fifth argument.
        new TeacherAPI().batchSetUpClassTask(batchTask.getMaterialId(),batchTask.getCurrIdBeen(),
                batchTask.getClassId(),batchTask.getEndTime(),"0",batchTask.getRemark(),
                batchTask.getIsAllStu(),batchTask.getStuListBeen(),batchTask.getRoleId()).subscribe(new CommonSubscriber2<NoEncryptResponse>(this){
            @Override
            public void onNextDo(NoEncryptResponse response) {
                // A null response shows an error toast and keeps the screen open so the user can
                // retry.
                if(response==null){
                    ShowToast("创建发生错误");
                    return;
                }
                // "0000" is the success return code; any other code shows the server's returnInfo
                // and stays on this screen.
                if("0000".equals(response.getReturnNo())){
                    ShowToast("任务布置成功");

                  // The result is set before finish so that a caller that started this screen for
                  // a result gets release=1 with RESULT_OK.
                  Intent releaseIntent=new Intent();
                  releaseIntent.putExtra("release",1);
                  setResult(RESULT_OK,releaseIntent);

                    Intent intent = new Intent(ReleasePreviewActivity.this, TaskListActivity.class);
                    intent.putExtra("classId",batchTask.getClassId());
                    startActivity(intent);
                    finish();
                }else {
                    ShowToast(""+response.getReturnInfo());
                }
            }
        });
    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every @BindView field and the onViewClicked handlers through
        // ReleasePreviewActivity$$ViewBinder.
        ButterKnife.bind(this);
    }
}
