/*
 * Shows one class task: its material and unit names, the class average score with two decimals,
 * and a paged list of students with completion state and score. The task comes in as a serialized
 * intent extra; initUiAndListener fills the header, builds the list adapter, hooks pull-to-refresh
 * and load-more, and starts the first load through onRefresh. Refresh, load-more and the sort
 * popup all end in loadData, which fetches one page and either replaces or appends rows.
 * currentPageNo and sortOrderType are shared by these paths. The title-bar icon deletes the task
 * after confirmation and returns a result, and another button opens the unit preview only when the
 * unit's files are on disk.
 */
package com.zalsalix.parent.ui.teacher;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

public class TaskDetailActivity extends BaseWithTiltleActivity implements SwipeRefreshLayout.OnRefreshListener,BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.txtv_title)
    TextView mTvTitle;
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
    @BindView(R.id.activity_task_detail)
    LinearLayout mActivityTaskDetail;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.img_right)   //删除小图标
    ImageView img_right;
    @BindView(R.id.text_task_sort)
    TextView textTaskSort;
    private TeacherAPI mTeacherAPI = new TeacherAPI();
    /**
     * Intent extra key under which the caller must put the serialized task; initUiAndListener
     * reads it without a null check.
     */
    public static final String TASKLISTBEAN = "TaskListBean";
    private ClassTaskListBean.TaskListBean mTaskListBean;
    private String approveStatus;
    private TaskDetailAdapter mTaskDetailAdapter; //完成情况详情
    /**
     * Rows requested per page; loadData sends it with every query.
     */
    private static final int DEFAULTPAGESIZE = 15;
    /**
     * Refresh and both sort choices reset it to 1, and each load-more request increments it before
     * fetching, so it always holds the page most recently requested.
     */
    private  int currentPageNo = 1;  //当前页码
    private PopupWindow popupWindow; //弹出框
    private BaseQuickAdapter<TaskDetailBean.ClassMessageListBean, BaseViewHolder> taskDetailAdapter;
    /**
     * Sent to the server as the string "0" or "1"; refresh and load-more read it, so they keep
     * whichever order was last chosen in the popup.
     */
    private int sortOrderType = 0; //排序  0按时间  1按分数，默认按时间

    @Override
    protected boolean isApplyStatusBarColor() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public void initInjector() {

    }

    @Override
    public void initUiAndListener() {
        setTitleText(mTvTitle, "任务详情", mImgBack);
        img_right.setVisibility(View.VISIBLE);

        // The launching intent must carry extras holding the task under TASKLISTBEAN, or this line
        // and the header lines below fail on null.
        mTaskListBean = (ClassTaskListBean.TaskListBean)getIntent().getExtras().getSerializable(TASKLISTBEAN);
        approveStatus = (String) getIntent().getStringExtra("approveStatus");
        mTxtvMechanismName.setText(mTaskListBean.getMaterialName() + "");
        mTxtvUnitName.setText(mTaskListBean.getCurrName() + "");

        // A null or empty score is treated as "0", which the else branch shows as 0.00.
        String averageScore = TextUtils.isEmpty(mTaskListBean.getAverageScore()) ? "0" : mTaskListBean.getAverageScore();

        // The fraction is cut, not rounded, to two digits: "87.456" shows as 87.45, "87.5" is
        // padded to 87.50, "87.45" stays as it is, and "87" goes to the else branch and shows
        // 87.00.
        if(averageScore.contains(".")){
            String[] split = averageScore.split("\\.");
            if(split[1].length() >2){
                //大于两位，截取前两位
                split[1] = split[1].substring(0,2);
            }else {
                if(split[1].length() ==1){
                    //小数点后只剩一位补0
                    split[1] =split[1]+"0";
                }
            }
            mTxtvAverageScore.setText("班级平均分 " + split[0] + "."+ split[1]);
        }else {
            mTxtvAverageScore.setText("班级平均分 " + averageScore+".00");
        }

        // convert runs for each visible row and fills the avatar, name and either the unfinished
        // label or the finish time and score.
        taskDetailAdapter = new BaseQuickAdapter<TaskDetailBean.ClassMessageListBean, BaseViewHolder>(R.layout.item_taskdetail_layout) {
            @Override
            protected void convert(BaseViewHolder helper, TaskDetailBean.ClassMessageListBean item) {
                CircleImageView view = helper.getView(R.id.circle_headView);
                Glide.with(mContext).load(item.getHeadImg())
                        .error(R.drawable.user_defaulthead)
                        .placeholder(R.drawable.user_defaulthead)
                        .into(view);
                //姓名
                helper.setText(R.id.txtv_studentUserName, item.getStuName() + "");

                LinearLayout llayout_overStatus = helper.getView(R.id.llayout_overStatus);
                TextView txtv_taskFail = helper.getView(R.id.txtv_taskFail);
                // Only the exact string "0" counts as unfinished; any other value, null included,
                // shows the finish time and score block.
                if ("0".equals(item.getIsFinish())) {
                    llayout_overStatus.setVisibility(View.GONE);
                    txtv_taskFail.setVisibility(View.VISIBLE);
                } else {
                    llayout_overStatus.setVisibility(View.VISIBLE);
                    txtv_taskFail.setVisibility(View.GONE);
                    //已完成
                    helper.setText(R.id.txtv_endTime, item.getFinishTime() + "");//完成时间
                    // An empty score is shown as 0 points rather than an empty label.
                    String taskScore = TextUtils.isEmpty(item.getTaskScore()) ? "0" :item.getTaskScore();
                    helper.setText(R.id.txtv_score, "" + taskScore+"分");
                }
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecycleStudent.setLayoutManager(linearLayoutManager);
        mRecycleStudent.setAdapter(taskDetailAdapter);
        // Pull-to-refresh and the initial load below share onRefresh, so both start again from
        // page 1 in the current sort order.
        swipeRefresh.setOnRefreshListener(this);
        //请求下一页接口
        taskDetailAdapter.setOnLoadMoreListener(this,mRecycleStudent);
        onRefresh();
    }

    @Override
    public int initContentView() {
        return R.layout.activity_task_detail;
    }

    @Override
    public void onRefresh() {
        // The Handler is created on the UI thread, so after one second the spinner is shown and
        // page 1 is requested on that thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing(true);
                currentPageNo = 1;
                loadData(currentPageNo,sortOrderType + "");
            }
        },1000);
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMoreRequested() {
        // The page counter is advanced only when the delayed task runs, half a second after the
        // adapter asks for more rows.
        mRecycleStudent.postDelayed(new Runnable() {
            @Override
            public void run() {
                currentPageNo ++;
                loadData(currentPageNo,sortOrderType + "");
            }
        },500);
    }

    /**
     * The pageNo and sortOrderType parameters shadow the fields; the response handler decides
     * between replace and append from this pageNo.
     */
    void loadData(int pageNo,String sortOrderType) {
        mTeacherAPI.taskDetailsQuery(mTaskListBean.getTaskId(), pageNo, DEFAULTPAGESIZE,sortOrderType)
                .subscribe(new CommonSubscriber2<TaskDetailBean>(this) {
                    @Override
                    public void onNextDo(TaskDetailBean taskDetailBean) {
                        // The spinner is stopped on every response that reaches this handler,
                        // before any check on the data.
                        swipeRefresh.setRefreshing(false);
                        if(taskDetailBean == null){
                            ShowToast("数据异常");
                            return;
                        }
                        // A total of zero pages returns early, so the adapter keeps whatever rows
                        // it already showed.
                        if(taskDetailBean.getTotalPage()== 0){
                            ShowToast("没有找到学员信息");
                            return;
                        }

                        if (taskDetailBean.getStuTaskList() != null && taskDetailBean.getStuTaskList().size() > 0) {
                            // Page 1 replaces the list, which is how a refresh or a sort change
                            // discards rows of the old order; later pages append.
                            if (pageNo == 1) {
                                taskDetailAdapter.setNewData(taskDetailBean.getStuTaskList());
                            } else {
                                taskDetailAdapter.addData(taskDetailBean.getStuTaskList());
                            }

                            // With 3 total pages, pages 1 and 2 call loadMoreComplete so another
                            // load can start, and page 3 calls loadMoreEnd, which stops further
                            // load-more requests.
                            if (pageNo >= taskDetailBean.getTotalPage()) {
                                taskDetailAdapter.loadMoreEnd();//数据全部加载完毕
                            } else {
                                taskDetailAdapter.loadMoreComplete();//成功获取更多数据
                            }
                        }else{
                            // An empty first page only shows a toast, while an empty later page
                            // also ends load-more.
                            if (pageNo == 1) {
                                ShowToast("没有找到学员信息");
                            }else{
                                ShowToast("没有更多了");
                                taskDetailAdapter.loadMoreEnd();
                            }
                        }
                    }
                });
    }
    /**
     * Handles the three views that the binder wires to this method, dispatching on the view id.
     */
    @OnClick({R.id.txtv_showTask,R.id.img_right,R.id.text_task_sort})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_task_sort:
                choicTaskSort();
                break;
            case R.id.img_right:
                // The delete request is sent only when the confirmation dialog's own click
                // listener fires.
                AreSureDialogFragment dalog = AreSureDialogFragment.newInstance("是否删除该任务");
                dalog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mTeacherAPI.deleteClassTask(mTaskListBean.getTaskId())
                                .subscribe(new CommonSubscriber2<NoEncryptResponse>(TaskDetailActivity.this){
                                    @Override
                                    public void onNextDo(NoEncryptResponse response) {
                                        // Only return code "0000" counts as success; the activity
                                        // then finishes with RESULT_OK and a "delete" flag of true
                                        // so the caller can tell the task is gone, and any other
                                        // code shows the server's message.
                                        if(response.getReturnNo().equals("0000")){
                                            ShowToast("删除成功");
                                            Intent intent = new Intent();
                                            Bundle bundle = new Bundle();
                                            bundle.putBoolean("delete",true);
                                            intent.putExtras(bundle);
                                            setResult(Activity.RESULT_OK,intent);
                                            finish();
                                        }else {
                                            ShowToast(response.getReturnInfo());
                                        }
                                    }
                                });
                        // The dialog is dismissed right after the request is started, without
                        // waiting for its response.
                        dalog.dismiss();
                    }
                });
                dalog.show(getSupportFragmentManager(), "");
                break;
            case R.id.txtv_showTask:
                // The preview opens only for the task's material and unit, passed through from the
                // task given at launch.
                showDialog(mTaskListBean.getMaterialId(),mTaskListBean.getMaterialName(),mTaskListBean.getCurrId(),mTaskListBean.getCurrName(),mTaskListBean.getTaskId());
                break;
        }
    }

    private void showDialog(String materialId, String materialName,String currId, String currName,String taskId) {
        String materialPaths = SPUtils.getDOWNLOAD_PATH(TaskDetailActivity.this);
        // The unit folder is the external files directory for the saved download path, then
        // materialId, then currId; for material "m1" and unit "c2" that is that directory followed
        // by /m1/c2.
        String stringBuffer = getExternalFilesDir(materialPaths) + File.separator
                + materialId + File.separator + currId; //当前单元存放地址
        File file = new File(stringBuffer);
        // The preview opens only when the unit folder exists and holds at least one entry;
        // otherwise a dialog says the unit is not downloaded yet.
        if (file.exists() && file.isDirectory() && file.listFiles().length > 0) {
            Intent intent1 = new Intent(this, PreviewUnitNewActivity.class);
            intent1.putExtra("materialId",materialId);
            intent1.putExtra("currId",currId);
            intent1.putExtra("materialName",materialName+"");
            intent1.putExtra("currName",currName+"");
            startActivity(intent1);
        } else {
            new CommonDialog2(this, "当前"+currName+"还未下载，请下载后再查看任务详情！"){
                @Override
                public void clickCallBack() {
                    // The dialog's button only closes it; no download is started from here.
                    dismiss();
                }
            }.show();
        }
    }

    //排序规则选择
    private void choicTaskSort() {
        //添加下拉框
        View pop_view = LayoutInflater.from(this).inflate(R.layout.pop_task_choic_sort_layout, null);
        // Each tap on the sort label builds a new popup and overwrites the field with it.
        popupWindow = new PopupWindow(pop_view,
                ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT);
        // Focusable together with outside-touchable lets a tap outside the popup close it.
        popupWindow.setFocusable(true);//使其聚焦
        popupWindow.setOutsideTouchable(true);//设置外部点击关闭
        popupWindow.setTouchable(true);
        popupWindow.showAsDropDown(textTaskSort, 0, 0);

        //按时间排序
        pop_view.findViewById(R.id.text_pop_sort_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Page 1 is requested with the chosen order passed in directly, and the field
                    // is updated afterwards so later refresh and load-more calls keep this order.
                    currentPageNo = 1;
                    loadData(1,"0");
                if (popupWindow != null || popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                textTaskSort.setText("按时间");
                sortOrderType = 0;
            }
        });
        //按分数
        pop_view.findViewById(R.id.text_pop_sort_score).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPageNo = 1;
                // Choosing score order reloads from page 1 the same way, passing "1" before
                // sortOrderType is updated.
                loadData(1,"1");
                if (popupWindow != null || popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                sortOrderType = 1;
                textTaskSort.setText("按分数");
            }
        });
    }
}
