/*
 * Collects the parts of a class task (a teaching material, one or more units, an optional role for
 * role play, an end date, the participating students and a remark) and hands them as a BatchTask
 * to ReleasePreviewActivity. Each choice is made on a child screen started with
 * startActivityForResult, and onActivityResult stores the returned value in a field and shows most
 * of them as hint text on the matching TextView, which later checks read back. Choosing a material
 * resets units and roles, choosing exactly one unit triggers a role request through CourseApi, and
 * the role row appears only when that request returns roles. preview validates the selections in a
 * fixed order before building the task, and a flag returned by the preview screen closes this
 * screen too. Both the back key and the back arrow go through a confirmation dialog.
 */
package com.zalsalix.parent.ui.teacher;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalsalix.parent.R;
import com.zalsalix.parent.api.course.CourseApi;
import com.zalsalix.parent.bean.CurrIdBean;
import com.zalsalix.parent.bean.Curriculum;
import com.zalsalix.parent.bean.RoleRepeat;
import com.zalsalix.parent.component.Rx.CommonSubscriber2;
import com.zalsalix.parent.ui.base.BaseWithTiltleActivity;
import com.zalsalix.parent.ui.course.AlreadyCourseActivity;
import com.zalsalix.parent.ui.teacher.adapter.UnitResultAdapter;
import com.zalsalix.parent.ui.teacher.bean.BatchTask;
import com.zalsalix.parent.ui.teacher.bean.StuListBean;
import com.zalsalix.parent.ui.teacher.dialog.CreateTaskCommonDialog;
import com.zalsalix.parent.util.BasicUiUtils;
import com.zalsalix.parent.util.SPUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Keeps every selection in fields between child screen round trips; the views below are bound by
 * ButterKnife in onCreate.
 */
public class CreateClassTaskActivity2 extends BaseWithTiltleActivity implements CreateClassTaskContract.View {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.choose_material_rl)
    RelativeLayout chooseMaterialRl;
    /**
     * Its hint, not its text, carries the material label; preview and the unit selection screen
     * both read the hint.
     */
    @BindView(R.id.choose_material_tv)
    TextView chooseMaterialTv;

    /** ==================选择单元============== */
    @BindView(R.id.choose_unit_fl)
    FrameLayout chooseUnitFl;
    /**
     * Lists the chosen units; the adapter is replaced on every unit result and removed when a new
     * material is chosen.
     */
    @BindView(R.id.choose_unit_rv)
    RecyclerView chooseUnitRv;
    @BindView(R.id.choose_unit_tv)
    TextView chooseUnitTv;
    /**
     * Its hint holds the end date in the same y.M.d form as selectTime; preview treats an empty
     * hint as no end date.
     */
    @BindView(R.id.choose_time_tv)
    TextView chooseTimeTv;
    @BindView(R.id.choose_student_fl)
    FrameLayout chooseStudentFl;
    /**
     * Its hint shows either "全班" or the number of picked students.
     */
    @BindView(R.id.choose_student_tv)
    TextView chooseStudentTv;
    @BindView(R.id.choose_time_fl)
    FrameLayout chooseTimeFl;

    /** ==================选择备注============== */
    @BindView(R.id.remarks_fl)
    FrameLayout remarksFl;
    @BindView(R.id.remarks_arrow)
    TextView remarksArrow;

    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.choose_all_student_btn)
    Button chooseAllStudentBtn;
    /**
     * The three quick end-date buttons; exactly one or none of them is drawn as selected,
     * depending on which offset the current end date matches.
     */
    @BindView(R.id.choose_time_one_day)
    Button chooseTimeOneDay;
    @BindView(R.id.choose_time_seven_days)
    Button chooseTimeSevenDays;
    @BindView(R.id.choose_time_three_days)
    Button chooseTimeThreeDays;
    /**
     * preview reads this field's current text, so edits typed here after returning from
     * RemarksActivity are kept.
     */
    @BindView(R.id.remarks_et)
    EditText remarksEt;
    @BindView(R.id.btn_preview_task)
    Button btnPreviewTask;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;

    /**
     * Request codes used to route results in onActivityResult; each child screen uses its own
     * code.
     */
    public static final int REQUEST_TEACHINGMATERIALS = 100;

    public static final int REQUEST_SELECTSTUDENT = 101;

    public static final int REQUEST_REMARKS = 102;

    public static final int REQUEST_UNITSELECT = 103;

    public static final int REQUEST_RELEASE = 104;

    public static final int REQUEST_ROLE = 105;

    /**
     * Extra keys shared with the child screens for passing student ids, remarks and the material
     * label.
     */
    public static final String STUDENTLISTS = "studentlists";

    public static final String REMARKS = "remarks";

    public static final String MATERIAANDCURRNAME = "materialAndCurrName";

    @BindView(R.id.choose_role_rl)
    RelativeLayout rLayoutChooseRole;
    /**
     * Shows "角色扮演" as a placeholder; preview treats that text, like an empty one, as no role
     * chosen.
     */
    @BindView(R.id.choose_role_tv)
    TextView textRoleName;
    private UnitResultAdapter unitResultAdapter;

    /**
     * Class id taken from the launching intent and passed to the student screen and into the task.
     */
    private String classId;

    /**
     * Null until a material comes back from AlreadyCourseActivity; unit selection is refused while
     * it is empty.
     */
    private String materialId;

    private String materialAndCurrName;

    /**
     * Last remark returned by RemarksActivity; it is sent back there so the remark can be edited
     * again.
     */
    private String resultRemarks;

    /**
     * End date as a y.M.d string without zero padding, written by both the date picker and the
     * quick buttons and copied into the task's end time.
     */
    private String selectTime;

    /**
     * Replaced as a whole by the student screen's result; it may stay empty when the whole class
     * is chosen, since isAllStu "1" alone passes validation.
     */
    private List<StuListBean> mStudentIds = new ArrayList<>();

    /**
     * Ids returned by the student screen and sent back to it on the next visit; null before the
     * first visit.
     */
    private ArrayList<String> stuList;

    private List<CurrIdBean> currIdBeanList = new ArrayList<>();

    /**
     * "1" means the whole class, "0" means only the students in mStudentIds.
     */
    private String isAllStu = "0";

    /**
     * Units chosen for the current material; emptied when the material changes.
     */
    private List<Curriculum.ItemsBean> mItemsBeanList = new ArrayList<>();
    /**
     * Id of the chosen role, with "-1" standing for all roles; null when no role is chosen or
     * after a reset.
     */
    private String roleSelectId;
    private String roleSelectName;
    private CourseApi courseApi;
    /**
     * Roles available for the single chosen unit; kept as an empty list rather than null when
     * there are none, so the role click can tell the user.
     */
    private List<RoleRepeat.RoleRepeatBean> roleRepeatBeanList;

    @Override
    public int initContentView() {
        return R.layout.activity_create_class_task;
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
        courseApi = new CourseApi();
        classId = getIntent().getStringExtra("classId");
        initTitle();
        // A drop in the visible height larger than a third of the screen is taken as the soft
        // keyboard opening.
        int keyHeight = getWindowManager().getDefaultDisplay().getHeight() / 3;
        scrollView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            // With a 1920 px screen keyHeight is 640, so a bottom moving from 1800 to 1000 (800
            // more than 640) scrolls to the end and a move back scrolls to the top; the zero
            // checks skip the first layout, where the old bounds are all 0.
            @Override
            public void onLayoutChange(View v, int left, int top, int right,
                                       int bottom, int oldLeft, int oldTop, int oldRight,
                                       int oldBottom) {
                //判断窗口可见区域大小，如果小于屏幕高度的1/3，说明键盘弹起
                if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);

                    //判断窗口可见区域大小，如果大于屏幕高度的1/3，说明键盘隐藏
                } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
                    scrollView.fullScroll(ScrollView.FOCUS_UP);
                }
            }
        });
        // Starts empty so the role click reports that no roles exist instead of failing on null.
        roleRepeatBeanList = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    /**
     * Single click handler for every tappable view; the view id picks the action.
     */
    @OnClick({R.id.img_back, R.id.choose_material_rl, R.id.choose_unit_fl, R.id.choose_time_fl,
            R.id.choose_student_fl, R.id.remarks_fl, R.id.btn_preview_task,
            R.id.choose_all_student_btn, R.id.choose_time_one_day, R.id.choose_time_seven_days,
            R.id.choose_time_three_days, R.id.choose_role_rl})
    public void onViewClicked(View view) {
        Intent intent;
        Bundle bundle;
        switch (view.getId()) {
            case R.id.img_back:
                exit();
                break;
            case R.id.choose_material_rl:
                intent = new Intent(this, AlreadyCourseActivity.class);
                // Passes the material id stored in preferences under "currentMaterialId", or an
                // empty string when none is stored.
                intent.putExtra("maId", SPUtils.getString(this, "currentMaterialId", ""));
                intent.putExtra("editModel", "1");
                startActivityForResult(intent, REQUEST_TEACHINGMATERIALS);
                // Clears the unit hint ahead of a possible material change; the unit list itself
                // is reset only when a material result arrives.
                chooseUnitTv.setHint("");
                break;

            case R.id.choose_role_rl:  //选择角色
                // Roles can be picked only after units are chosen and the role request has filled
                // roleRepeatBeanList; otherwise a toast says which step is missing.
                if (mItemsBeanList != null && mItemsBeanList.size() > 0) {
                    if (roleRepeatBeanList != null && roleRepeatBeanList.size() > 0) {
                        Intent intent1 = new Intent(this, RoleChooseActivity.class);
                        Bundle bundle1 = new Bundle();
                        // The cast to Serializable fails at runtime if the list implementation is
                        // not serializable.
                        bundle1.putSerializable("role_list", (Serializable) roleRepeatBeanList);
                        intent1.putExtras(bundle1);
                        startActivityForResult(intent1, REQUEST_ROLE);
                    } else {
                        ShowToast("当前单元无角色可选择");
                    }
                } else {
                    ShowToast("请选择单元");
                }
                break;
            case R.id.choose_unit_fl:
                // Units belong to a material, so the unit screen is opened only once materialId is
                // set.
                if (TextUtils.isEmpty(materialId)) {
                    ShowToast("请先选择教材");
                    return;
                }
                intent = new Intent(this, TaskUnitSelectActivity.class);
                bundle = new Bundle();
                // The material label is read from the hint, where the material result stored it.
                bundle.putString("materialName", chooseMaterialTv.getHint().toString());
                bundle.putString("materialId", materialId);
                // Sends the current unit list so the unit screen receives the existing selection.
                bundle.putSerializable("unitlist", (Serializable) mItemsBeanList);
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_UNITSELECT);
                break;

            case R.id.choose_time_fl:
                // The picker opens on today's date.
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int monthOfYear = calendar.get(Calendar.MONTH);
                int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker datePicker, int year, int month,
                                                  int day) {
                                // DatePicker months are zero based, so month + 1 is used; month
                                // index 0 and day 5 give "year.1.5", the same unpadded form
                                // getFutureDate returns, so the comparisons below can match.
                                StringBuffer sb = new StringBuffer();
                                sb.append(year).append(".").append(month + 1)
                                        .append(".").append(day);
                                selectTime = sb.toString();
                                chooseTimeTv.setHint(selectTime);
                            }
                        },
                        year, monthOfYear, dayOfMonth);

                // Runs after the picker closes, including on cancel, and highlights the quick
                // button whose offset of 1, 3 or 7 days matches selectTime; any other date leaves
                // all three unselected.
                datePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // selectTime is null until a date has been picked, and then no button is
                        // changed.
                        if (selectTime != null) {
                            if (selectTime.equals(getFutureDate(1))) {
                                chooseTimeOneDay.setBackgroundResource(R.drawable.bg_end_time_selected);
                                chooseTimeSevenDays.setBackgroundResource
                                        (R.drawable.bg_end_time_normal);
                                chooseTimeThreeDays.setBackgroundResource
                                        (R.drawable.bg_end_time_normal);
                                chooseTimeOneDay.setTextColor(Color.parseColor("#ffffff"));
                                chooseTimeSevenDays.setTextColor(Color.parseColor("#ff9f6d"));
                                chooseTimeThreeDays.setTextColor(Color.parseColor("#ff9f6d"));
                            } else if (selectTime.equals(getFutureDate(3))) {
                                chooseTimeOneDay.setBackgroundResource
                                        (R.drawable.bg_end_time_normal);
                                chooseTimeSevenDays.setBackgroundResource
                                        (R.drawable.bg_end_time_normal);
                                chooseTimeThreeDays.setBackgroundResource(R.drawable
                                        .bg_end_time_selected);
                                chooseTimeOneDay.setTextColor(Color.parseColor("#ff9f6d"));
                                chooseTimeSevenDays.setTextColor(Color.parseColor("#ff9f6d"));
                                chooseTimeThreeDays.setTextColor(Color.parseColor("#ffffff"));
                            } else if (selectTime.equals(getFutureDate(7))) {
                                chooseTimeOneDay.setBackgroundResource
                                        (R.drawable.bg_end_time_normal);
                                chooseTimeSevenDays.setBackgroundResource
                                        (R.drawable.bg_end_time_selected);
                                chooseTimeThreeDays.setBackgroundResource
                                        (R.drawable.bg_end_time_normal);
                                chooseTimeOneDay.setTextColor(Color.parseColor("#ff9f6d"));
                                chooseTimeSevenDays.setTextColor(Color.parseColor("#ffffff"));
                                chooseTimeThreeDays.setTextColor(Color.parseColor("#ff9f6d"));
                            } else {
                                chooseTimeOneDay.setTextColor(Color.parseColor(
                                        "#ff9f6d"));
                                chooseTimeSevenDays.setTextColor(Color.parseColor(
                                        "#ff9f6d"));
                                chooseTimeThreeDays.setTextColor(Color.parseColor(
                                        "#ff9f6d"));
                                chooseTimeOneDay.setBackgroundResource(R.drawable
                                        .bg_end_time_normal);
                                chooseTimeSevenDays.setBackgroundResource(R.drawable
                                        .bg_end_time_normal);
                                chooseTimeThreeDays.setBackgroundResource(R.drawable
                                        .bg_end_time_normal);
                            }
                        }
                    }
                });
                // Setting the minimum one second before now blocks past days while keeping today
                // selectable.
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                datePickerDialog.show();
                break;

            case R.id.choose_student_fl:
                intent = new Intent(this, StudentUserSelectActivity.class);
                intent.putExtra("classId", classId);
                // stuList is null before the student screen has returned once.
                intent.putStringArrayListExtra("studentlists", stuList);
                intent.putExtra("ISALLSTU", isAllStu);
                startActivityForResult(intent, REQUEST_SELECTSTUDENT);
                break;
            case R.id.choose_all_student_btn:
                chooseAllStudentBtn.setBackgroundResource(R.drawable.bg_choose_student_selected);
                chooseAllStudentBtn.setTextColor(ContextCompat.getColor(this, R.color.white));
                chooseStudentTv.setHint("全班");
                // Marks the whole class without touching mStudentIds; preview accepts this even
                // when no student ids are stored.
                isAllStu = "1";
                break;

            case R.id.choose_time_one_day:
                // Each quick button writes its date into the hint, draws itself as selected and
                // the other two as normal, then copies the hint into selectTime so both hold the
                // same string.
                chooseTimeTv.setHint(getFutureDate(1));
                chooseTimeOneDay.setBackgroundResource(R.drawable.bg_end_time_selected);
                chooseTimeSevenDays.setBackgroundResource(R.drawable.bg_end_time_normal);
                chooseTimeThreeDays.setBackgroundResource(R.drawable.bg_end_time_normal);
                chooseTimeOneDay.setTextColor(Color.parseColor("#ffffff"));
                chooseTimeSevenDays.setTextColor(Color.parseColor("#ff9f6d"));
                chooseTimeThreeDays.setTextColor(Color.parseColor("#ff9f6d"));
                selectTime = chooseTimeTv.getHint().toString();
                break;

            case R.id.choose_time_seven_days:
                chooseTimeTv.setHint(getFutureDate(7));
                chooseTimeOneDay.setBackgroundResource(R.drawable.bg_end_time_normal);
                chooseTimeSevenDays.setBackgroundResource(R.drawable.bg_end_time_selected);
                chooseTimeThreeDays.setBackgroundResource(R.drawable.bg_end_time_normal);
                chooseTimeOneDay.setTextColor(Color.parseColor("#ff9f6d"));
                chooseTimeSevenDays.setTextColor(Color.parseColor("#ffffff"));
                chooseTimeThreeDays.setTextColor(Color.parseColor("#ff9f6d"));
                selectTime = chooseTimeTv.getHint().toString();
                break;

            case R.id.choose_time_three_days:
                chooseTimeTv.setHint(getFutureDate(3));
                chooseTimeOneDay.setBackgroundResource(R.drawable.bg_end_time_normal);
                chooseTimeSevenDays.setBackgroundResource(R.drawable.bg_end_time_normal);
                chooseTimeThreeDays.setBackgroundResource(R.drawable.bg_end_time_selected);
                chooseTimeOneDay.setTextColor(Color.parseColor("#ff9f6d"));
                chooseTimeSevenDays.setTextColor(Color.parseColor("#ff9f6d"));
                chooseTimeThreeDays.setTextColor(Color.parseColor("#ffffff"));
                selectTime = chooseTimeTv.getHint().toString();
                break;

            case R.id.remarks_fl:
                intent = new Intent(this, RemarksActivity.class);
                // Passes the previous remark so RemarksActivity can show it for editing.
                intent.putExtra(REMARKS, resultRemarks);
                startActivityForResult(intent, REQUEST_REMARKS);
                break;
            case R.id.btn_preview_task:
                preview();
                break;
        }
    }

    /**
     * 请求角色
     *
     * @param currId
     */
    private void initDataForRole(String currId) {
        // Fetches the roles of one unit; a null currId sends no request and leaves the role state
        // as it was.
        if (currId != null) {
            courseApi.listCurrRole(currId)
                    .subscribe(new CommonSubscriber2<RoleRepeat>(CreateClassTaskActivity2.this) {
                        @Override
                        public void onNextDo(RoleRepeat roleRepeat) {
                            // Non-empty items show the role row; an empty or missing list resets
                            // roles to empty and hides the row; a null response changes nothing.
                            if (roleRepeat != null) {
                                if (roleRepeat.getItems() != null && roleRepeat.getItems().size() > 0) {
                                    roleRepeatBeanList = roleRepeat.getItems();
                                    if (roleRepeatBeanList != null && roleRepeatBeanList.size() > 0) {
                                        rLayoutChooseRole.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    roleRepeatBeanList = new ArrayList<>();
                                    rLayoutChooseRole.setVisibility(View.GONE);
                                }
                            }
                        }
                    });

        }
    }

    private void exit() {
        // Asks for confirmation and finishes the activity only when the dialog's button is
        // clicked; dismissing the dialog keeps the user here.
        CreateTaskCommonDialog dialog = CreateTaskCommonDialog.newInstance("是否要退出布置班级任务呢？", "退出", 1);
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        dialog.show(getFragmentManager(), "");
    }

    @Override
    public void showMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showDialog(String msg) {

    }

    /**
     * 布置任务并去预览
     */
    @Override
    public void preview() {

        // Checks run in a fixed order (material, units, role, end date, students) and stop at the
        // first failure with a toast.
        if (TextUtils.isEmpty(chooseMaterialTv.getHint())) {
            ShowToast("请选择教材");
            return;
        }
        if (mItemsBeanList.size() <= 0) {
            ShowToast("请选择单元");
            return;
        }

        // A role is demanded only when exactly one unit is chosen and that unit has roles; with
        // several units no role is needed.
        if (roleRepeatBeanList != null && roleRepeatBeanList.size() > 0) {
            if (mItemsBeanList.size() == 1) {
                String role = textRoleName.getText().toString();
                if (TextUtils.isEmpty(role) || role.equals("角色扮演")) {
                    ShowToast("请选择角色");
                    return;
                }
            }
        }

        if (TextUtils.isEmpty(chooseTimeTv.getHint())) {
            ShowToast("请选择结束时间");
            return;
        }
        // Passes when at least one student is picked or the whole class is chosen.
        if (mStudentIds.isEmpty() && isAllStu.equals("0")) {
            ShowToast("请选择参与的学员");
            return;
        }

        StringBuilder materialAndCurrNameHint = new StringBuilder();
        materialAndCurrNameHint.append(materialAndCurrName).append(" ");
        // Rebuilt on every preview so a changed unit selection never leaves stale ids.
        currIdBeanList = new ArrayList<>();
        // Adds one CurrIdBean per chosen unit, in the same order as mItemsBeanList.
        for (Curriculum.ItemsBean itemsBean : mItemsBeanList) {
            materialAndCurrNameHint.append(itemsBean.getCurrName()).append("、");
            currIdBeanList.add(new CurrIdBean(itemsBean.getCurrId()));
        }

        Intent intent = new Intent(this, ReleasePreviewActivity.class);

        Bundle bundle = new Bundle();
        // Bundles every selection into one serializable task for the preview screen.
        BatchTask task = new BatchTask();
        task.setClassId(classId);
        task.setMaterialName(chooseMaterialTv.getHint().toString());
        task.setPreviewItemBean(mItemsBeanList);
        task.setCurrIdBeen(currIdBeanList);
        task.setMaterialId(materialId);
        task.setEndTime(selectTime);
        task.setRemark(remarksEt.getText().toString());
        task.setIsAllStu(isAllStu);
        task.setStuListBeen(mStudentIds);
        // Task type is fixed to "0" for class tasks built here.
        task.setTaskType("0");
        //角色扮演
        task.setRoleId(roleSelectId);
        // Role id and name may be null when no role applies, such as with several units.
        task.setRoleName(roleSelectName);
        bundle.putSerializable("batchTask", task);
        intent.putExtras(bundle);
        // Started for a result so the preview screen can report a release and close this screen as
        // well.
        startActivityForResult(intent, REQUEST_RELEASE);
    }

    @Override
    public void initTitle() {
        setTitleText(tvTitle, "布置任务", imgBack);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled child screens return no data, so only RESULT_OK results are handled.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                case REQUEST_TEACHINGMATERIALS:
                    // The material screen must return "materialId" and the material label.
                    materialId = data.getExtras().getString("materialId");
                    materialAndCurrName = data.getExtras().getString(MATERIAANDCURRNAME);
                    chooseMaterialTv.setHint(materialAndCurrName);
                    // Units, adapter, roles and the chosen role all belong to the old material, so
                    // they are cleared and the role row hidden.
                    mItemsBeanList.clear();
                    chooseUnitRv.setAdapter(null);
                    roleRepeatBeanList = new ArrayList<>();
                    roleSelectId = null;
                    roleSelectName = null;
                    textRoleName.setText("角色扮演");

                    rLayoutChooseRole.setVisibility(View.GONE);
                    break;

                case REQUEST_SELECTSTUDENT:
                    // The student screen returns the whole-class flag, the id list for the next
                    // visit and the student beans for the task.
                    isAllStu = data.getStringExtra("ISALLSTU");
                    stuList = data.getExtras().getStringArrayList(STUDENTLISTS);
                    // Unchecked cast; the screen must put a List of StuListBean under "students".
                    mStudentIds = (List<StuListBean>) data.getExtras().getSerializable("students");
                    if (isAllStu.equals("1")){
                        chooseStudentTv.setHint("全班");
                        chooseAllStudentBtn.setBackgroundResource(R.drawable.bg_choose_student_selected);
                        chooseAllStudentBtn.setTextColor(ContextCompat.getColor(this, R.color.white));
                    } else {
                        // Shows the count, for example "3" for three students, and draws the
                        // whole-class button as normal.
                        chooseStudentTv.setHint("" + mStudentIds.size());
                        chooseAllStudentBtn.setBackgroundResource(R.drawable.bg_choose_student_normal);
                        chooseAllStudentBtn.setTextColor(ContextCompat.getColor(this, R.color.base_blue));
                    }
                    break;

                case REQUEST_UNITSELECT:
                    // The old list is emptied and then replaced by the returned list.
                    mItemsBeanList.clear();
                    mItemsBeanList = (List<Curriculum.ItemsBean>) data.getSerializableExtra("unitlist");
                    if (mItemsBeanList != null) {
                        if (mItemsBeanList.size() > 0) {
                            chooseUnitTv.setHint(mItemsBeanList.size() + "个");
                            chooseUnitTv.setVisibility(View.VISIBLE);

                            // Roles are fetched only for a single unit; several units hide the
                            // role row and clear any role chosen before.
                            if (mItemsBeanList.size() == 1) {
                                String currId = mItemsBeanList.get(0).getCurrId();
                                initDataForRole(currId);
                            } else {
                                rLayoutChooseRole.setVisibility(View.GONE);
                                roleSelectId = null;
                                roleSelectName = null;
                                textRoleName.setText("角色扮演");
                            }
                        }
                    }

                    // More than five units cap the list at 220 dp so it scrolls; five or fewer let
                    // it wrap its content.
                    if (mItemsBeanList.size() > 5) {
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                BasicUiUtils.dip2px(CreateClassTaskActivity2.this, 220));
                        // These margins are raw pixels, while the capped height is converted from
                        // dp.
                        layoutParams.setMargins(75, 150, 75, 0);
                        chooseUnitRv.setLayoutParams(layoutParams);
                    } else {
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(75, 150, 75, 0);
                        chooseUnitRv.setLayoutParams(layoutParams);
                    }
                    chooseUnitRv.setLayoutManager(new LinearLayoutManager(this));
                    // A new adapter is built from the returned units together with the material id
                    // and label.
                    unitResultAdapter = new UnitResultAdapter(mItemsBeanList, CreateClassTaskActivity2.this, materialId,
                            chooseMaterialTv.getHint().toString());
                    chooseUnitRv.setAdapter(unitResultAdapter);

                    break;

                case REQUEST_REMARKS:
                    resultRemarks = data.getExtras().getString(REMARKS);
                    remarksEt.setText(resultRemarks);
                    break;

                case REQUEST_RELEASE:
                    // A "release" extra of 1 means the task was released, so this screen closes
                    // too; any other value returns here for editing.
                    int release = data.getIntExtra("release", 0);
                    if (release == 1) {
                        finish();
                    }
                    break;
                case REQUEST_ROLE:
                    // The role screen returns an id and a display name.
                    roleSelectId = data.getStringExtra("role_key_id");
                    // -1 表示 所有角色
                    roleSelectName = data.getStringExtra("role_key_name");
                    if (!TextUtils.isEmpty(roleSelectId)) {
                        // "-1" stands for all roles and is shown as "ALL" instead of a role name.
                        if (roleSelectId.equals("-1")) {
                            textRoleName.setText("ALL");
                        } else {
                            textRoleName.setText(roleSelectName);
                        }
                        // The chosen role id is also passed to the unit list adapter.
                        unitResultAdapter.setSelectRoleId(roleSelectId);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns today plus the given number of days as a y.M.d string without zero padding.
     */
    public String getFutureDate(int past) {
        Calendar calendar = Calendar.getInstance();
        // Calendar is lenient by default, so a day of year past the last day rolls into the next
        // year; day 365 plus 7 becomes day 7 of the following year.
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + past);
        Date today = calendar.getTime();
        // "yyyy.M.d" gives one-digit months and days without a leading zero, matching the picker's
        // output.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.M.d");
        String result = format.format(today);
        return result;
    }

    @Override
    public void onBackPressed() {
        // Routes the back key through the same confirmation as the back arrow.
        exit();
    }
}
