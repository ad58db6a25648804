/*
 * Screen for finding a class to join. Typed text runs a name search through SearchGradePresenter,
 * and an activity result with request code 0 runs a lookup by class id. Both paths end in
 * refreshList, which replaces the adapter's rows. Each row shows the class name and id, a status
 * badge picked from the user's membership code, and up to four teachers parsed from a single
 * string. initUiAndListener must run before any text change or result arrives, because it creates
 * the presenter and the adapter that the watcher and the callbacks use.
 */
package com.zalsalix.parent.ui.grade;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalsalix.parent.R;
import com.zalsalix.parent.api.user.UserApi;
import com.zalsalix.parent.bean.Grade;
import com.zalsalix.parent.ui.base.BaseActivity;
import com.zalsalix.parent.ui.commonview.CommonDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

/**
 * 加入班级搜索界面
 * 1.模糊搜索班级信息
 * 2.扫描二维码添加班级
 */
public class SearchGradeActivity extends BaseActivity implements SearchGradeContract.View {

    @BindView(R.id.et_search)
    EditText etSearch;
    /**
     * This is null until initUiAndListener runs. It is also the source of every list refresh,
     * through refreshList.
     */
    private SearchGradePresenter presenter;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    private ArrayList<Grade> mGrades = new ArrayList<>();
    private BaseQuickAdapter<Grade.ItemsBean, BaseViewHolder> adapter;
    private CommonDialog commonDialog;
    private String className;
    /**
     * Holds the last class id read from a code-0 activity result.
     */
    private String classId;
    /**
     * Request code for the camera permission request, matched again in onRequestPermissionsResult.
     */
    private static final int CAMERA = 202;
    private UserApi userApi;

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
        return R.layout.activity_search_grade;
    }

    @Override
    public void initInjector() {

    }

    @Override
    public void initUiAndListener() {
        // The presenter gets this activity both as its view and as its Context.
        presenter = new SearchGradePresenter(this);
        userApi = UserApi.getUserApi();
        etSearch.addTextChangedListener(textWatcher);

        recycle.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with null data. Rows arrive only through setNewData, from the
        // watcher, onActivityResult or refreshList.
        adapter = new BaseQuickAdapter<Grade.ItemsBean, BaseViewHolder>(R.layout.item_search_grade, null) {
            @Override
            protected void convert(BaseViewHolder helper, Grade.ItemsBean itemsBean) {
                helper.setText(R.id.grade_name, itemsBean.getClassName());
                helper.setText(R.id.grade_number, itemsBean.getClassId());

                // The badge listener is cleared first because row holders are reused. Without
                // this, a recycled row that once showed the join badge would keep its join action
                // under a different status.
                helper.setOnClickListener(R.id.grade_status, null);
                // An empty status means the user has not joined. Any code other than the four
                // listed leaves the badge text and background from whatever row last used this
                // holder. A null status throws NullPointerException from the string switch.
                switch (itemsBean.getUserStatus()) {
                    case "0":       //审核中
                        helper.setText(R.id.grade_status, "审核中");
                        helper.setBackgroundRes(R.id.grade_status, R.drawable.blue_corner_3_bg);
                        break;
                    case "1":       //已加入
                        helper.setText(R.id.grade_status, "已加入");
                        helper.setBackgroundRes(R.id.grade_status, R.drawable.green_corner_3_bg);
                        break;
                    case "2":       //被拒绝
                        helper.setText(R.id.grade_status, "被拒绝");
                        helper.setBackgroundRes(R.id.grade_status, R.drawable.grey_corner_3_bg);
                        break;
                    case "":        //未加入
                        helper.setText(R.id.grade_status, "加入");
                        helper.setBackgroundRes(R.id.grade_status, R.drawable.blue_corner_3_bg);
                        helper.setOnClickListener(R.id.grade_status, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The listener captures this row's class id. On success the
                                // presenter reruns the last name search, so the badge can change
                                // to pending.
                                presenter.addGrade(itemsBean.getClassId());
                            }
                        });
                        break;
                }
                helper.setOnClickListener(R.id.item_grade, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //条目点击事件，跳转至班级信息界面
                        startActivity(new Intent(SearchGradeActivity.this, GradeDetailActivity.class)
                        .putExtra("info", itemsBean));
                    }
                });

                //设置班级与老师信息
                helper.setVisible(R.id.grade_teacher_1, false);
                // All four teacher slots are hidden before parsing so that a reused row does not
                // show teachers from another class. Only slots that receive a parsed entry become
                // visible again.
                helper.setVisible(R.id.grade_teacher_2, false);
                helper.setVisible(R.id.grade_teacher_3, false);
                helper.setVisible(R.id.grade_teacher_4, false);
                // Entries are separated by ";" and each entry splits on "," into name and phone.
                // For example, "A,111;B" shows A with 111 in slot one and skips B because it has
                // fewer than two parts.
                String[] teacherStrings = itemsBean.getTeacherString().split(";");
                // n is the position in the split array, not a count of valid entries. A skipped
                // entry therefore leaves its slot hidden rather than moving later teachers up, and
                // entries beyond the fourth are ignored.
                for (int n = 0; n < teacherStrings.length; n++) {
                    String[] teacher = teacherStrings[n].split(",");
                    if (teacher.length < 2) {
                        continue;
                    }
                    switch (n) {
                        case 0:
                            helper.setVisible(R.id.grade_teacher_1, true);
                            helper.setText(R.id.teacher_name_1, teacher[0]);
                            helper.setText(R.id.teacher_phone_1, teacher[1]);
                            break;
                        case 1:
                            helper.setVisible(R.id.grade_teacher_2, true);
                            helper.setText(R.id.teacher_name_2, teacher[0]);
                            helper.setText(R.id.teacher_phone_2, teacher[1]);
                            break;
                        case 2:
                            helper.setVisible(R.id.grade_teacher_3, true);
                            helper.setText(R.id.teacher_name_3, teacher[0]);
                            helper.setText(R.id.teacher_phone_3, teacher[1]);
                            break;
                        case 3:
                            helper.setVisible(R.id.grade_teacher_4, true);
                            helper.setText(R.id.teacher_name_4, teacher[0]);
                            helper.setText(R.id.teacher_phone_4, teacher[1]);
                            break;
                    }
                }
            }
        };
        recycle.setAdapter(adapter);
    }


    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            String key = s.toString();
            // Clearing the field empties the list without a request. Any other text, including
            // spaces, sends a name search with an empty class id, and it does so on every edit.
            if (TextUtils.isEmpty(key)) {
                adapter.setNewData(new ArrayList<Grade.ItemsBean>());
            } else {
                presenter.findGrade(key, "");
            }
        }
    };

    @OnClick({R.id.img_erweima, R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_erweima:
                // On API 23 and above, this branch requests the camera permission only when it is
                // not already granted. Otherwise this case does nothing further.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(SearchGradeActivity.this, Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                        //申请相机权限
                        ActivityCompat.requestPermissions(SearchGradeActivity.this, new String[]{Manifest.permission.CAMERA}, CAMERA);
                    }
                }
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    //扫描回调结果处理
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A code-0 result is read as a class id stored under "result". It is searched with an
            // empty name key, so the lookup goes by id alone.
            case 0:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    classId = bundle.getString("result");         //获取扫描结果--班级ID
                    Log.e("onActivityResult: ",classId);
                    presenter.findGrade("", classId);
                    adapter.setNewData(new ArrayList<Grade.ItemsBean>());
                }
                break;
        }
    }

    @Override
    public void showMsg(String msg) {
        ShowToast(msg);
    }

    @Override
    public void refreshList(Grade grade) {
        // A null Grade or an empty item list both leave the list empty rather than keeping old
        // rows.
        if (grade != null && grade.getItems().size() != 0) {
            adapter.setNewData(grade.getItems());
        } else {
            adapter.setNewData(new ArrayList<Grade.ItemsBean>());
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CAMERA:
                // Only the first grant result is checked, since exactly one permission is
                // requested under this code. A denial shows a toast, and a grant does nothing
                // further here.
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(SearchGradeActivity.this, "照相机权限被关闭，请开启", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


}
