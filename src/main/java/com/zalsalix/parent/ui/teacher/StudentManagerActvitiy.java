/*
 * Shows the members of one class as a paged, searchable list with pull-to-refresh and an optional
 * swipe action to remove a member. The isStudent extra chooses whether the members are students or
 * teachers. initInjector reads the intent extras and closes the screen when classId or the creator
 * flag is missing. It then sets the title and right-button visibility from the user type and class
 * flags, loads page one and installs the listeners through initView. Search, refresh, the footer
 * click and scrolling to the end all update the shared pageNo and stuName, then call
 * loadStudentData or loadTeacherData. Their callbacks replace the rows on page one, append rows on
 * later pages, and step pageNo back when a later page comes back empty.
 */
package com.zalsalix.parent.ui.teacher;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.zalsalix.parent.R;
import com.zalsalix.parent.bean.GradeMember;
import com.zalsalix.parent.bean.TeacherManage;
import com.zalsalix.parent.component.Rx.CommonSubscriber2;
import com.zalsalix.parent.ui.base.BaseActivity;
import com.zalsalix.parent.ui.teacher.adapter.StudentManagerAdapter;
import com.zalsalix.parent.ui.teacher.adapter.TeacherManagerAdapter;
import com.zalsalix.parent.ui.teacher.bean.StuManagerListBean;
import com.zalsalix.parent.ui.teacher.request.TeacherAPI;
import com.zalsalix.parent.util.BasicUiUtils;
import com.zalsalix.parent.util.SPUtils;
import com.zalsalix.parent.widget.ScrollChildSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class StudentManagerActvitiy extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.llayout_tcm_search_default_id)
    LinearLayout llayoutTcmSearchDefault;
    @BindView(R.id.editv_tcm_search_id)
    EditText editvTcmSearch;
    @BindView(R.id.rlayout_tcm_search_id)
    RelativeLayout rlayoutTcmSearch;
    @BindView(R.id.swipemenulv_tcm_content_id)
    SwipeMenuListView swipeMenuListView;
    @BindView(R.id.refreshlayout_tcm_content_id)
    ScrollChildSwipeRefreshLayout refreshLayout;
    @BindView(R.id.img_right)
    ImageView img_right;
    /**
     * Page size sent with every query. A first page that returns at least this many rows is taken
     * to mean more pages may exist, so the load-more footer is added.
     */
    private static final int PAGE_SIZE=15;
    private TeacherAPI teacherAPI;
    /**
     * Backing list for the student adapter. Page one clears and refills it in place, and later
     * pages append to it, so the adapter and the swipe handler index the same rows by position.
     */
    private List<StuManagerListBean.StudentManagerBean> studentManagerBeanList=new ArrayList<>();
    private StudentManagerAdapter studentManagerAdapter;
    private TeacherManagerAdapter teacherManagerAdapter;
    /**
     * classId comes from the intent. stuName is the current search text, sent with both the
     * student and teacher queries; an empty value means no filter.
     */
    private String classId="",stuName="";
    private int pageNo=1 ;//当前页，去第一页数据
    /**
     * Read from the extra "isCreater". The value "1" turns on the swipe-to-remove menu.
     */
    private String isCreate="0";
    private boolean isStudent=false;
    /**
     * Footer row built in initView. It is added only when page one fills a whole page and removed
     * when a later page comes back empty.
     */
    private TextView footView;
    /**
     * Read through SPUtils. The value "4" switches to the alternate titles, hides the right button
     * and disables pull-to-refresh.
     */
    String userType;
    /**
     * Set once a later page returns no rows. After that, scrolling to the end no longer calls
     * loadMore.
     */
    private boolean lastDataisEmpty=false;
    /**
     * Only a non-empty student page one clears this flag. While it is true, scrolling to the end
     * does not load more.
     */
    private boolean isFirstLoad=true;
    /**
     * Recomputed on every scroll event. It is true while the last adapter item, footer included,
     * is visible.
     */
    boolean isLoad=false;
    /**
     * Teacher rows used by the teacher adapter and the swipe handler. Page one replaces the
     * reference with the returned list, and later pages append to it.
     */
    private List<GradeMember> teacherManagerBeanList;
    private String isOfficialClass;

    @Override
    public int initContentView() {
        return R.layout.activity_teacher_class_manager;
    }

    @Override
    public void initInjector() {
      teacherAPI=new TeacherAPI();
        Intent intent = getIntent();
        classId = intent.getStringExtra("classId");
        isCreate=intent.getStringExtra("isCreater");
        isStudent=intent.getBooleanExtra("isStudent",false);
        isOfficialClass=intent.getStringExtra("isofficialclass");
        userType= SPUtils.getUserType(this);
        // equals is called on userType, so SPUtils must return a non-null value here.
        if (userType.equals("4")){
            tvTitle.setText(isStudent ?"同学":"老师");
        }else{
            tvTitle.setText(isStudent ?"学员管理":"教师管理");
        }

        // A missing classId or creator flag ends the activity before any list query, so the loads
        // below always run with both values present.
        if (TextUtils.isEmpty(classId)){
            ShowToast("参数开小差了，请重试");
            finish();
            return;
        }
        if (TextUtils.isEmpty(isCreate)){
            ShowToast("参数开小差了，请重试");
            finish();
            return;
        }
        rlayoutTcmSearch.setVisibility(View.GONE);
        // Posted to the layout's queue, so it runs after this method returns. For user type "4" it
        // disables pull-to-refresh; otherwise it only turns off any refresh indicator.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
         if (userType.equals("4")){
             refreshLayout.setEnabled(false);
         }
         else{
             if(isStudent){
                 refreshLayout.setRefreshing(false);
             }else{
                 refreshLayout.setRefreshing(false);
             }
         }
            }
        });
        if (userType.equals("4")){
            //个人版的老师不能添加同学
            img_right.setVisibility(View.GONE);
        }else{
            // The checks run in this order: user type "4", then official class "1", then creator.
            // Only the creator branch installs the swipe menu. Example: with isCreate "0" and
            // isStudent true, the right button shows but rows cannot be swiped.
            if (!TextUtils.isEmpty(isOfficialClass) && "1".equals(isOfficialClass)){
                //说明当前是公开班（官方班）的班级，不允许添加或者直接踢出
                img_right.setVisibility(View.GONE);
            }
            else{
                if (isCreate.equals("1")){
                    //isCreate==1 老师是班长，可以邀请同学或者踢出同学
                    img_right.setVisibility(View.VISIBLE);
                    swipeMenuListView.setMenuCreator(mSwipeMenuCreator);
                }else {
                    if (isStudent){
                        //同学是普通同学版，可以邀请同学
                        img_right.setVisibility(View.VISIBLE);
                    }else{
                        //老师是普通老师，不能邀请老师
                        img_right.setVisibility(View.GONE);
                    }
                }
            }
        }
        // First load. pageNo is still 1 here, so the callback takes its replace path.
        if (isStudent){
            loadStudentData();
        }else{
            loadTeacherData();
        }
        refreshLayout.setScrollUpChild(swipeMenuListView);
        initView();
    }

    @Override
    public void initUiAndListener() {

    }
    private void initView(){
        editvTcmSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When the field loses focus while empty, the placeholder comes back. When the
                // field gains focus, the placeholder is hidden.
                if (!hasFocus){
                    if (TextUtils.isEmpty(editvTcmSearch.getText().toString())){
                        llayoutTcmSearchDefault.setVisibility(View.VISIBLE);
                    }
                }else{
                    llayoutTcmSearchDefault.setVisibility(View.GONE);
                }
            }
        });
        editvTcmSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key makes the trimmed text the filter and restarts paging at 1.
                // Returning false leaves the action unconsumed.
                if (actionId==EditorInfo.IME_ACTION_SEARCH){
                    stuName=v.getText().toString().trim();
                    pageNo=1;
                    if (isStudent){
                        loadStudentData();
                    }
                    else{
                        loadTeacherData();
                    }
                }
                return false;
            }
        });
        editvTcmSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the field resets the filter and reloads page one, so the unfiltered
                // list returns without pressing search.
                if (TextUtils.isEmpty(s)){
                    stuName="";
                    pageNo=1;
                    if (isStudent){
                        loadStudentData();
                    }
                    else{
                        loadTeacherData();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        swipeMenuListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // position indexes straight into the backing list the adapter was built on, so the
                // list and the adapter rows must stay in step. An empty list shows a toast instead
                // of calling the API.
                if (isStudent){
                    if (studentManagerBeanList!=null && studentManagerBeanList.size()>0){
                        String stuId = studentManagerBeanList.get(position).getStuId();
                        shotOffStudent(classId,stuId);
                    }else{
                        ShowToast("程序开了点小差，请稍后再试");
                    }
                }else{
                    if (teacherManagerBeanList!=null && teacherManagerBeanList.size()>0){
                        String teacherId = teacherManagerBeanList.get(position).getTeacherId();
                        shotOffTeacher(classId,teacherId);
                    }else{
                        ShowToast("程序开了点小差，请稍后再试");
                    }
                }
                return false;
            }
        });
        refreshLayout.setColorSchemeResources(R.color.base_blue);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload starts after one second. The spinner is turned off right after the
                // query is started, not when its result arrives.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("TAG","refresh");
                        pageNo=1;
                        if (isStudent){
                            loadStudentData();
                        }
                        else{
                            loadTeacherData();
                        }
                        refreshLayout.setRefreshing(false);

                    }
                },1000);
            }
        });
        footView = new TextView(this);
        // -1 is MATCH_PARENT for the width. The 50dp height is converted to pixels by dip2px.
        footView.setLayoutParams(new AbsListView.LayoutParams(-1, BasicUiUtils.dip2px(this, 50)));
        footView.setGravity(Gravity.CENTER);
        footView.setText("点击加载更多");
        footView.setBackground(new ColorDrawable(0xffffffff));
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                footView.setText("加载中...");
                // loadMore advances the page number itself
                loadMore();
            }
        });

        swipeMenuListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads more only when scrolling stops with the last item visible, after the first
                // student page succeeded, and before any later page has come back empty.
                if (isLoad && scrollState==SCROLL_STATE_IDLE && !lastDataisEmpty && !isFirstLoad){
                    loadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: 15 rows plus the footer make 16 items. With 6 as the first visible item
                // and 10 visible items, 6+10 = 16, so isLoad becomes true.
                isLoad=(firstVisibleItem+visibleItemCount == totalItemCount);
            }
        });
    }

    private void loadMore() {
        footView.setText("加载中...");
        // pageNo is raised before the query because the callback reads it to choose between
        // appending and replacing. The callback notifies the adapter again after it appends.
        pageNo++;
        if (isStudent){
            loadStudentData();
            studentManagerAdapter.notifyDataSetChanged();
        }else{
            loadTeacherData();
            teacherManagerAdapter.notifyDataSetChanged();
        }
    }

    private void loadStudentData() {
        // The callback reads pageNo when the result arrives, not when the request is sent.
        teacherAPI.stuManagerQuery(classId,stuName,pageNo,PAGE_SIZE).subscribe(new CommonSubscriber2<StuManagerListBean>(this) {
            @Override
            public void onNextDo(StuManagerListBean managerListBean) {
                if (managerListBean!=null){
                    List<StuManagerListBean.StudentManagerBean> stuList = managerListBean.getStuList();
                    if (stuList!=null &&stuList.size()>0){
                        // Page one builds a new adapter over the same backing list and sets it on
                        // the list view. Later pages only append and notify.
                        if (pageNo<=1){
                            isFirstLoad=false;
                            studentManagerBeanList.clear();
                            studentManagerBeanList.addAll(stuList);
                            studentManagerAdapter = new StudentManagerAdapter(StudentManagerActvitiy.this, studentManagerBeanList, R.layout.item_teacher_class_manager,classId);
                            // The footer is added only for a full page and only when no footer
                            // exists yet. Example: 15 rows of 15 adds it; 9 rows does not.
                            if (stuList.size()>=PAGE_SIZE && swipeMenuListView.getFooterViewsCount()==0) {
                                swipeMenuListView.addFooterView(footView);
                            }
                            swipeMenuListView.setAdapter(studentManagerAdapter);
                            refreshLayout.setRefreshing(false);
                        }else{
                            footView.setText("点击加载更多");
                            studentManagerBeanList.addAll(stuList);
                            studentManagerAdapter.notifyDataSetChanged();
                        }

                    }else{
                        // An empty page one clears the rows but keeps the existing adapter, so a
                        // search with no match shows an empty list plus a toast.
                        if (pageNo==1){
                            ShowToast("暂无数据");
                            studentManagerBeanList.clear();
                            if (studentManagerAdapter!=null) studentManagerAdapter.notifyDataSetChanged();
                            refreshLayout.setRefreshing(false);
                        }
                        else{
                            ShowToast("没有更多数据了");
                            refreshLayout.setRefreshing(false);
                            swipeMenuListView.removeFooterView(footView);
                            footView.setText("点击加载更多");
                            lastDataisEmpty=true;
                            // An empty later page steps pageNo back to the last page that had
                            // rows. Example: pages 1 to 3 loaded and page 4 empty leaves pageNo at
                            // 3, with the footer removed.
                            pageNo--;
                        }
                    }
                }else{
                    ShowToast("数据异常，没有找到学员信息");
                }


            }
        });
    }
    private void loadTeacherData() {
        teacherAPI.teacherManagerQuery(classId,stuName,pageNo,PAGE_SIZE).subscribe(new CommonSubscriber2<TeacherManage>(this) {
            @Override
            public void onNextDo(TeacherManage teacherManger) {
                // Unlike the student path, page one stores the returned list itself as the backing
                // list. An empty page one only shows a toast and leaves the previous rows in
                // place.
                if (pageNo==1){
                    List<GradeMember> teacherList = teacherManger.getTeacherList();
                    if (teacherManger!=null && teacherList!=null && teacherList.size()>0){
                        teacherManagerBeanList=new ArrayList<>();
                        teacherManagerBeanList=teacherList;
                        teacherManagerAdapter=new TeacherManagerAdapter(StudentManagerActvitiy.this,teacherManagerBeanList,R.layout.item_teacher_class_manager,classId);
                        // Same footer rule as the student path: the footer is added only for a
                        // full first page and only if none exists yet.
                        if (teacherManagerBeanList.size()>=PAGE_SIZE && swipeMenuListView.getFooterViewsCount()==0){
                            swipeMenuListView.addFooterView(footView);
                        }
                        swipeMenuListView.setAdapter(teacherManagerAdapter);
                    }else{
                        ShowToast("暂无数据");
                    }
                }else{//加载更多
                    List<GradeMember> teacherList = teacherManger.getTeacherList();
                    if (teacherManger!=null && teacherList!=null && teacherList.size()>0){
                        footView.setText("点击加载更多");
                        teacherManagerBeanList.addAll(teacherList);
                        teacherManagerAdapter.notifyDataSetChanged();
                    }else {
                        // An empty later page removes the footer, stops scroll loading and steps
                        // pageNo back by one.
                        swipeMenuListView.removeFooterView(footView);
                        footView.setText("点击加载更多");
                        lastDataisEmpty=true;
                        pageNo--;
                        ShowToast("没有更多数据了");
                    }
                }
                // Runs after every branch, so the spinner started by a removal stops once the
                // teacher result arrives.
                refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * On success, the spinner is turned on and page one is reloaded two seconds later. The student
     * callback turns the spinner off when page one comes back, whether or not it has rows.
     */
    private void shotOffStudent(String classId, String stuId) {
        teacherAPI.shotOffClass(classId,stuId).subscribe(new CommonSubscriber2<String>(this){
            @Override
            public void onNextDo(String s) {
                ShowToast("操作成功");
                refreshLayout.setRefreshing(true);
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNo=1;
                        loadStudentData();
                    }
                },2000);
            }
        });
    }
    /**
     * Same flow for teachers. loadTeacherData clears the spinner at the end of each result.
     */
    private void shotOffTeacher(String classId, String teacherId) {
        teacherAPI.shotOffTeacher(classId,teacherId).subscribe(new CommonSubscriber2<String>(this){
            @Override
            public void onNextDo(String s) {
                    ShowToast("操作成功");
                refreshLayout.setRefreshing(true);
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNo=1;
                        loadTeacherData();
                    }
                },2000);
            }
        });
    }

    /**
     * Adds one remove button, 200 wide, to each swipeable row. It is installed only in the creator
     * branch of initInjector.
     */
    SwipeMenuCreator mSwipeMenuCreator=new SwipeMenuCreator() {
        @Override
        public void create(SwipeMenu menu) {
            SwipeMenuItem openItem = new SwipeMenuItem(
                    StudentManagerActvitiy.this);
            openItem.setWidth(200);
            openItem
                    .setBackground(R.color.c_teacher_student_manager_btn_get_out_bg);
            openItem.setTitle("踢出");
            openItem.setTitleColor(getResources().getColor(R.color.white));
            openItem.setTitleSize(16);
            menu.addMenuItem(openItem);
        }
    };

    @OnClick({R.id.img_back, R.id.img_right})
    public void onClick(View view) {
        // Back closes the screen. The right button opens InviteActivity with this classId and
        // isStudent, so the invite targets the same kind of member.
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_right:
                Intent intent=new Intent(this,InviteActivity.class);
                intent.putExtra("classId",classId);
                intent.putExtra("isStudent",isStudent);
                startActivity(intent);
                break;
        }
    }
    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarColor() {
        return false;
    }
}
