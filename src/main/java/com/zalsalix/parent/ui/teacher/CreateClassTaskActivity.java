/*
 * Lets a teacher build a class task by choosing a textbook, its units, an end date, the students
 * who take part and remarks, then sends them all in one batch request. Each choice except the date
 * opens another screen with startActivityForResult, and onActivityResult copies the returned
 * extras into fields. The title bar's "完成" handler checks those fields and then reads them.
 * Picking a new textbook clears the chosen units, so units must be picked after the textbook.
 * After a confirmation dialog the request is sent; on return code "0000" the task list for the
 * same class opens and this screen finishes.
 */
package com.zalsalix.parent.ui.teacher;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalsalix.parent.R;
import com.zalsalix.parent.bean.CurrIdBean;
import com.zalsalix.parent.bean.Curriculum;
import com.zalsalix.parent.bean.NoEncryptResponse;
import com.zalsalix.parent.component.Rx.CommonSubscriber2;
import com.zalsalix.parent.ui.base.BaseWithTiltleActivity;
import com.zalsalix.parent.ui.course.AlreadyCourseActivity;
import com.zalsalix.parent.ui.teacher.adapter.UnitResultAdapter;
import com.zalsalix.parent.ui.teacher.bean.StuListBean;
import com.zalsalix.parent.ui.teacher.dialog.TaskConfirmDialogFragment;
import com.zalsalix.parent.ui.teacher.request.TeacherAPI;
import com.zalsalix.parent.util.BasicUiUtils;
import com.zalsalix.parent.widget.CommonSingleItem;
import com.zalsalix.parent.widget.ProgressDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 创建任务页面
 */

public class CreateClassTaskActivity extends BaseWithTiltleActivity {


    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.title_rl)
    RelativeLayout mTitleRl;
    @BindView(R.id.item_taskUnilSelect)
    CommonSingleItem mItemTaskUnilSelect;
    @BindView(R.id.item_taskEndTimeSelect)
    CommonSingleItem mItemTaskEndTimeSelect;
    @BindView(R.id.item_studentSelect)
    CommonSingleItem mItemStudentSelect;
    @BindView(R.id.item_Remarks)
    CommonSingleItem mItemRemarks;
    @BindView(R.id.item_UnilSelect)
    CommonSingleItem item_UnilSelect;
    @BindView(R.id.recycerlayout)
    RecyclerView recycerlayout;


    /**
     * Request codes that tell onActivityResult which picker screen returned; each of the four must
     * differ from the others.
     */
    public static final int REQUEST_TEACHINGMATERIALS=100;
    public static final int REQUEST_SELECTSTUDENT=101;
    public static final int REQUEST_REMARKS=102;
    public static final int REQUEST_UNITSELECT=103;
    /**
     * Extra keys shared with the picker screens, so both sides read and write the same names.
     */
    public static final String MATERIAANDCURRNAME="materiaAndCurrName";
    public static final String STUDENTLISTS="studentlists";
    public static final String REMARKS="remarks";
    public static final String ISALLSTU="isallstu";

    /**
     * Set only by the textbook picker; unit selection is refused while it is empty.
     */
    private String materialId;
    private String currId;
    private String selectTime;
    private String classId;
    private String materiaAndCurrName;//教材名称
    private String resultRemarks;
    /**
     * Raw student IDs from the student picker, sent back to it so it can show the earlier choice;
     * mStudentIds holds the same IDs wrapped as beans for the request.
     */
    private ArrayList<String> stuList;
    private List<StuListBean> mStudentIds=new ArrayList<>();
    /**
     * Rebuilt from mItemsBeanList on every confirmation and sent as the unit IDs.
     */
    private List<CurrIdBean> currIdBeanList=new ArrayList<>();
    /**
     * "0" means students were picked one by one; any other value lets validation pass with an
     * empty student list.
     */
    private String isAllStu = "0";

    /**
     * Replaced wholesale by the unit picker result and emptied when the textbook changes.
     */
    private  List<Curriculum.ItemsBean> mItemsBeanList=new ArrayList<>();

    @Override
    public int initContentView() {
        return R.layout.activity_createclasstask_layout;
    }

    @Override
    public void initInjector() {

    }


    @Override
    public void initUiAndListener() {

        // Class ID from the launching intent, passed on to the student picker, the request and the
        // task list screen.
        classId = getIntent().getStringExtra("classId");

        setTitleText(mTvTitle, "布置任务", mImgBack, mTvRight, "完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order (textbook, units, end date, students); the first one that
                // fails shows a toast and stops, so later checks are skipped.
                if (TextUtils.isEmpty(materiaAndCurrName)) {
                    ShowToast("请选择教材");
                    return;
                }
                else if(mItemsBeanList.size()<=0){
                    ShowToast("请选择单元");
                    return;
                }
                else if (TextUtils.isEmpty(selectTime)) {
                    ShowToast("请选择结束时间");
                    return;
                }
                else if (mStudentIds.isEmpty() &&isAllStu.equals("0")) {
                    ShowToast("请选择参与的学员");
                    return;
                } else {
                    // Builds the confirmation summary. Textbook "A" with units "U1" and "U2" gives
                    // "A U1、U2、", and the substring below drops the trailing "、" to give "A
                    // U1、U2". Because the unit check above requires at least one unit, the last
                    // character is always that separator.
                    StringBuilder sb = new StringBuilder();
                    sb.append(materiaAndCurrName);
                    sb.append(" ");
                    // Cleared first so pressing confirm again does not add duplicate unit IDs.
                    currIdBeanList.clear();
                    for (Curriculum.ItemsBean itemsBean:mItemsBeanList){
                        sb.append(itemsBean.getCurrName());
                        sb.append("、");
                        currIdBeanList.add(new CurrIdBean(itemsBean.getCurrId()));
                    }

                    String contentString = sb.toString();

                    // The count shown is mStudentIds.size(), so it reads 0 when the all-students
                    // flag passed validation with an empty list.
                    final TaskConfirmDialogFragment taskConfirmDialogFragment = TaskConfirmDialogFragment.newInstance(contentString.substring(0,contentString.length() - 1), selectTime, mStudentIds.size() + "", resultRemarks);
                    taskConfirmDialogFragment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final ProgressDialog progress= new ProgressDialog(CreateClassTaskActivity.this);
                            progress.show();
                            // Sends the field values as they stand when the dialog's button is
                            // pressed, not when the dialog was opened.
                            new TeacherAPI().batchSetUpClassTask(materialId,currIdBeanList,classId,selectTime,"0",resultRemarks,isAllStu,mStudentIds,"").subscribe(new CommonSubscriber2<NoEncryptResponse>(CreateClassTaskActivity.this) {
                                @Override
                                public void onNextDo(NoEncryptResponse noEncryptResponse) {
                                    progress.dismiss();
                                    if (noEncryptResponse == null) {
                                        ShowToast("创建发生错误");
                                    } else {
                                        // Only "0000" counts as success; any other code shows the
                                        // server's returnInfo text and keeps this screen open.
                                        if ("0000".equals(noEncryptResponse.getReturnNo())){
                                            ShowToast("任务布置成功");
                                            Intent intent = new Intent(CreateClassTaskActivity.this, TaskListActivity.class);
                                            intent.putExtra("classId", classId);
                                            startActivity(intent);
                                            finish();
                                        }else {
                                            ShowToast(""+noEncryptResponse.getReturnInfo());
                                        }
                                    }
                                    // Runs after every response that reaches onNextDo, whether it
                                    // succeeded or not.
                                    taskConfirmDialogFragment.dismiss();
                                }
                            });
                        }
                    });
                    taskConfirmDialogFragment.show(getSupportFragmentManager(), "TaskConfirmDialogFragment");
                }
            }
        });

    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarColor() {
        return false;
    }


    @OnClick({R.id.item_taskUnilSelect, R.id.item_taskEndTimeSelect, R.id.item_studentSelect, R.id.item_Remarks, R.id.item_UnilSelect})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.item_taskUnilSelect:
                Intent intent = new Intent(CreateClassTaskActivity.this, AlreadyCourseActivity.class);
                intent.putExtra("editModel", "selectMaterial");
                intent.putExtra("mId", "");
                startActivityForResult(intent,REQUEST_TEACHINGMATERIALS);
                break;
            case R.id.item_taskEndTimeSelect:

                Calendar ca = Calendar.getInstance();
                int year = ca.get(Calendar.YEAR);           //获取年月日
                int month = ca.get(Calendar.MONTH);         //获取到的月份是从0开始计数
                int day = ca.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dpd = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // Builds the date with no zero padding and turns the 0-based month into a
                        // 1-based one, so month 2 and day 5 give "...-3-5".
                        selectTime = new StringBuffer().append(year).append("-").append(month + 1).append("-").append(dayOfMonth).toString();
                        mItemTaskEndTimeSelect.setRightHintText(selectTime);
                    }
                }, year, month, day);
                // Sets the minimum to one second before now so today can still be chosen while
                // earlier days cannot.
                dpd.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                dpd.show();
                break;
            case R.id.item_studentSelect:
                intent = new Intent(CreateClassTaskActivity.this, StudentUserSelectActivity.class);
                intent.putExtra("classId",classId);
                // Null until the student picker has returned once.
                intent.putStringArrayListExtra(STUDENTLISTS,stuList);
                intent.putExtra("ISALLSTU",isAllStu);

                startActivityForResult(intent,REQUEST_SELECTSTUDENT);
                break;
            case R.id.item_Remarks:
                intent = new Intent(CreateClassTaskActivity.this, RemarksActivity.class);
                intent.putExtra(REMARKS,resultRemarks);
                startActivityForResult(intent,REQUEST_REMARKS);
                break;
            case R.id.item_UnilSelect:
                // The unit picker needs a textbook ID, so it is blocked until one is chosen.
                if (TextUtils.isEmpty(materialId)) {
                    ShowToast("请先选择教材");
                }else {
                    //选择单元
                    intent = new Intent(CreateClassTaskActivity.this, TaskUnitSelectActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("materialId", materialId);
                    // The current units are passed in so the picker can show the existing choice.
                    bundle.putSerializable("unitlist", (Serializable) mItemsBeanList);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, REQUEST_UNITSELECT);
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled pickers are ignored, so every field keeps its previous value.
        if (resultCode == RESULT_OK){
            if(requestCode == REQUEST_TEACHINGMATERIALS){
                materialId = data.getExtras().getString("materialId");
                materiaAndCurrName = data.getExtras().getString(MATERIAANDCURRNAME);
                mItemTaskUnilSelect.setRightHintText(materiaAndCurrName);
                //任务栏修改为请选择
                item_UnilSelect.setRightHintText("请选择");
                //清空任务集合
                mItemsBeanList.clear();
                // Units and the adapter belong to the old textbook, so both are dropped together
                // with the hint reset.
                recycerlayout.setAdapter(null);
            }else if (requestCode == REQUEST_SELECTSTUDENT){
                // Replaces the flag with whatever the student picker returned.
                isAllStu = data.getStringExtra("ISALLSTU");
                stuList=data.getExtras().getStringArrayList("studentlists");
                mStudentIds.clear();
                // Rebuilt from the returned IDs, so students removed in the picker are removed
                // here as well.
                for (String studentId:stuList){
                    mStudentIds.add(new StuListBean(studentId));
                }
                mItemStudentSelect.setRightHintText(mStudentIds.size()+"");
            }else if (requestCode == REQUEST_REMARKS){
                resultRemarks = data.getExtras().getString(REMARKS);
                // The trimmed text is only shown; the untrimmed remarks are stored and sent.
                mItemRemarks.setRightHintText(resultRemarks.trim().toString()+"");
            }else if (requestCode==REQUEST_UNITSELECT){//选择单元返回
                // Empties the old list object before the reference is pointed at the deserialized
                // result.
                mItemsBeanList.clear();
                mItemsBeanList= (List<Curriculum.ItemsBean>) data.getSerializableExtra("unitlist");
                // The hint changes only when the result is not empty, so an empty result leaves
                // the old count text showing.
                if (mItemsBeanList != null && mItemsBeanList.size()>0){
                    item_UnilSelect.setRightHintText(mItemsBeanList.size()+"个");
                }

                // More than five units caps the list at 220dp so it scrolls; five or fewer wrap
                // their content.
                if (mItemsBeanList.size() > 5) {
                    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, BasicUiUtils.dip2px(this, 220));
                    recycerlayout.setLayoutParams(linearParams);
                } else {
                    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    recycerlayout.setLayoutParams(linearParams);
                }
                recycerlayout.setLayoutManager(new LinearLayoutManager(this));
                // The adapter also gets the textbook ID and name alongside the chosen units.
                recycerlayout.setAdapter(new UnitResultAdapter(mItemsBeanList, this, materialId, materiaAndCurrName));

            }
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes straight away without the default back handling.
        finish();
    }
}
