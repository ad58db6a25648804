/*
 * Shows one class task's details to a teacher: material and unit names, the class average score,
 * and a paged list of student results sortable by time or by score. The task arrives as a
 * serialized extra; setup fills the header, wires the list adapter and starts a first refresh.
 * Refresh, load-more and the sort popup all call loadData and share currentPageNo with it; page
 * one goes through the adapter's addAll and later pages are appended. The title-bar button
 * confirms and deletes the task, returning a result flag to the caller; the other button opens the
 * unit preview only when the unit's files exist on local storage.
 */
package com.zalsalix.parent.ui.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalsalix.parent.R;
import com.zalsalix.parent.bean.NoEncryptResponse;
import com.zalsalix.parent.component.Rx.CommonSubscriber2;
import com.zalsalix.parent.ui.base.BaseWithTiltleActivity;
import com.zalsalix.parent.ui.commonview.CommonDialog2;
import com.zalsalix.parent.ui.teacher.adapter.TaskDetailAdapter;
import com.zalsalix.parent.ui.teacher.bean.ClassTaskListBean;
import com.zalsalix.parent.ui.teacher.bean.TaskDetailBean;
import com.zalsalix.parent.ui.teacher.dialog.AreSureDialogFragment;
import com.zalsalix.parent.ui.teacher.request.TeacherAPI;
import com.zalsalix.parent.util.SPUtils;

import java.io.File;

/**
 * @description:   老师的学员详情
 */
public class TaskDetailNewActivity extends BaseWithTiltleActivity implements SwipeRefreshLayout.OnRefreshListener, TaskDetailAdapter.OnLoadMoreListener {

    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.img_right)
    ImageView img_right;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.activity_task_detail)
    LinearLayout mActivityTaskDetail;
    @BindView(R.id.txtv_mechanismName)
    TextView mTxtvMechanismName;
    @BindView(R.id.txtv_unitName)
    TextView mTxtvUnitName;
    @BindView(R.id.txtv_averageScore)
    TextView mTxtvAverageScore;
    @BindView(R.id.txtv_showTask)
    TextView txtv_showTask;
    @BindView(R.id.recycle_student)
    RecyclerView mRecycleStudent;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    private TaskDetailAdapter mTaskDetailAdapter;

    private  TeacherAPI mTeacherAPI=new TeacherAPI();
    /**
     * Page last requested: reset to 1 on refresh or sort change, incremented on load more, stepped
     * back when a later page comes back empty.
     */
    private  int currentPageNo=1;
    /**
     * Extra key for the serializable task bean; initUiAndListener requires it to be present.
     */
    public static final String TASKLISTBEAN="TaskListBean";
    private ClassTaskListBean.TaskListBean mTaskListBean;
    private String  approveStatus;
    /**
     * Number of students requested per page.
     */
    private static final int DEFAULTPAGESIZE=15;
    @BindView(R.id.text_task_sort)
    TextView textTaskSort;
    private PopupWindow popupWindow;
    /**
     * Sort code sent with each request as text: 0 by time, 1 by score, matching the popup's two
     * choices.
     */
    private int  sortOrderType=0;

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
        return R.layout.activity_task_detail;
    }

    @Override
    public void initInjector() {

    }

    @Override
    public void initUiAndListener() {
        setTitleText(mTvTitle, "任务详情", mImgBack);
        img_right.setVisibility(View.VISIBLE);
        // Every header field and every request below reads from this bean.
        mTaskListBean= (ClassTaskListBean.TaskListBean) getIntent().getExtras().getSerializable(TASKLISTBEAN);
        approveStatus=getIntent().getStringExtra("approveStatus");
        mTxtvMechanismName.setText(""+mTaskListBean.getMaterialName());
        mTxtvUnitName.setText(""+mTaskListBean.getCurrName());
        // A null or empty average becomes "0", which the else branch shows as 0.00.
        String averageScore=TextUtils.isEmpty(mTaskListBean.getAverageScore())?"0":mTaskListBean.getAverageScore();
        // Forces two decimals by cutting, not rounding: "85.456" splits into "85" and "456" and
        // shows 85.45, "85.5" shows 85.50, and "85" takes the else branch as 85.00.
        if(averageScore.contains(".")){
            String[] ss=averageScore.split("\\.");
            if(ss[1].length()>2){
                ss[1]=ss[1].substring(0,2);
            }else if(ss[1].length()==1){
                 ss[1]=ss[1]+"0";
            }
            mTxtvAverageScore.setText("班级平均分 "+ss[0]+"."+ss[1]);
        }else {
            mTxtvAverageScore.setText("班级平均分 "+averageScore+".00");
        }

        // A default LinearLayoutManager lays the list out vertically; the adapter is also given
        // this manager and the list.
        LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(this);
        mRecycleStudent.setLayoutManager(horizontalLayoutManagaer);
        swipeRefresh.setOnRefreshListener(this);
        mTaskDetailAdapter = new TaskDetailAdapter(this,this);
        mTaskDetailAdapter.setRecyclerView(mRecycleStudent);
        mTaskDetailAdapter.setLinearLayoutManager(horizontalLayoutManagaer);
        mRecycleStudent.setAdapter(mTaskDetailAdapter);
        // The first load goes through the same path as pull-to-refresh, so page one arrives after
        // its one-second delay.
        onRefresh();
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // The request waits 1000 ms; the spinner is switched on inside the runnable so it also
        // shows for the initial load, which no swipe started.
        mRecycleStudent.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing(true);
                // Refresh always restarts from page one with the current sort.
                currentPageNo=1;
                loadData(currentPageNo,sortOrderType+"");
            }
        },1000);
    }
    /**
     * 上拉加载更多  滑到底部
     */
    @Override
    public void onLoadMore() {
        // Advances the page before the request; loadData steps it back if that page turns out
        // empty.
        mRecycleStudent.postDelayed(new Runnable() {
            @Override
            public void run() {
                currentPageNo++;
                loadData(currentPageNo,sortOrderType+"");
            }
        },500);
    }

    /**
     * pageNo decides whether results go through addAll or are appended, and sortOrderType is the
     * sort code as text.
     */
    void loadData(final int pageNo, String sortOrderType){
        mTeacherAPI.taskDetailsQuery(mTaskListBean.getTaskId(),pageNo,DEFAULTPAGESIZE,sortOrderType)
                .subscribe(new CommonSubscriber2<TaskDetailBean>(this) {
                    @Override
                    public void onNextDo(TaskDetailBean bean){
                        // Turned off first, so the spinner stops on every delivered response,
                        // including the early returns below.
                        swipeRefresh.setRefreshing(false);
                        // A null body or zero total pages ends here with a message and leaves the
                        // list as it was.
                        if(bean == null){
                            ShowToast("数据异常");
                            return;
                        }else if(bean.getTotalPage() == 0){
                            ShowToast("没有找到学员信息");
                            return;
                        }
                        if(bean.getStuTaskList()!=null&&bean.getStuTaskList().size()>0){
                            // Later pages first clear the adapter's loading-more state, then
                            // append.
                            if(pageNo==1){
                                mTaskDetailAdapter.addAll(bean.getStuTaskList());
                            }else {
                                mTaskDetailAdapter.setMoreLoading(false);
                                mTaskDetailAdapter.setProgressMore(false);
                                mTaskDetailAdapter.addItemMore(bean.getStuTaskList());
                            }
                            if(DEFAULTPAGESIZE>bean.getTotalPage()){
                                mTaskDetailAdapter.setMoreLoading(false);
                                mTaskDetailAdapter.setProgressMore(false);
                            }
                        }else{
                            // An empty page one shows a message; an empty later page undoes the
                            // increment from onLoadMore so the next scroll asks for the same page
                            // again, and stops the loading indicator.
                            if(pageNo==1){
                                ShowToast("没有找到学员信息");
                            }else{
                                currentPageNo--;
                                mTaskDetailAdapter.setMoreLoading(false);
                                mTaskDetailAdapter.setProgressMore(false);
                                ShowToast("没有更多了");
                            }
                        }

                    }
                });
    }


    /**
     * Also reached through the generated binder, which attaches debounced listeners to these three
     * ids.
     */
    @OnClick({R.id.txtv_showTask,R.id.img_right,R.id.text_task_sort})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtv_showTask: //查看任务详情
                showDialog(mTaskListBean.getMaterialId(), mTaskListBean.getMaterialName(),mTaskListBean.getCurrId(),mTaskListBean.getCurrName(), mTaskListBean.getTaskId());
                break;
            //删除当前任务
            case R.id.img_right:
                // The delete request is sent only from the confirmation dialog's button, and the
                // dialog is dismissed as soon as the request starts, not when it completes.
                final AreSureDialogFragment  dalog=AreSureDialogFragment.newInstance("是否删除该任务");
                dalog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mTeacherAPI.deleteClassTask(mTaskListBean.getTaskId()).
                                subscribe(new CommonSubscriber2<NoEncryptResponse>(TaskDetailNewActivity.this) {
                                    @Override
                                    public void onNextDo(NoEncryptResponse response){
                                        // "0000" counts as success: the activity closes with
                                        // RESULT_OK and a "delete" extra set to true for the
                                        // caller; any other code shows the server's message and
                                        // stays open.
                                        if(response.getReturnNo().equals("0000")){
                                            ShowToast("删除成功");
                                            Intent intent=new Intent();
                                            Bundle bundle= new Bundle();
                                            bundle.putBoolean("delete",true);
                                            intent.putExtras(bundle);
                                            setResult(RESULT_OK,intent);
                                            finish();
                                        }else {
                                            ShowToast(response.getReturnInfo());
                                        }
                                    }
                                });
                        dalog.dismiss();
                    }
                });
                dalog.show(getSupportFragmentManager(),"");
                break;
            case R.id.text_task_sort:
                choicTaskSort();
                break;
        }
    }

    private void showDialog(String materialId, String materialName,String unitId,String unitName, String taskId){
        // The unit counts as downloaded only if a non-empty directory exists at the download
        // folder from SPUtils plus materialId and unitId; otherwise a dialog asks to download it
        // first.
        File  file=new File(this.getExternalFilesDir(SPUtils.getDOWNLOAD_PATH(this))+ File.separator+materialId+File.separator+unitId);
        if(!file.exists()||!file.isDirectory()||file.listFiles().length<=0){
            new CommonDialog2(this, "当前"+unitName+"还未下载，请下载后再查看任务详情！") {
                @Override
                public void clickCallBack() {
                    dismiss();
                }
            }.show();
        }else {
            // The preview receives the material and unit ids and names; the empty-string prefix
            // passes the names as strings.
            Intent intent = new Intent(this, PreviewUnitNewActivity.class);
            intent.putExtra("materialId", materialId);
            intent.putExtra("currId", unitId);
            intent.putExtra("materialName", ""+materialName);
            intent.putExtra("currName", ""+unitName);
            startActivity(intent);
        }
    }


    /**
     * 选择任务排序方式
     */
    private void choicTaskSort() {
        // Each tap builds a new popup anchored below the sort label; as it is focusable and
        // outside-touchable, tapping elsewhere closes it.
        View view = LayoutInflater.from(this).inflate(R.layout.pop_task_choic_sort_layout, null);
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
            popupWindow.showAsDropDown(textTaskSort, 0,0);
         view.findViewById(R.id.text_pop_sort_time).setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // Picking a sort reloads page one right away with that code, then stores it in
                 // sortOrderType so later refreshes and load-more requests keep the chosen order.
                 currentPageNo=1;
                 loadData(1, 0+"");
                 if (popupWindow != null || popupWindow.isShowing()) {
                     popupWindow.dismiss();
                 }
                 textTaskSort.setText("按时间");
                 sortOrderType=0;
             }
         });
        view.findViewById(R.id.text_pop_sort_score).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same sequence as the time option, with sort code 1.
                currentPageNo=1;
                loadData(1, 1+"");
                if (popupWindow != null || popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                textTaskSort.setText("按分数");
                sortOrderType=1;
            }
        });

    }

}
