/*
 * Lists every teaching material as an expandable list of groups and children, then hands the
 * chosen material back to the caller through setResult. The pageFrom extra picks the mode. With
 * "createClass" or "teacherIndex" the adapter is put in page type 1, child row clicks are ignored,
 * and picks arrive through onCourseSetting. With no pageFrom, tapping a child row returns its
 * materialId and name at once. In "teacherIndex" mode the pick is first saved on the server for
 * classId, and the activity closes only on success. initInjector and initUiAndListener both touch
 * bound views, so they depend on the ButterKnife bindings being in place.
 */
package com.zalsalix.parent.ui.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalsalix.parent.R;
import com.zalsalix.parent.bean.AllCourse;
import com.zalsalix.parent.bean.NoEncryptResponse;
import com.zalsalix.parent.component.Rx.CommonSubscriber2;
import com.zalsalix.parent.ui.base.BaseWithTiltleActivity;
import com.zalsalix.parent.ui.teacher.adapter.TaskForTeachingMaterialAdapter;
import com.zalsalix.parent.ui.teacher.request.TeacherAPI;
import com.zalsalix.parent.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class TaskForTeachingMaterialSelectActivity extends BaseWithTiltleActivity implements TaskForTeachingMaterialAdapter
        .OnTaskForTeachingMaterialClickListener {

    /******使用单元**/
    public static final String MATERIALNAME = "materialName";
    /******使用教材以及教材名称*/
    public static final String MATERIANAME = "materiaName";
    /******目前选课页面单元*/
    public static final String PAGEFROM = "pageFrom";
    /**
     * onActivityResult only acts on results that carry this request code.
     */
    private static final int REQUEST_CODE = 200;
    /****任务选课视图*/
    @BindView(R.id.expandlistv_naterialList)
    ExpandableListView mExpandlistvNaterialList;
    @BindView(R.id.llayout_tftm_now_material_name_id)
    LinearLayout lLayoutNowMateriaName;
    @BindView(R.id.txtv_tftm_now_material_name_id)
    TextView textNowMateriaName;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.more_title_name)
    TextView moreTitleName;
    private List<AllCourse> mAllCourseList;
    /**
     * This field has the same name as its class. Inside loadData the name TeacherAPI therefore
     * refers to this field, since Java prefers a variable over a type when a name is ambiguous.
     */
    private TeacherAPI TeacherAPI = new TeacherAPI();
    private TaskForTeachingMaterialAdapter mTaskForTeachingMaterialAdapter;
    private TeacherAPI teacherAPI;
    /**
     * Taken from the intent. It is used only as the class whose material setClassCourse updates.
     */
    private String classId = "";
    /**
     * The material that is already chosen. In "teacherIndex" mode it is handed to the adapter.
     */
    private String materialId;
    private String materiaName;

    /**
     * Starts empty but is overwritten from the intent, and is null when the extra is absent. Every
     * comparison is written as "literal".equals(pageFrom), so a null value is safe.
     */
    private String pageFrom = "";

    @Override
    public int initContentView() {
        return R.layout.activity_task_for_teaching_material;
    }

    /**
     * 初始化注入
     */
    @Override
    public void initInjector() {
        teacherAPI = new TeacherAPI();
        Intent intent = getIntent();
        pageFrom = intent.getStringExtra(PAGEFROM);
        materialId = intent.getStringExtra("materialId");
        materiaName = intent.getStringExtra(MATERIANAME);
        classId = intent.getStringExtra("classId");
        // Only the two class-setting modes show the current-material header and the "班级教材" title,
        // and hide the extra title text. The header appears only when a name was actually passed
        // in.
        if ("teacherIndex".equals(pageFrom) || "createClass".equals(pageFrom)) {
            if (!TextUtils.isEmpty(materiaName)) {
                lLayoutNowMateriaName.setVisibility(View.VISIBLE);
                textNowMateriaName.setText(materiaName);
            }
            tvTitle.setText("班级教材");
            moreTitleName.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化UI以及监听器
     */
    @Override
    public void initUiAndListener() {
        /****隐藏分组前缀**/
        mExpandlistvNaterialList.setGroupIndicator(null);
        loadData();

        // Returning true consumes group taps, so ExpandableListView never collapses or expands a
        // group on click. The groups expanded in loadData therefore stay open.
        mExpandlistvNaterialList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });

        /****布局点击设置*/
        mExpandlistvNaterialList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                // In these modes the adapter reports picks through onCourseSetting, so the row
                // click itself is swallowed.
                if ("createClass".equals(pageFrom) || "teacherIndex".equals(pageFrom)) {
                    return true;
                }
                // Rows exist only once loadData has set mAllCourseList and the adapter, so the
                // list is populated whenever this runs.
                AllCourse.ItemsBean childBean = mAllCourseList.get(groupPosition).getItems().get(childPosition);
                Intent intent = new Intent();
                intent.putExtra("materialId", childBean.getMaterialId());
                // Uses the same "materialAndCurrName" key that onActivityResult fills, so the
                // caller reads one key either way.
                intent.putExtra("materialAndCurrName", childBean.getMaterialName());
                setResult(RESULT_OK, intent);
                finish();
                return true;
            }
        });
    }

    private void loadData() {
        TeacherAPI
                .findAllMaterial()
                .subscribe(new CommonSubscriber2<ArrayList<AllCourse>>(this) {
                    @Override
                    public void onNextDo(ArrayList<AllCourse> allCourseArrayList) {
                        // When the response is null, no adapter is set and the list stays empty
                        // apart from the toast.
                        if (allCourseArrayList != null) {
                            mAllCourseList = allCourseArrayList;
                            mTaskForTeachingMaterialAdapter = new TaskForTeachingMaterialAdapter(mAllCourseList, TaskForTeachingMaterialSelectActivity
                                    .this, TaskForTeachingMaterialSelectActivity.this);
                            mExpandlistvNaterialList.setAdapter(mTaskForTeachingMaterialAdapter);
                            // Mode table: "createClass" gives page type 1 and material "-1";
                            // "teacherIndex" gives page type 1 and the materialId from the intent;
                            // an empty or missing pageFrom gives page type -1 and "-1". Any other
                            // non-empty value leaves the adapter's defaults untouched.
                            if (!TextUtils.isEmpty(pageFrom)) {
                                //跳转方式为跳转时添加模式
                                if ("createClass".equals(pageFrom)) {
                                    mTaskForTeachingMaterialAdapter.setPageType(1);
                                    mTaskForTeachingMaterialAdapter.setMaterialId("-1");
                                } else if ("teacherIndex".equals(pageFrom)) {//跳转方式为设置时
                                    mTaskForTeachingMaterialAdapter.setPageType(1);
                                    mTaskForTeachingMaterialAdapter.setMaterialId(materialId);
                                }
                            } else {
                                mTaskForTeachingMaterialAdapter.setPageType(-1);
                                mTaskForTeachingMaterialAdapter.setMaterialId("-1");
                            }

                            // Expands each group, so every child row is visible. For example, 3
                            // courses lead to expandGroup(0), (1) and (2).
                            for (int i = 0; i < mAllCourseList.size(); i++) {
                                mExpandlistvNaterialList.expandGroup(i);
                            }
                        } else {
                            ToastUtils.showToast(TaskForTeachingMaterialSelectActivity.this, "没有找到教材");
                        }
                    }
                });
    }

    /**
     * Finishes without setResult, so the caller receives RESULT_CANCELED and no data.
     */
    @OnClick({R.id.img_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs the generated ViewBinder, which fills the @BindView fields and wires img_back to
        // onClick.
        ButterKnife.bind(this);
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            // Joins the stored material name and the returned unit name with a space. For example,
            // "Math" and "Unit 1" give "Math Unit 1". The incoming intent is then passed straight
            // back to the caller.
            String currName = materiaName + " " + data.getStringExtra("currname");
            data.putExtra("materialAndCurrName", currName);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onCourseSetting(AllCourse.ItemsBean courseName) {
        if ("createClass".equals(pageFrom)) {
            Intent intent = new Intent();
            intent.putExtra("courseId", courseName.getMaterialId());
            intent.putExtra("courseName", courseName.getMaterialName());
            setResult(RESULT_OK, intent);
            finish();
        } else if ("teacherIndex".equals(pageFrom)) {
            setClassCourse(courseName);
        }
    }

    /**
     * Uses its own local TeacherAPI instance rather than either field.
     */
    private void setClassCourse(final AllCourse.ItemsBean courseBean) {
        /****正常设置**/
        TeacherAPI teacherAPI = new TeacherAPI();
        teacherAPI
                .setUpClassMaterial(classId, courseBean.getMaterialId(), courseBean.getMaterialName())
                .subscribe(new CommonSubscriber2<NoEncryptResponse>(this) {
                    @Override
                    public void onNextDo(NoEncryptResponse noEncryptResponse) {
                        // A return number of "0000" counts as success. Any other value shows the
                        // server's returnInfo and leaves the screen open, so the teacher can pick
                        // again.
                        if ("0000".equals(noEncryptResponse.getReturnNo())) {
                            ShowToast("设置成功");
                            Intent intent = new Intent();
                            intent.putExtra("courseId", courseBean.getMaterialId());
                            intent.putExtra("courseName", courseBean.getMaterialName());
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            ShowToast(noEncryptResponse.getReturnInfo());
                        }
                    }
                });
    }
}
