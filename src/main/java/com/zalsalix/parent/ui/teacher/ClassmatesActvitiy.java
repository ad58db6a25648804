/*
 * Shows one class's students or teachers in a swipe-menu list inside a pull-to-refresh layout that
 * also supports load-more. Students come page by page from TeacherAPI. Teachers come from a list
 * passed in the launching Intent and are filtered locally. The search term (stuName), page index
 * (pageNo) and mode flag (isStudent) are shared by every reload path. Submitting a search,
 * clearing the field or pulling to refresh resets pageNo to 1 and reloads. Load-more increments
 * pageNo first.
 */
package com.zalsalix.parent.ui.teacher;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.zalsalix.parent.R;
import com.zalsalix.parent.bean.GradeInfo;
import com.zalsalix.parent.bean.GradeMember;
import com.zalsalix.parent.component.Rx.CommonSubscriber2;
import com.zalsalix.parent.ui.base.BaseActivity;
import com.zalsalix.parent.ui.teacher.adapter.StudentManagerAdapter;
import com.zalsalix.parent.ui.teacher.adapter.TeacherManagerAdapter;
import com.zalsalix.parent.ui.teacher.bean.StuManagerListBean;
import com.zalsalix.parent.ui.teacher.request.TeacherAPI;
import com.zalsalix.parent.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ClassmatesActvitiy extends BaseActivity {
    /**
     * Sent with pageNo on every student query, so each response holds at most this many rows.
     */
    private static final int PAGE_SIZE = 10;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.swipemenulv_tcm_content_id)
    SwipeMenuListView swipeMenuListView;
    @BindView(R.id.refreshlayout_tcm_content_id)
    RefreshLayout refreshLayout;
    @BindView(R.id.editv_tcm_search_id)
    EditText editvTcmSearch;
    @BindView(R.id.llayout_tcm_search_default_id)
    LinearLayout llayoutTcmSearchDefault;
    @BindView(R.id.rlayout_tcm_search_id)
    RelativeLayout rlayoutTcmSearch;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private StudentManagerAdapter studentManagerAdapter;
    /**
     * After a first page arrives this is the very list object from the response; later pages are
     * appended to it in place, which the adapter wrapping it picks up on notifyDataSetChanged.
     */
    private List<StuManagerListBean.StudentManagerBean> studentManagerBeanList;
    private String classId = "";
    /**
     * Search term shared by both modes: the name filter for the student query and a substring
     * filter on teacher names. The empty string keeps every teacher, since contains("") is true.
     */
    private String stuName = "";
    /**
     * 1-based page index; the student response's totalPage is compared against it.
     */
    private int pageNo = 1;
    private boolean isStudent = false;
    private TeacherAPI teacherAPI;
    /**
     * Total page count from the last student response; decides whether load-more stays enabled.
     */
    private int totalPage;
    private TeacherManagerAdapter teacherManagerAdapter;
    private List<GradeMember> teacherManagerBeanList;
    /**
     * Copy of the Intent's teacher list, kept so later searches and refreshes can re-filter it. It
     * stays empty when the extra is absent.
     */
    List<GradeInfo.TeacherListBean> mTeacherLists = new ArrayList<>();

    @Override
    public void initInjector() {
        teacherAPI = new TeacherAPI();
        Intent intent = getIntent();
        classId = intent.getStringExtra("classId");
        isStudent = intent.getBooleanExtra("isStudent", false);
        // Unchecked cast of the "LIST" extra; null when the extra is missing.
        List<GradeInfo.TeacherListBean> teacherLists = (List<GradeInfo.TeacherListBean>) intent.getSerializableExtra("LIST");
        if (teacherLists!=null){
            mTeacherLists.addAll(teacherLists);
        }

        tvTitle.setText(isStudent?"同学":"老师");
        // A null or empty classId shows a toast and finishes. The return skips loading and
        // listener setup entirely.
        if (TextUtils.isEmpty(classId)) {
            ShowToast("参数开小差了，请重试");
            finish();
            return;
        }
        // Posted to the view's queue, so the spinner is switched on after initInjector returns
        // rather than during setup.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });
        if (isStudent){
            loadStudentData();
        }else {
            // The first teacher load uses the raw extra, which may be null; loadTeacherData then
            // only shows the empty-data toast.
            loadTeacherData(teacherLists);
        }
        initView();
    }

    private void initView() {
        // The placeholder hides while the field has focus. It returns on blur only if the field is
        // still empty.
        editvTcmSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    if (TextUtils.isEmpty(editvTcmSearch.getText().toString())) {
                        llayoutTcmSearchDefault.setVisibility(View.VISIBLE);
                    }
                } else {
                    llayoutTcmSearchDefault.setVisibility(View.GONE);
                }
            }
        });
        editvTcmSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView editText, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action triggers a query, using the trimmed text from
                // page 1.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    stuName = editText.getText().toString().trim();
                    pageNo = 1;
                    if (isStudent){
                        loadStudentData();
                    }else {
                        loadTeacherData(mTeacherLists);
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
        editvTcmSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Emptying the field drops the filter and reloads the full list. Typing non-empty
                // text does nothing until search is pressed.
                if (TextUtils.isEmpty(charSequence)) {
                    stuName = "";
                    pageNo = 1;
                    if (isStudent){
                        loadStudentData();
                    }else {
                        loadTeacherData(mTeacherLists);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        refreshLayout.setColorSchemeResources(R.color.base_blue);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads after a one-second delay. setRefreshing(false) runs as soon as the load
                // is started; loadStudentData also clears it when a first page arrives.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("TAG", "refresh");
                        pageNo = 1;
                        if (isStudent){
                            loadStudentData();
                        }else {
                            loadTeacherData(mTeacherLists);
                        }
                        refreshLayout.setRefreshing(false);
                    }
                }, 1000);
            }
        });

        refreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                Log.i("TAG", "load");
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Incremented before loading so the student query requests the next page.
                        // loadTeacherData ignores pageNo and rebuilds the whole filtered list.
                        pageNo++;

                        if (isStudent){
                            loadStudentData();
                            studentManagerAdapter.notifyDataSetChanged();
                        }else {
                            loadTeacherData(mTeacherLists);
                            teacherManagerAdapter.notifyDataSetChanged();
                        }

                        refreshLayout.setLoading(false);
                    }
                }, 1500);

            }
        });
    }

    private void loadStudentData() {
        // Example: with totalPage 3, pageNo 1 leaves load-more on and pageNo 3 turns it off,
        // because 3 <= 3.
        teacherAPI.stuManagerQuery(classId, stuName, pageNo, PAGE_SIZE).subscribe(new CommonSubscriber2<StuManagerListBean>(this) {
            @Override
            public void onNextDo(StuManagerListBean stuManagerListBean) {
                if (stuManagerListBean != null) {
                    totalPage = stuManagerListBean.getTotalPage();
                    if (totalPage <= pageNo) {
                        refreshLayout.openLoad(false);
                    } else {
                        refreshLayout.openLoad(true);
                    }
                    List<StuManagerListBean.StudentManagerBean> stuList = stuManagerListBean.getStuList();
                    if (stuList != null && stuList.size() > 0) {
                        // A first page, or a reset, replaces the list and creates a new adapter.
                        // Any later page is appended to the existing list.
                        if (pageNo <= 1) {
                            studentManagerBeanList = new ArrayList<>();
                            studentManagerBeanList = stuList;
                            studentManagerAdapter = new StudentManagerAdapter(ClassmatesActvitiy.this, studentManagerBeanList, R.layout.item_teacher_class_manager, classId);

                            swipeMenuListView.setAdapter(studentManagerAdapter);
                            refreshLayout.setRefreshing(false);
                        } else {
                            for (StuManagerListBean.StudentManagerBean stuBean : stuList
                                    ) {
                                studentManagerBeanList.add(stuBean);
                            }
                            studentManagerAdapter.notifyDataSetChanged();
                            refreshLayout.setLoading(false);
                        }
                    } else if (pageNo > 1) {
                        refreshLayout.setLoading(false);
                    } else {
                        ShowToast("暂无数据");
                        studentManagerBeanList = new ArrayList<>();
                        studentManagerAdapter = new StudentManagerAdapter(ClassmatesActvitiy.this, studentManagerBeanList, R.layout.item_teacher_class_manager, classId);

                        swipeMenuListView.setAdapter(studentManagerAdapter);
                        refreshLayout.setRefreshing(false);
                    }
                } else {
                    // A null response is handled the same way as an empty first page.
                    ShowToast("暂无数据");
                    studentManagerBeanList = new ArrayList<>();
                    studentManagerAdapter = new StudentManagerAdapter(ClassmatesActvitiy.this, studentManagerBeanList, R.layout.item_teacher_class_manager, classId);

                    swipeMenuListView.setAdapter(studentManagerAdapter);
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }
    /**
     * Builds one GradeMember per teacher whose name contains stuName. Each copies the name and the
     * create/official flags and gets a fixed head image address.
     */
    private void loadTeacherData(List<GradeInfo.TeacherListBean> teacherLists) {
        if (teacherLists!=null&&teacherLists.size()>0){
            List<GradeMember> teacherListBeen = new ArrayList<>();
            for (int i=0;i<teacherLists.size();i++){
                // Case-sensitive String.contains: a search of "Li" keeps "Li Ming" but not "li
                // ming".
                if (!teacherLists.get(i).getTeacherName().contains(stuName)) continue; //按搜索的名字筛选
                GradeMember teacherListBean = new GradeMember();
                teacherListBean.setHeadImg("https://img30.360buyimg.com/cf/jfs/t3109/2/6913813212/196909/fd1d0091/58b00e63N59120aaa.jpg");
                teacherListBean.setTeacherName(teacherLists.get(i).getTeacherName());
                teacherListBean.setIsCreateTeacher(teacherLists.get(i).getIsCreateTeacher());
                teacherListBean.setIsOfficialTeacher(teacherLists.get(i).getIsOfficialTeacher());
                teacherListBeen.add(teacherListBean);
            }
            // The adapter is replaced when there are matches, or when a search is active, so a
            // search with no matches shows an empty list. With no search and no teachers built,
            // the current list is left as it is.
            if (teacherListBeen.size()>0||!TextUtils.isEmpty(stuName)){
                teacherManagerBeanList = new ArrayList<>();
                teacherManagerBeanList = teacherListBeen;
                teacherManagerAdapter = new TeacherManagerAdapter(ClassmatesActvitiy.this, teacherManagerBeanList, R.layout.item_teacher_class_manager, classId);
                swipeMenuListView.setAdapter(teacherManagerAdapter);
                refreshLayout.setRefreshing(false);
            }
        }else {
            ShowToast("暂无数据");
        }

    }

    /**
     * Turns off BaseActivity's translucent status bar hook; the next override also disables its
     * status bar color hook.
     */
    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarColor() {
        return false;
    }

    /**
     * Back closes the screen. The right icon opens InviteActivity with the classId and isStudent
     * values this screen received.
     */
    @OnClick({R.id.img_back, R.id.img_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_right:
                Intent intent = new Intent(ClassmatesActvitiy.this, InviteActivity.class);
                intent.putExtra("classId", classId);
                intent.putExtra("isStudent", isStudent);
                startActivity(intent);
                break;
        }
    }

    @Override
    public int initContentView() {
        // Layout that supplies every @BindView field above.
        return R.layout.activity_classmates;
    }

    /**
     * Left empty because setup happens in initInjector through initView.
     */
    @Override
    public void initUiAndListener() {

    }
}
