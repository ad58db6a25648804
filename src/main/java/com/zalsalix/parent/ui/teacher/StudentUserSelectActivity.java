/*
 * Lets the user pick students of one class from a paged list and hands the choice back to the
 * calling screen. initView reads the class id, the preselected ids and an all-students flag from
 * the intent, and creates the presenter. It also sets up three triggers that call the presenter's
 * loadData: a footer tap, scrolling to the end and pull-to-refresh. Results arrive in setUserItem:
 * page 1 replaces the list and applies the preselection through updateAdapter, while later pages
 * are appended with the same preselection. isAllSelect follows per-row check callbacks and the
 * all-select button, and the title's right button returns the selected students, their ids and the
 * flag through setResult.
 */
package com.zalsalix.parent.ui.teacher;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalsalix.parent.R;
import com.zalsalix.parent.ui.base.NBaseActivity;
import com.zalsalix.parent.ui.teacher.adapter.StudentUserSelectAdapter;
import com.zalsalix.parent.ui.teacher.bean.StuListBean;
import com.zalsalix.parent.ui.teacher.bean.StuManagerListBean;
import com.zalsalix.parent.ui.teacher.iview.IStudentUserSelectView;
import com.zalsalix.parent.ui.teacher.precenter.StudentUserSelectPrecenter;
import com.zalsalix.parent.util.BasicUiUtils;
import com.zalsalix.parent.widget.ScrollChildSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class StudentUserSelectActivity extends NBaseActivity implements
        StudentUserSelectAdapter.StudentUserSelectListener ,IStudentUserSelectView {


    @BindView(R.id.listv_student)
    ListView mListvStudent;
    @BindView(R.id.btn_allselect)
    TextView mBtnAllselect;
    @BindView(R.id.txtv_empty)
    TextView txtv_empty;
    @BindView(R.id.activity_student_user_select)
    RelativeLayout mActivityStudentUserSelect;
    @BindView(R.id.refreshLayoutId)
    ScrollChildSwipeRefreshLayout refreshLayoutId;

    private TextView footView;
    private String classId;
    /**
     * True when every loaded row is selected; it decides the button label and whether rows of
     * later pages arrive selected.
     */
    private boolean isAllSelect = false;
    private List<StuManagerListBean.StudentManagerBean> studentUserBeens;
    private StudentUserSelectAdapter studentUserSelectAdapter;
    /**
     * Ids preselected by the caller; rows whose id is in this list are marked selected as pages
     * load.
     */
    private List<String> stuList = new ArrayList<>();
    private List<StuListBean> stuListBeen = new ArrayList<>();
    public static final String ISALLSTU = "ISALLSTU";
    /**
     * "1" means the caller asked for all students, so every row of page 1 is selected.
     */
    private String mIsAllStu = "0";//默认没有全局
    /**
     * One-based page counter. Load-more requests increment it before asking, and an empty page
     * steps it back.
     */
    private int pageNo=1;
    private IStudentUserSelectPrecenter precenter;
    /**
     * Set once a page comes back empty, which stops scroll-triggered loads.
     */
    private boolean lastDataisEmpty = false;

    @Override
    protected void setContentViews() {
        setContentView(R.layout.activity_student_user_select);
    }

    @Override
    public void setViewConfig() {
        mViewConfig = new ViewConfig();
        // The right button returns the result. Both extras are built from the loaded rows in list
        // order, so the students list and the id list line up.
        mViewConfig.setTitleString("参与的学员").setRightText("完成").setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection, including a list that never loaded, keeps the screen open
                // with a toast.
                if (!checkisSelect()) {
                    showToast("请选择需要参与的学员");
                    return;
                }
                Intent intent = new Intent();
                if (isAllSelect) {
                    intent.putExtra(ISALLSTU, "1");
                } else {
                    intent.putExtra(ISALLSTU, "0");
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("students", getStudents());
                intent.putExtras(bundle);
                intent.putStringArrayListExtra("studentlists", getStudentIds());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Updated by onScroll: true while the last row, which may be the footer, is on screen.
     */
    boolean isLoad = false ;
    @Override
    public void initView(Intent intent) {
        classId = getIntent().getStringExtra("classId");
        stuList = getIntent().getStringArrayListExtra("studentlists");
        mIsAllStu = getIntent().getStringExtra("ISALLSTU");
        //加载数据
        precenter = new StudentUserSelectPrecenter(this,this);
        footView =  new TextView(this);
        android.widget.AbsListView.LayoutParams layoutParams = new android.widget.AbsListView.LayoutParams(android.widget.AbsListView.LayoutParams.MATCH_PARENT, BasicUiUtils.dip2px(this, 50));
        footView.setLayoutParams(layoutParams);
        footView.setGravity(Gravity.CENTER);
        footView.setText("点击加载更多");
        footView.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // The footer is removed after an empty page, so this path stops once the data runs out.
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                footView.setText("加载中...");
                pageNo++;
                precenter.loadData(classId,pageNo,true);

            }
        });

        mListvStudent.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads only when scrolling comes to rest with the end in view. Example: first
                // visible 15, visible 5, total 20 gives 20 == 20, so isLoad is true.
                if (isLoad && scrollState == SCROLL_STATE_IDLE) {
                    // 加载更多
                    if(!lastDataisEmpty) {
                        footView.setText("加载中...");
                        pageNo++;
                        precenter.loadData(classId,pageNo,true);
                    }
                }
            }

            /**
             * 滑动的时候：firstVisibleItem第一个可见的item的position ；visibleItemCount可见的item个数；totalItemCount所有的item个数
             * 其中visibleItemCount和totalItemCount可以用于判断listview是否全部Item都显示在一个屏幕里面 。
             * 即：firstVisibleItemIndex==0 &&
             * (firstVisibleItemIndex+visibleItemCount)==totalItemCount
             */
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                isLoad = (firstVisibleItem + visibleItemCount == totalItemCount );
            }
        });
        refreshLayoutId.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes setUserItem replace the list instead of appending. The
                // request follows after a 2000 ms delay.
                pageNo=1;
                refreshLayoutId.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadData();
                    }
                }, 2000);
            }
        });
        refreshLayoutId.setScrollUpChild(mListvStudent);

    }

    /**
     * Only called after checkisSelect returned true, so studentUserBeens is non-null here.
     */
    private ArrayList<StuListBean> getStudents() {
        ArrayList<StuListBean> stuLists = new ArrayList<>();
        for (StuManagerListBean.StudentManagerBean userBean : studentUserBeens) {
            if (userBean.isSelect()) {
                stuLists.add(new StuListBean(userBean.getStuId(), userBean.getStuName()));
            }
        }
        return stuLists;
    }

    private ArrayList<String> getStudentIds() {
        ArrayList<String> ids = new ArrayList<>();
        for (StuManagerListBean.StudentManagerBean userBean : studentUserBeens) {
            if (userBean.isSelect()) {
                ids.add(userBean.getStuId());
            }
        }
        return ids;
    }

    /**
     * Returns false for a null or empty list, and true at the first selected row.
     */
    private boolean checkisSelect() {
        if (studentUserBeens != null && studentUserBeens.size() > 0) {
            for (StuManagerListBean.StudentManagerBean userBean : studentUserBeens) {
                if (userBean.isSelect()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void loadData(){
        Log.i("StudentUser","reloadData: ");
        precenter.loadData(classId, pageNo,false);
    }

    /**
     * Only ever sets rows to selected and never clears any. Each preselected id marks the first
     * row with that id, then stops scanning for it.
     */
    private void updateAdapter() {
        if (mIsAllStu.equals("1")) {
            for (int j = 0; j < studentUserBeens.size(); j++) {
                studentUserBeens.get(j).setSelect(true);
            }
            isAllSelect = true;
            mBtnAllselect.setText("取消全部选择");
        } else {
            if (stuList != null && stuList.size() > 0) {
                for (int i = 0; i < stuList.size(); i++) {
                    for (int j = 0; j < studentUserBeens.size(); j++) {
                        if (stuList.get(i).equals(studentUserBeens.get(j).getStuId())) {
                            studentUserBeens.get(j).setSelect(true);
                            break ;
                        }
                    }
                }
            }
            isAllSelect = false;
            mBtnAllselect.setText("选择所有人");
        }
        studentUserSelectAdapter.notifyDataSetChanged();
    }

    @Override
    public void setUserItem(List<StuManagerListBean.StudentManagerBean> studentUserBeens, boolean isMore, int pages) {
        refreshLayoutId.setRefreshing(false);
        // Page 1 keeps the caller's list instance, and the adapter is built on that same instance,
        // so the later addAll becomes visible after notifyDataSetChanged.
        if(pageNo==1){
            this.studentUserBeens = studentUserBeens;
            if (studentUserBeens != null && studentUserBeens.size() > 0) {
                //添加adapter
                studentUserSelectAdapter = new StudentUserSelectAdapter(this, this, this.studentUserBeens, R.layout.item_studentuser_select);
                // Removing before adding keeps a single footer when page 1 is loaded again by a
                // refresh.
                mListvStudent.removeFooterView(footView);
                mListvStudent.addFooterView(footView);
                mListvStudent.setAdapter(studentUserSelectAdapter);
                updateAdapter();
                mBtnAllselect.setVisibility(View.VISIBLE);
            } else {
                // An empty first page shows the empty text, hides the all-select button and blocks
                // further scroll loads.
                mListvStudent.setEmptyView(txtv_empty);
                mBtnAllselect.setVisibility(View.GONE);
                lastDataisEmpty = true;
            }
        }else {
            if (studentUserBeens != null && studentUserBeens.size() > 0) {
                //需要改变的就是list中的数据 数据层里有
                for (StuManagerListBean.StudentManagerBean userBean : studentUserBeens) {
                    // New rows inherit the current choice: all of them if everything is selected,
                    // otherwise those whose id the caller preselected.
                    if (isAllSelect || (stuList != null && stuList.contains(userBean.getStuId()))) {
                        userBean.setSelect(true);
                    }
                }
                this.studentUserBeens.addAll(studentUserBeens);
                footView.setText("点击加载更多");
                studentUserSelectAdapter.notifyDataSetChanged();
            } else {//到底了
                showToast("没有更多了...");
                mListvStudent.removeFooterView(footView);
                footView.setText("点击加载更多");
                lastDataisEmpty = true;
                // Steps the counter back so it stays at the last page that had data.
                pageNo --;
            }
        }
    }


    @Override
    public void check(boolean isSelect, int positon) {
        studentUserBeens.get(positon).setSelect(isSelect);
        boolean allSelected = false;
        for (StuManagerListBean.StudentManagerBean userBean : studentUserBeens) {
            if (!userBean.isSelect()) {
                allSelected = false;
                break;
            } else {
                allSelected = true;
            }
        }

        if (allSelected) {
            isAllSelect = true;
            mBtnAllselect.setText("取消全部选择");
        } else {
            isAllSelect = false;
            mBtnAllselect.setText("选择所有人");
        }
    }

    @OnClick(R.id.btn_allselect)
    public void onClick() {
        //直接遍历studentUserbeens
        for (int i = 0; i < studentUserBeens.size(); i++) {
            studentUserBeens.get(i).setSelect(!isAllSelect);
        }
        studentUserSelectAdapter.notifyDataSetChanged();
        isAllSelect = !isAllSelect;//默认是没有全选 所以改变以后 取反
        if (isAllSelect) {
            mBtnAllselect.setText("取消全部选择");
        } else {
            mBtnAllselect.setText("选择所有人");
        }

    }

    /**
     * Contract with the presenter. Footer taps and scroll pass isLoadMore true; refresh through
     * loadData passes false.
     */
    public interface IStudentUserSelectPrecenter{
        void loadData(String classId,int pageNo,boolean isLoadMore);
    }
}
