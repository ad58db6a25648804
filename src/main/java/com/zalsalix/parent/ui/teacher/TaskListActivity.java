/*
 * Loads a class's tasks page by page into a RecyclerView, with pull-to-refresh and load-more, and
 * opens a detail screen for a tapped task. pageNo holds the page last requested. onRefresh resets
 * it to 1 and onLoadMore raises it, and both go through loadData, which rebuilds or extends
 * classTaskList and feeds the same rows to the adapter. classTaskList mirrors the adapter's rows
 * so that click positions can index it. When the detail screen returns RESULT_OK, the opened task
 * is dropped from the list and the list is given to the adapter again.
 */
package com.zalsalix.parent.ui.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalsalix.parent.R;
import com.zalsalix.parent.component.Rx.CommonSubscriber2;
import com.zalsalix.parent.ui.base.BaseWithTiltleActivity;
import com.zalsalix.parent.ui.teacher.adapter.TaskListAdapter;
import com.zalsalix.parent.ui.teacher.bean.ClassTaskListBean;
import com.zalsalix.parent.ui.teacher.request.TeacherAPI;

import java.util.ArrayList;
import java.util.List;

public class TaskListActivity extends BaseWithTiltleActivity implements SwipeRefreshLayout.OnRefreshListener, TaskListAdapter
        .OnItemOnCLickListenr, TaskListAdapter.OnLoadMoreListener {
    public static final String APPROVESTATUS = "approveStatus";
    /**
     * Page size sent with every findClassTaskList request.
     */
    public static final int DEFAULTSIZE = 15;
    private static final int REQUESTCODE_SHOWDETAIL = 100;

    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.txtv_empty)
    TextView txtv_empty;

    private TeacherAPI teacherApi = new TeacherAPI();
    private TaskListAdapter mTaskListAdapter;

    private String classId;
    private int pageNo = 1;
    private String approveStatus;
    private List<ClassTaskListBean.TaskListBean> classTaskList = new ArrayList<>();
    /**
     * Index of the task last opened in the detail screen; -1 means none has been opened yet.
     */
    private int position = -1;

    @Override
    public void initInjector() {

    }

    @Override
    public void initUiAndListener() {
        classId = getIntent().getStringExtra("classId");
        approveStatus = getIntent().getStringExtra(APPROVESTATUS);
        // Every request needs classId, so without it the screen closes before any view is set up.
        if (TextUtils.isEmpty(classId)) {
            ShowToast("classId is null ");
            finish();
            return;
        }
        initView();
        setTitleText(mTvTitle, "任务列表", mImgBack);
        // Posted so that the refresh spinner is switched on after the view has been attached and
        // laid out.
        mSwipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefresh.setRefreshing(true);
            }
        });
        // The first load starts 2000 ms later through onRefresh, so it always asks for page 1.
        mSwipeRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        }, 2000);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        mSwipeRefresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.base_blue));
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mSwipeRefresh.setOnRefreshListener(this);
        mTaskListAdapter = new TaskListAdapter(this, this, this);
        mTaskListAdapter.setRecyclerView(mRecyclerView);
        mTaskListAdapter.setLinearLayoutManager(manager);
        mRecyclerView.setAdapter(mTaskListAdapter);
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        loadData(pageNo);
    }

    private void loadData(final int pageNumber) {
        teacherApi.findClassTaskList(classId, pageNumber, DEFAULTSIZE).subscribe(new CommonSubscriber2<ClassTaskListBean>(this) {

            @Override
            public void onNextDo(ClassTaskListBean classTaskListBean) {
                // The spinner is stopped on every reply, before any of the checks below.
                mSwipeRefresh.setRefreshing(false);
                if (classTaskListBean == null) {
                    ShowToast("获取数据异常");
                    return;
                }

                // A totalPage of 0 means the class has no tasks, so both the list and the refresh
                // layout are hidden and the empty text is shown.
                if (classTaskListBean.getTotalPage() == 0) {
                    mSwipeRefresh.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.GONE);
                    txtv_empty.setVisibility(View.VISIBLE);
                } else {
                    if (classTaskListBean.getTaskList() != null && classTaskListBean.getTaskList().size() > 0) {
                        // Page 1 rebuilds classTaskList from scratch; later pages end the
                        // load-more progress and then append.
                        if (pageNumber == 1) {
                            classTaskList.clear();
                            classTaskList.addAll(classTaskListBean.getTaskList());
                            mTaskListAdapter.addAll(classTaskListBean.getTaskList());
                        } else {
                            mTaskListAdapter.setProgressMore(false);
                            mTaskListAdapter.setMoreLoading(false);
                            classTaskList.addAll(classTaskListBean.getTaskList());
                            mTaskListAdapter.addItemMore(classTaskListBean.getTaskList());
                        }
                    } else {
                        if (pageNumber == 1) {
                            ShowToast("获取数据异常");
                        } else {
                            mTaskListAdapter.setProgressMore(false);
                            mTaskListAdapter.setMoreLoading(false);
                            ShowToast("没有更多数据了");
                            // An empty later page steps pageNo back. For example, if page 3 comes
                            // back empty, pageNo returns to 2, and the next onLoadMore asks for
                            // page 3 again.
                            pageNo--;
                        }
                    }
                }

            }
        });
    }

    @Override
    public void onItemCliCkListener(int position) {
        // Saved so that onActivityResult knows which task to remove. The task goes to the detail
        // screen as a Serializable alongside approveStatus.
        this.position = position;
        Intent intent = new Intent(this, TaskDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(APPROVESTATUS, approveStatus);
        bundle.putSerializable("TaskListBean", classTaskList.get(position));
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUESTCODE_SHOWDETAIL);
    }

    @Override
    public void onLoadMore() {
        // pageNo is raised at once, but loadData reads it only when the runnable fires 2000 ms
        // later.
        pageNo++;
        mTaskListAdapter.setProgressMore(true);
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData(pageNo);
            }
        }, 2000);
    }

    @Override
    public int initContentView() {
        return R.layout.activity_task_list;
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
        if (resultCode == RESULT_OK) {
            Log.i("TaskListActivity", "onActivityResult: " + position);
            if (requestCode == REQUESTCODE_SHOWDETAIL) {
                // Only removes a task when one was opened. The adapter is handed the full list
                // either way.
                if (position != -1) {
                    ClassTaskListBean.TaskListBean bean = classTaskList.get(position);
                    classTaskList.remove(classTaskList.indexOf(bean));
                }
                mTaskListAdapter.addAll(classTaskList);
            }

        }
    }
}
